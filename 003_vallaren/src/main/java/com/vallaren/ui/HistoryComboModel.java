/*
 * Combo box model that keeps unique strings in insertion order, with a hash table mirroring the
 * list for duplicate checks. Selecting a string adds it to the list. When a size bound is set, the
 * oldest entry is dropped to make room. The no-argument constructor sets the bound to -1, so the
 * list is never full.
 */
package com.vallaren.ui;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import com.vallaren.checksum.DictionaryHashtable;

import java.util.Vector;

public class HistoryComboModel extends AbstractListModel implements ComboBoxModel {

    public void addItem(String item) {
        if(!history.containsItem(item)) {
            // When the list is full, the entries shift down one place and the new item takes the
            // last slot, so listeners see one changed row. Example: with a maximum of 3 and
            // [a,b,c], adding d gives [b,c,d].
            if(items.size() == maxSize) {
                removeOldest();
                items.setElementAt(item, maxSize - 1);
                fireContentsChanged(this, maxSize - 1, maxSize - 1);
            } else {
                items.addElement(item);
                fireIntervalAdded(this, items.size() - 1, items.size() - 1);
            }

            history.put(item, item);
        }
    }


    private void removeOldest() {
        // Removes only the oldest key from the table and shifts the entries left, so the last slot
        // keeps its old value until the caller overwrites it.
        history.remove(items.elementAt(0));

        for(int i=1; i<items.size(); ++i) {
            items.setElementAt(items.elementAt(i), i - 1);
        }
    }


    public String[] getItems() {
        String[] a = new String[items.size()];
        items.copyInto(a);
        return a;
    }


    public Object getElementAt(int index) {
        return items.elementAt(index);
    }


    public Object getSelectedItem() {
        return selected;
    }


    public int getSize() {
        return items.size();
    }

    //if the size is unspecified the list can grow
    public HistoryComboModel() {
        items = new Vector();
        history = new DictionaryHashtable();
        maxSize = -1;
    }


    public HistoryComboModel(int maxSize) {
        items = new Vector(maxSize);
        history = new DictionaryHashtable();
        this.maxSize = maxSize;
    }


    public void setItems(String[] items) {
        // The last index is captured before clearing because the removal event needs the old
        // range.
        if(this.items.size() != 0) {
            int lastIndex = this.items.size() - 1;
            this.items.removeAllElements();
            history.clear();
            fireIntervalRemoved(this, 0, lastIndex);
        }

        for(int i=0; i<items.length; ++i)
        {
            // An item repeated in the array is kept only at its first occurrence.
            if(!history.containsItem(items[i])) {
                this.items.addElement(items[i]);
                history.put(items[i], items[i]);
            }
        }

        if(this.items.size() != 0)
            fireIntervalAdded(this, 0, this.items.size() - 1);

        setSelectedItem(null);
    }


    public void setSelectedItem(Object item) {
        if(item instanceof String) {
            addItem((String)item);
            selected = item;
        } else if(item == null) {
            selected = item;
        }

        fireContentsChanged(this, -1, -1);
    }

    private int maxSize;
    private DictionaryHashtable history;
    private Vector items;
    private Object selected;

}
