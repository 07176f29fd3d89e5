/*
 * Reacts only to the selecting half of item events, because a radio group also reports the button
 * that was deselected. The first radio calls onFirstSelected and any other radio calls
 * onSecondSelected; the cast requires every source to be a JRadioButton.
 */
package com.vallaren.ui.tree;

import javax.swing.JRadioButton;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RadioSelectionListener
  implements ItemListener
{
    private final ComboController dialog;

    public void itemStateChanged(ItemEvent event)
    {
        if (((JRadioButton)event.getSource()).isSelected())
            if (event.getSource() == ComboController.getFirstRadio(this.dialog))
                ComboController.onFirstSelected(this.dialog);
            else
                ComboController.onSecondSelected(this.dialog); }

    RadioSelectionListener(ComboController dialog) {
        this.dialog = dialog;
    }
}
