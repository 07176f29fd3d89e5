/*
 * Key action for the completion controller: while the argument list is shown, it inserts the
 * selected entry and consumes the event; otherwise the event passes on untouched.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ActivateAction extends com.vallaren.scroll.BaseAction
{
    ActivateAction(CompletionController listener)
    {
        panel = listener;
    }

    public void actionPerformed(ActionEvent object)
    {
        if (CompletionController.isArgsShown(panel))
        {
            CompletionController.invokeInsertSelected(panel);
            ((ConsumableActionEvent)object).consume();
        }
    }

    private final CompletionController panel;
}
