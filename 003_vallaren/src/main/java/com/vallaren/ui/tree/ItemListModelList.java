/*
 * Keeps the row chosen by index scrolled into view whenever the list selection is set.
 */
package com.vallaren.ui.tree;

import javax.swing.JList;

final class ItemListModelList extends JList {
    ItemListModelList(Object[] objArr) {
        super(objArr);
    }

    public void setSelectedIndex(int i) {
        super.setSelectedIndex(i);
        this.ensureIndexIsVisible(i);
    }
}
