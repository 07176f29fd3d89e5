package com.vallaren.ui.tree;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelHideListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent actionevent)
    {
        ((Component) target).hide();
    }

    PanelHideListener(TextOptionDialog textoptiondialog)
    {
        target = textoptiondialog;
    }

    private final TextOptionDialog target;
}
