/*
 * List model that shows the marker of each entry in the source panel's item list; the notify
 * methods turn the panel's list edits into Swing list events.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractListModel;

class EntryListModel extends AbstractListModel {
    private EntryListPanel source;

    public void notifyRangeChanged(final int a, final int b) {
        this.fireContentsChanged(this, a, b);
    }

    public void notifyItemAdded(final int index) {
        this.fireIntervalAdded(this, index, index);
    }

    public void notifyItemRemoved(final int index) {
        this.fireIntervalRemoved(this, index, index);
    }

    public Object getElementAt(final int index) {
        final String text = EntryListPanel.getItems(this.source).getAt(index).marker;
        // An empty marker is shown as "-", so every row has visible text.
        return text.equals("") ? "-" : text;
    }

    public int getSize() {
        return EntryListPanel.getItems(this.source).size();
    }

    public EntryListModel(final EntryListPanel source) {
        this.source = source;
        this.source = source;
    }
}
