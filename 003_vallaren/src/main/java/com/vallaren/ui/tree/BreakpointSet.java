/*
 * Keeps a set of marked lines on top of an image line table, where each mark is image 0, the icon
 * loaded in the constructor. Marks are added through toggleImage and cleared all at once. Queries
 * scan the image-0 line enumeration from start to end, to find the nearest mark after or before a
 * line or to list every marked line.
 */
package com.vallaren.ui.tree;

import com.vallaren.util.OpenAddressMap;
import com.vallaren.lexer.ImageLineTable;
import com.vallaren.lexer.LineDocument;
import javax.swing.ImageIcon;

import java.util.Enumeration;
import java.util.Vector;

public class BreakpointSet extends ImageLineTable {
    /**
     * Keeps the smallest marked line strictly greater than n and maps the untouched MAX_VALUE
     * start to -1. Example: with marks 3, 8 and 12, n = 8 gives 12 and n = 12 gives -1.
     */
    public int nextBreakpoint(final int n) {
        int best = Integer.MAX_VALUE;
        final Enumeration imageLineEnumeration = this.imageLineEnumeration(0);
        while (imageLineEnumeration.hasMoreElements()) {
            final int intValue = (Integer) imageLineEnumeration.nextElement();
            if (intValue > n && intValue < best) {
                best = intValue;
            }
        }
        if (best == Integer.MAX_VALUE) {
            best = -1;
        }
        return best;
    }
    
    /**
     * Starting from -1 means no mark below n yields -1. Example: with marks 3, 8 and 12, n = 8
     * gives 3 and n = 3 gives -1.
     */
    public int previousBreakpoint(final int n) {
        int best = -1;
        final Enumeration imageLineEnumeration = this.imageLineEnumeration(0);
        while (imageLineEnumeration.hasMoreElements()) {
            final int intValue = (Integer) imageLineEnumeration.nextElement();
            if (intValue < n && intValue > best) {
                best = intValue;
            }
        }
        return best;
    }
    
    public Integer[] toArray() {
        final Enumeration imageLineEnumeration = this.imageLineEnumeration(0);
        // Each line is put into the map as its own key, so a line enumerated twice appears once.
        // The result takes the order of the map's key enumeration, which this method does not
        // sort.
        final OpenAddressMap openAddressMap = new OpenAddressMap();
        while (imageLineEnumeration.hasMoreElements()) {
            final Integer line = (Integer) imageLineEnumeration.nextElement();
            openAddressMap.put(line, line);
        }
        final Vector<Integer> vector = new Vector<Integer>();
        final Enumeration keyEnumeration = openAddressMap.keyEnumeration();
        while (keyEnumeration.hasMoreElements()) {
            vector.addElement((Integer) keyEnumeration.nextElement());
        }
        final Integer[] array = new Integer[vector.size()];
        vector.copyInto(array);
        return array;
    }
    
    public BreakpointSet(final AppContext appContext, final LineDocument lineDocument) {
        super(lineDocument);
        this.addImage(((ImageIcon)appContext.getIconSet().getIcon(unscramble(""))).getImage());
    }
    
    /**
     * Removes image 0, the only image this class adds, which drops every mark at once.
     */
    public void clearAll() {
        this.removeImage(0);
    }
    
    /**
     * Goes through toggleImage on image 0 rather than a separate add call.
     */
    public void addBreakpoint(final int n) {
        this.toggleImage(0, n);
    }
    
    /**
     * Subtracts from each character the key character at the same position modulo the key length.
     * Any result at or below zero is wrapped by adding 127.
     */
    private static String unscramble(final String encoded) {
        final char[] chars = encoded.toCharArray();
        final char[] key = "".toCharArray();
        final int n = chars.length;
        final int length = key.length;
        for (int i = 0; i < n; ++i) {
            int n2 = chars[i] - key[i % length];
            if (n2 <= 0) {
                n2 += 127;
            }
            chars[i] = (char)n2;
        }
        return new String(chars);
    }
}
