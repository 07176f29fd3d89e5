/*
 * Keeps FormatSettings entries in a synchronized Vector but presents the list as never empty: size
 * reports 1 for an empty list, and getAt creates default entries up to the requested row. Because
 * clone iterates size() and calls getAt, cloning an empty list first adds one default entry to the
 * original.
 */
package com.vallaren.format;

import java.util.Vector;

/**
 * Container for FormatSettings entries.
 * Maintains a list and supports adding, replacing, removing, and accessing entries.
 * Cloning a SettingsList clones each of its entries.
 */
public class SettingsList implements Cloneable {

    public synchronized FormatSettings addNew() {
        FormatSettings nu = new FormatSettings();
        items.addElement(nu);
        return nu;
    }

    public Object clone() {
        SettingsList nu = new SettingsList();
        for (int i = 0; i < size(); i++) {
            nu.items.addElement(getAt(i).clone());
        }
        return nu;
    }

    /**
     * Grows the list with default entries until row exists, so getAt(2) on an empty list adds
     * three entries; a negative row throws.
     */
    public synchronized FormatSettings getAt(int row) {
        while (items.size() <= row) {
            addNew();
        }
        return (FormatSettings) items.elementAt(row);
    }

    /**
     * When no entry isSet, all entries are discarded first, so untouched defaults are replaced
     * instead of piling up; then one fresh entry is appended.
     */
    public synchronized FormatSettings resetAndAdd() {
        if (!hasModified()) {
            items = new java.util.Vector();
        }
        FormatSettings nu = new FormatSettings();
        items.addElement(nu);
        return nu;
    }

    public synchronized int size() {
        if (items.size() == 0) {
            return 1;
        }
        return items.size();
    }

    public synchronized boolean hasModified() {
        for (int i = 0; i < items.size(); i++) {
            if (getAt(i).isSet()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Vector throws for rows outside the current range; unlike getAt, neither removeAt nor setAt
     * grows the list.
     */
    public synchronized void removeAt(int row) {
        items.removeElementAt(row);
    }

    public synchronized void setAt(FormatSettings set, int row) {
        items.setElementAt(set, row);
    }

    private Vector items;

    public SettingsList() {
        items = new Vector();
    }

}
