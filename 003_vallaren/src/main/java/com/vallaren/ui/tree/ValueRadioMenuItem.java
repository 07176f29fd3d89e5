package com.vallaren.ui.tree;

import javax.swing.JRadioButtonMenuItem;

class ValueRadioMenuItem extends JRadioButtonMenuItem {
    private int value;
    private final ViewMenu3 owner;

    public int getValue() {
        return this.value;
    }

    public ValueRadioMenuItem(ViewMenu3 owner, String text, int value) {
        super(text);
        this.owner = owner;
        this.value = value;
    }
}
