/*
 * Holds three ordered lists, DisplaySettings items, TextSettings groups and SearchOptions rules,
 * where rules refer to groups by index through columnIndexes. Item and group methods are
 * synchronized on the set; rule methods are not. clone copies each element through its own clone,
 * and getItem creates missing items on demand.
 */
package com.vallaren.format;

import java.util.Vector;

public class RuleSet implements Cloneable {
    private Vector items=new Vector();
    private Vector groups=new Vector();
    private Vector rules=new Vector();
    /**
     * True as soon as any item reports hasPattern(); false for an empty list.
     */
    public synchronized boolean hasBlankItem() {
        int cnt=items.size();
        for (int i=0;i<cnt;i++) {
            DisplaySettings setting=getItem(i);
            if (setting.hasPattern())
                return true;
        }
        return false;
    }

    public synchronized void removeItem(int pos) {
        items.removeElementAt(pos);
    }

    public synchronized void removeGroup(int pos) {
        groups.removeElementAt(pos);
    }

    public void removeRule(int pos) {
        rules.removeElementAt(pos);
    }

    public synchronized void setItem(DisplaySettings propDef,int pos) {
        items.setElementAt(propDef,pos);
    }

    public synchronized void setGroup(TextSettings def,int pos) {
        groups.setElementAt(def,pos);
    }

    public void setRule(SearchOptions record, int pos) {
        rules.setElementAt(record, pos);
    }

    public synchronized DisplaySettings addItem() {
        DisplaySettings setting=new DisplaySettings();
        items.addElement(setting);
        return setting;
    }

    /**
     * When no item has a pattern, the list is discarded before the fresh item is added, leaving
     * exactly one item; otherwise the new item is appended after the existing ones.
     */
    public synchronized DisplaySettings resetItems() {
        if (!hasBlankItem())
            items=new Vector();
        DisplaySettings propDef=new DisplaySettings();
        items.addElement(propDef);
        return propDef;
    }

    public synchronized TextSettings addGroup() {
        TextSettings def=new TextSettings();
        groups.addElement(def);
        return def;
    }

    public SearchOptions addRule() {
        SearchOptions record = new SearchOptions();
        rules.addElement(record);
        return record;
    }

    /**
     * Because itemCount reports 1 for an empty item list, getItem(0) adds a blank item to this set
     * during cloning, so both sets then hold one item.
     */
    public Object clone() {
        RuleSet session=new RuleSet();
        DisplaySettings settings=null;
        for (int i=0;i<itemCount();i++) {
            settings=getItem(i);
            session.items.addElement(settings.clone());
        }
        TextSettings def=null;
        for (int i=0;i<groupCount();i++) {
            def=getGroup(i);
            session.groups.addElement(def.clone());
        }
        SearchOptions record=null;
        for (int i=0;i<ruleCount();i++) {
            record=getRule(i);
            session.rules.addElement(record.clone());
        }
        return session;
    }

    // Grows the item list as needed so that the requested position exists.
    public synchronized DisplaySettings getItem(int pos) {
        // With two items, getItem(4) appends three, so positions 2 to 4 exist before the read.
        for (int i = items.size(); i <= pos; i++) addItem();
        return (DisplaySettings)items.elementAt(pos);
    }

    public synchronized TextSettings getGroup(int pos) { return (TextSettings)groups.elementAt(pos); }
    /**
     * Reports 1 for an empty item list; reading position 0 through getItem would create that item.
     */
    public synchronized int itemCount() { return (items.size() == 0) ? 1 : items.size(); }
    public synchronized int groupCount() { return groups.size(); }
    public int ruleCount() { return rules.size(); }
    public SearchOptions getRule(int pos) { return (SearchOptions)rules.elementAt(pos); }
    public RuleSet() {}
    /**
     * Inserts at pos, so each later group moves up by one position.
     */
    public synchronized TextSettings createGroup(int pos, String prefix, String[] values, String[] names) {
        TextSettings def=new TextSettings();
        def.prefix=prefix; def.values=values; def.names=names;
        groups.insertElementAt(def,pos);
        return def;
    }
    // Rules refer to groups by index (columnIndexes), so their references are swapped too.
    public synchronized void swapGroup(int first, int second) {
        Object def=groups.elementAt(first);
        groups.setElementAt(groups.elementAt(second),first);
        groups.setElementAt(def,second);
        for (int i=0;i<ruleCount();i++) {
            int[] indexes=getRule(i).columnIndexes;
            for (int j=0;j<indexes.length;j++)
                indexes[j]=indexes[j]==first ? second : indexes[j]==second ? first : indexes[j];
        }
    }
}
