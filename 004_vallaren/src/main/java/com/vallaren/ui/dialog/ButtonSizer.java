/*
 * Gives every button in the owner's button panel one shared size, then lays out and repaints the
 * content pane. The width is the widest natural button width plus 2, with a floor of 60. The
 * height is the natural height of the last button measured. Components that are not
 * AbstractButtons are skipped in both passes.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractButton;

import java.awt.Dimension;
import java.awt.Insets;

final class ButtonSizer implements Runnable {

    private final AppContext owner;

    ButtonSizer(AppContext owner) {
        this.owner = owner;
    }

    public void run() {
        AbstractButton button;
        int maxWidth = 0;
        int buttonHeight = 0;
        for (int i = 0; i < AppContext.getButtonPanel(owner).getComponentCount(); i++) {
            if (AppContext.getButtonPanel(owner).getComponent(i) instanceof AbstractButton) {
                button = (AbstractButton)AppContext.getButtonPanel(owner).getComponent(i);
                // Clearing the fixed size from any earlier run and zeroing the margin first makes
                // getPreferredSize report the button's natural size, so old sizes do not feed into
                // the maximum.
                button.setPreferredSize(null);
                button.setMargin(new Insets(0, 0, 0, 0));
                // Overwritten for each button, so the last button's height is used for all of
                // them.
                buttonHeight = button.getPreferredSize().height;
                if (button.getPreferredSize().width > maxWidth) {
                    maxWidth = button.getPreferredSize().width;
                }
            }
        }

        // Example: a widest button of 45 becomes 47 and is then raised to 60; a widest button of
        // 80 becomes 82.
        maxWidth += 2;
        if (maxWidth < 60) {
            maxWidth = 60;
        }

        Dimension dimension;
        // Second pass: each button's preferred, minimum and maximum sizes are all pinned to the
        // same width and height, so layouts cannot stretch or shrink them.
        for (int i = 0; i < AppContext.getButtonPanel(owner).getComponentCount(); i++) {
            if (AppContext.getButtonPanel(owner).getComponent(i) instanceof AbstractButton) {
                button = (AbstractButton)AppContext.getButtonPanel(owner).getComponent(i);
                dimension = button.getPreferredSize();
                dimension.width = maxWidth;
                dimension.height = buttonHeight;
                button.setPreferredSize(dimension);
                button.setMinimumSize(dimension);
                button.setMaximumSize(dimension);
            }
        }

        // Invalidating before validate makes the pane lay out again with the new sizes; repaint
        // then shows the result.
        owner.getContentPane().invalidate();
        owner.getContentPane().validate();
        owner.getContentPane().repaint();
    }

}
