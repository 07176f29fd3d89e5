/*
 * On any action, switches off AppContext's primary active flag, but only while the word-wrap box
 * is enabled; otherwise the action has no effect.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TertiaryDisableListener
    implements ActionListener
{
    private final AppContext owner;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        if (AppContext.getWordWrapBox(owner).isEnabled())
            owner.setPrimaryActive(false);
    }

    TertiaryDisableListener(AppContext appContext)
    {
        owner = appContext;
    }
}
