/*
 * A toolbar button for a LabeledControlPanel with the same bevel-in-gaps border as the other
 * toolbar buttons. It uses an icon from the panel owner's icon library and sends clicks through a
 * rollover-resetting wrapper.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.ActionButton;
import com.vallaren.ui.BevelBorder;
import javax.swing.BorderFactory;

import java.awt.Color;
import java.awt.event.ActionListener;

class ListenerToolbarButton extends ActionButton {

    /**
     * Argument order differs from ActionToolbarButton: s is the icon key and s1 is the tooltip.
     */
    public ListenerToolbarButton(LabeledControlPanel controls, String s, ActionListener listener, String s1) {
        owner = controls;
        setToolTipText(s1);
        setBorderPainted(false);
        setRolloverEnabled(true);
        setRequestFocusEnabled(false);
        setModel(model);
        // An alignment of 0.5 centres the button vertically when it sits in a layout that honours
        // Y alignment, such as a horizontal BoxLayout.
        setAlignmentY(0.5F);
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 1, 2, 1), BorderFactory.createCompoundBorder(new BevelBorder(0, Color.white, Color.darkGray), BorderFactory.createEmptyBorder(2, 3, 2, 3))));
        setIcon(LabeledControlPanel.getOwner(controls).getIconLibrary().getIcon(s));
        // The listener is wrapped rather than added directly, so every click passes through
        // RolloverResetListener before reaching it.
        addActionListener(new RolloverResetListener(listener));
    }

    private final LabeledControlPanel owner;
}
