/*
 * Stores name and style pairs in one flat vector, with the name at 2n and the style at 2n+1. Entry
 * n is found by doubling its index, and size halves the vector length.
 */
package com.vallaren.ui;

import java.util.Vector;

// used for maps in the form of <name, style>
class NamedStyleList {

    private Vector entries;


    public void add(String name, TextStyle style) {
        entries.addElement(name);
        entries.addElement(style);
    }


    public TextStyle getStyle(int n) {
        return (TextStyle)entries.elementAt((n * 2) + 1);
    }


    public String getName(int n) {
        return (String)entries.elementAt(n * 2);
    }


    public NamedStyleList() {
        entries = new Vector();
    }


    public int size() {
        return entries.size() / 2;
    }

}
