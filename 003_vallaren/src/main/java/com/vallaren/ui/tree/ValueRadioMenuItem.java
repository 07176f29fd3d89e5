/*
 * Popup-menu radio item holding an integer value fixed at construction and read through getValue,
 * plus its owning RunMenu.
 */
package com.vallaren.ui.tree;

import javax.swing.JRadioButtonMenuItem;

class ValueRadioMenuItem extends JRadioButtonMenuItem {
    private int value;
    private final RunMenu owner;

    public int getValue() {
        return this.value;
    }

    public ValueRadioMenuItem(RunMenu owner, String text, int value) {
        super(text);
        this.owner = owner;
        this.value = value;
    }
}
