/*
 * A radio-button menu item that keeps a fixed integer index, given at construction and read back
 * by getIndex.
 */
package com.vallaren.ui.tree;

import javax.swing.JRadioButtonMenuItem;

class IndexedRadioMenuItem extends JRadioButtonMenuItem {
    public int getIndex() {
        return index;
    }

    public IndexedRadioMenuItem(ViewMenu owner, String text, int index) {
        super(text);

        this.owner = owner;
        this.index = index;
    }

    private int index;
    private ViewMenu owner;
}
