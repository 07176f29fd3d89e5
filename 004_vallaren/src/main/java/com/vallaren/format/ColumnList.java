/*
 * Keeps a synchronized, growable list of ColumnEntry objects in which any non-negative index can
 * be read, because get first pads the list with blank entries.
 */
package com.vallaren.format;

import java.util.Vector;

public class ColumnList implements Cloneable {private Vector items;
    public ColumnList() {
        items = new Vector();
    }
    public synchronized ColumnEntry addEntry() {
        ColumnEntry configEntry = new ColumnEntry();
        items.addElement(configEntry);
        return configEntry;
    }
    public Object clone() {
        ColumnList list = new ColumnList();
        int size = this.size();
        for (int i = 0; i < size; i++) {
            list.items.addElement(get(i).clone());
        }
        return list;
    }
    /**
     * An empty list reports size 1, which matches get(0) creating the first entry on demand;
     * cloning an empty list therefore adds one blank entry here and copies it.
     */
    public synchronized int size() {
        return items.size() == 0 ? 1 : items.size();
    }
    public synchronized ColumnEntry get(int pos) {
        // Grow the list with empty entries up to the requested position.
        for (int index = items.size(); index <= pos; index++) this.addEntry();
        return (ColumnEntry) items.elementAt(pos);
    }
    /**
     * Unlike get, remove and set never grow the list; an index at or past the stored count makes
     * the Vector throw.
     */
    public synchronized void remove(int start) {
        items.removeElementAt(start);
    }
    public synchronized void set(ColumnEntry prefs, int start) {
        items.setElementAt(prefs, start);
    }
}
