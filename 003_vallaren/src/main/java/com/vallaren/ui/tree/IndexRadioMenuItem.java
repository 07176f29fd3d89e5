/*
 * Popup-menu radio item that carries a mutable integer index next to its label, plus a reference
 * to its owning popup menu.
 */
package com.vallaren.ui.tree;

import javax.swing.JRadioButtonMenuItem;

class IndexRadioMenuItem extends JRadioButtonMenuItem {
    int index;
    private final ContextPopupMenu owner;

    public IndexRadioMenuItem(ContextPopupMenu owner, int index, String text) {
        super(text);
        this.owner = owner;
        this.index = index;
    }
}
