/*
 * On any action, turns off AppContext's secondary active flag, but only while the read-only box is
 * enabled; while the box is disabled the flag is left unchanged.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryDisableListener
    implements ActionListener
{
    private final AppContext owner;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        if (AppContext.getReadOnlyBox(owner).isEnabled())
            owner.setSecondaryActive(false);
    }

    SecondaryDisableListener(AppContext appContext)
    {
        owner = appContext;
    }
}
