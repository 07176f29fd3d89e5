package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class UndoEditAction extends EnabledAction
{
    private final AppContext context;

    public void actionPerformed(ActionEvent e)
    {
        context.getCurrentEditor().undo();
    }

    UndoEditAction(AppContext context, boolean enabled)
    {
        super(enabled);
        this.context=context;
    }
}
