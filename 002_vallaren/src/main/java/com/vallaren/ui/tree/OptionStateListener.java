package com.vallaren.ui.tree;

import javax.swing.AbstractButton;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OptionStateListener implements ItemListener
{
    OptionStateListener(ViewMenu menu)
    {
        owner = menu;
    }

    public void itemStateChanged(ItemEvent e)
    {
        MainFrame.getFrame(ViewMenu.getController(owner)).setBottomVisible(((AbstractButton)ViewMenu.getFullScreenItem(owner)).isSelected());
    }

    private final ViewMenu owner;
}
