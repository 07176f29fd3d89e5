/*
 * A list model whose rows are the titles of the rules in an ItemListDialog's working copy. Its
 * size is the working copy's rule count, and callers fire its change helpers after editing that
 * copy.
 */
package com.vallaren.ui.dialog;

import javax.swing.AbstractListModel;

class PageListModel extends AbstractListModel {

    public void fireRangeChanged(int i, int j) {
        fireContentsChanged(this, i, j);
    }

    public void fireItemAdded(int i) {
        fireIntervalAdded(this, i, i);
    }

    public void fireItemRemoved(int i) {
        fireIntervalRemoved(this, i, i);
    }

    /**
     * Read on every request from the working copy, so rows reflect edits only once a matching fire
     * method notifies listeners.
     */
    public Object getElementAt(int i) {
        return ItemListDialog.getWorkingCopy(owner).getRule(i).title;
    }

    public int getSize() {
        return ItemListDialog.getWorkingCopy(owner).ruleCount();
    }

    private final ItemListDialog owner;

    public PageListModel(ItemListDialog poemlistdialog) {
        owner = poemlistdialog;
    }
}
