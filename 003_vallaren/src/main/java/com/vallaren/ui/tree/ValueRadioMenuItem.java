package com.vallaren.ui.tree;

import javax.swing.JRadioButtonMenuItem;

class ValueRadioMenuItem extends JRadioButtonMenuItem {
    private int value;
    private final ViewMenu owner;

    public int getValue() {
        return this.value;
    }

    public ValueRadioMenuItem(ViewMenu owner, String text, int value) {
        super(text);
        this.owner = owner;
        this.value = value;
    }
}
