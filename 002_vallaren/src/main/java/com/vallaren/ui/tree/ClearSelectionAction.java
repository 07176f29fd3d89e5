package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ClearSelectionAction extends com.vallaren.scroll.BaseAction
{
    ClearSelectionAction(CompletionController listener)
    {
        panel = listener;
    }

    public void actionPerformed(ActionEvent event)
    {
        CompletionController.invokeHidePopups(panel);
    }

    private final CompletionController panel;
}
