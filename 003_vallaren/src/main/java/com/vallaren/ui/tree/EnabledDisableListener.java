/*
 * On any action, clears AppContext's tertiary active flag, but only while its toggle is enabled;
 * while the toggle is disabled the action is ignored.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnabledDisableListener
    implements ActionListener
{
    private final AppContext owner;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        if (AppContext.getToggle(owner).isEnabled())
            owner.setTertiaryActive(false);
    }

    EnabledDisableListener(AppContext appContext)
    {
        owner = appContext;
    }
}
