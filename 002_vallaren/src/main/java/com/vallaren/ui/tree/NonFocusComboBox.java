package com.vallaren.ui.tree;

import javax.swing.JComboBox;

/**
 * Combo box over a ComboItemModel that reports itself as not focus-traversable.
 */
final class NonFocusComboBox extends JComboBox {
    public boolean isFocusTraversable() {
        return false;
    }

    NonFocusComboBox(final ComboItemModel comboItemModel) {
        super(comboItemModel);
    }
}
