/*
 * Stores name and style pairs flat in one Vector, so entry i has its name at 2i and its style at
 * 2i+1; entry 1 sits at slots 2 and 3, and getCount halves the size.
 */
package com.vallaren.ui;

import java.util.Vector;

class StyleList {

    private Vector entries;

    public void add(String s, TextStyle textstyle) {
        entries.addElement(s);
        entries.addElement(textstyle);
    }

    public TextStyle getStyle(int i) {
        return (TextStyle) entries.elementAt(i * 2 + 1);
    }

    public String getName(int i) {
        return (String) entries.elementAt(i * 2);
    }

    public StyleList() {
        entries = new Vector();
    }

    public int getCount() {
        return entries.size() / 2;
    }
}
