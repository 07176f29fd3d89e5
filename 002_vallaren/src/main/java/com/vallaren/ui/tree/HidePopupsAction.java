/*
 * Action that asks the completion controller to hide its popups, with no condition and without
 * consuming the event.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class HidePopupsAction extends com.vallaren.scroll.BaseAction
{
    HidePopupsAction(CompletionController listener)
    {
        panel = listener;
    }

    public void actionPerformed(ActionEvent event)
    {
        CompletionController.invokeHidePopups(panel);
    }

    private final CompletionController panel;
}
