/*
 * Reacts only when the source radio button is now selected. The forward button calls selectForward
 * and any other source calls selectBackward; a source that is not a JRadioButton fails the cast.
 */
package com.vallaren.ui.tree;

import javax.swing.JRadioButton;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RadioSelectListener implements ItemListener
{
    private final FindDialog owner;

    public void itemStateChanged(ItemEvent event) {
        if (((JRadioButton)event.getSource()).isSelected())
            if (event.getSource() == FindDialog.getForwardButton(owner))
                FindDialog.selectForward(owner);
            else
                FindDialog.selectBackward(owner);
    }

    RadioSelectListener(FindDialog owner) {
        this.owner = owner;
    }
}
