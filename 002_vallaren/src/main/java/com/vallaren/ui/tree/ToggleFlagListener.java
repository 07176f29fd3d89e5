package com.vallaren.ui.tree;

import javax.swing.AbstractButton;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleFlagListener implements ItemListener
{
    ToggleFlagListener(ViewMenu menu)
    {
        owner = menu;
    }

    public void itemStateChanged(ItemEvent e)
    {
        MainFrame.getFrame(ViewMenu.getController(owner)).setRightVisible(((AbstractButton)ViewMenu.getWrapItem(owner)).isSelected());
    }

    private final ViewMenu owner;
}
