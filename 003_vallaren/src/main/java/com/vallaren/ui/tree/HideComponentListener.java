package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideComponentListener
    implements ActionListener
{
    private final LicenseDialog owner;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        owner.setVisible(false);
    }

    HideComponentListener(LicenseDialog licenseDialog)
    {
        owner = licenseDialog;
    }
}
