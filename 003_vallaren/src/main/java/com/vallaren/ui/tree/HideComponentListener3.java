package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideComponentListener3
    implements ActionListener
{
    private final LicenseDialog owner;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        owner.setVisible(false);
    }

    HideComponentListener3(LicenseDialog licenseDialog)
    {
        owner = licenseDialog;
    }
}
