package com.vallaren.widget;

import javax.swing.JCheckBoxMenuItem;

/**
 * A check box item of a popup menu (the tree view options).
 */
public class CheckMenuItem extends JCheckBoxMenuItem {
    public CheckMenuItem(String label) {
        super(label);
    }
}
