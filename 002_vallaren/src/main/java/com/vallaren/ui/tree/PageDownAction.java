/*
 * Action that, while the argument list is shown, moves the suggestion selection down by five and
 * consumes the event.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class PageDownAction extends com.vallaren.scroll.BaseAction
{
    PageDownAction(CompletionController listener)
    {
        panel = listener;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (CompletionController.isArgsShown(panel))
        {
            int i = CompletionController.getSuggestionList(panel).getSelectedIndex();
            i += 5;
            // Clamped to the last suggestion: with 8 suggestions, index 4 becomes 9 and then 7.
            if (i >= CompletionController.getSuggestions(panel).length)
                i = CompletionController.getSuggestions(panel).length - 1;
            CompletionController.getSuggestionList(panel).setSelectedIndex(i);
            ((ConsumableActionEvent)e).consume();
        }
    }

    private final CompletionController panel;
}
