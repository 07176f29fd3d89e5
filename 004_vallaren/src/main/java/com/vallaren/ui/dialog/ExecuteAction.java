/*
 * Action that hands its initial enabled state to EnabledAction and, when fired, calls execute on
 * the shared context's document manager.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ExecuteAction extends EnabledAction
{
    private final AppContext context;

    public void actionPerformed(ActionEvent e)
    {
        context.getDocumentManager().execute();
    }

    ExecuteAction(AppContext context, boolean enabled)
    {
        super(enabled);
        this.context = context;
    }
}
