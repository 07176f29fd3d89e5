/*
 * A combo box model holding distinct strings in the order added, capped at maxSize with the oldest
 * dropped first. The lookup table mirrors the list's contents, so duplicate checks need no list
 * scan. Selecting a string also adds it to the list.
 */
package com.vallaren.ui;

import com.vallaren.checksum.DictionaryHashtable;
import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import java.util.Vector;

public class RecentItemsModel extends AbstractListModel implements ComboBoxModel {
    private int maxSize;
    private DictionaryHashtable lookup;
    private Vector items;
    private Object selected;

    /**
     * Duplicates are ignored. When the list is full, the oldest entry is dropped and the new one
     * lands in the last slot: with maxSize 3 and [a, b, c], adding d gives [b, c, d].
     */
    public void addItem(String s) {
        if (!lookup.containsKey(s)) {
            if (items.size() == maxSize) {
                removeOldest();
                items.setElementAt(s, maxSize - 1);
                fireContentsChanged(this, maxSize - 1, maxSize - 1);
            } else {
                items.addElement(s);
                fireIntervalAdded(this, items.size() - 1, items.size() - 1);
            }
            lookup.put(s, s);
        }
    }

    /**
     * Only shifts entries left and forgets the first one; the last slot still holds a copy until
     * addItem overwrites it, so this must be called only right before that write.
     */
    private void removeOldest() {
        lookup.remove(items.elementAt(0));
        for (int i = 1; i < items.size(); i++) {
            items.setElementAt(items.elementAt(i), i - 1);
        }
    }

    public String[] toArray() {
        String[] as = new String[items.size()];
        items.copyInto(as);
        return as;
    }

    public RecentItemsModel() {
        items = new Vector();
        lookup = new DictionaryHashtable();
        // -1 never equals the list size, so this model has no cap.
        maxSize = -1;
    }

    public Object getElementAt(int i) {
        return items.elementAt(i);
    }

    public Object getSelectedItem() {
        return selected;
    }

    public int getSize() {
        return items.size();
    }

    public RecentItemsModel(int i) {
        items = new Vector(i);
        lookup = new DictionaryHashtable();
        maxSize = i;
    }

    /**
     * Clears both the list and lookup, then adds the given strings while skipping repeats, and
     * finally clears the selection.
     */
    public void setItems(String[] as) {
        if (items.size() != 0) {
            int last = items.size() - 1;
            for (int i = 0; i <= last; i++) {
                lookup.remove(items.elementAt(i));
            }
            items.removeAllElements();
            fireIntervalRemoved(this, 0, last);
        }
        for (int i = 0; i < as.length; i++) {
            if (!lookup.containsKey(as[i])) {
                items.addElement(as[i]);
                lookup.put(as[i], as[i]);
            }
        }

        if (items.size() != 0) {
            fireIntervalAdded(this, 0, items.size() - 1);
        }
        setSelectedItem(null);
    }

    /**
     * Values that are neither a String nor null leave the selection unchanged; the -1 indexes in
     * the event signal a selection change rather than a content edit.
     */
    public void setSelectedItem(Object obj) {
        if (obj instanceof String) {
            addItem((String) obj);
            selected = obj;
        } else if (obj == null) {
            selected = obj;
        }
        fireContentsChanged(this, -1, -1);
    }
}
