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
        MainFrame.getViewToggle(ViewMenu.ownerOf(owner)).setReadOnly(((AbstractButton)ViewMenu.fullScreenItemOf(owner)).isSelected());
    }

    private final ViewMenu owner;
}
