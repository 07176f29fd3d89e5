/*
 * Action that, while the argument list is shown, moves the suggestion selection up by five and
 * consumes the event.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class PageUpAction extends com.vallaren.scroll.BaseAction
{
    PageUpAction(CompletionController listener)
    {
        panel = listener;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (CompletionController.isArgsShown(panel))
        {
            int i = CompletionController.getSuggestionList(panel).getSelectedIndex();
            i -= 5;
            // Clamped at the first entry: index 3 becomes -2 and then 0.
            if (i < 0)
                i = 0;
            CompletionController.getSuggestionList(panel).setSelectedIndex(i);
            ((ConsumableActionEvent)e).consume();
        }
    }

    private final CompletionController panel;
}
