/*
 * Action that checks the position just left of the caret. If a suggestion is there, it requests a
 * hint; if not, and a token start is found from there, it marks the controller suppressed. Both
 * cases consume the event, and otherwise it passes on.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class RequestHintAction extends com.vallaren.scroll.BaseAction
{
    RequestHintAction(CompletionController listener)
    {
        panel = listener;
    }

    public void actionPerformed(ActionEvent action)
    {
        // Column minus one is the character before the caret; at column 0 this becomes -1.
        if (CompletionController.invokeHasSuggestionAt(panel, CompletionController.getCaretColumn(panel) - 1,
                                                       CompletionController.getCaretLine(panel)))
        {
            CompletionController.invokeRequestHint(panel);
            ((ConsumableActionEvent)action).consume();
        } else
        if (CompletionController.invokeFindTokenStart(panel, CompletionController.getCaretColumn(panel) - 1,
                                                      CompletionController.getCaretLine(panel)) != -1)
        {
            CompletionController.setSuppressed(panel, true);
            ((ConsumableActionEvent)action).consume();
        }
    }

    private final CompletionController panel;
}
