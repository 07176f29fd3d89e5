/*
 * Action that hands its initial enabled state to EnabledAction and, when fired, calls redo on the
 * shared context's document manager.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class RedoEditAction extends EnabledAction
{
    private final AppContext context;

    public void actionPerformed(ActionEvent e)
    {
        context.getDocumentManager().redo();
    }

    RedoEditAction(AppContext context, boolean enabled)
    {
        super(enabled);
        this.context=context;
    }
}
