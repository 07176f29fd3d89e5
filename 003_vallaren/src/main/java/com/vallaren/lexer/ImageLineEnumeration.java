/*
 * Enumerates the line number of each entry of an ImageLineTable as an Integer, in storage order,
 * starting from the first entry.
 */
package com.vallaren.lexer;

import java.util.Enumeration;

class ImageLineEnumeration implements Enumeration {
    // fields
    private final ImageLineTable owner;
    private int lineNo, index;

    // public methods
    public boolean hasMoreElements() {
        // Reads the table's live entry vector, so entries added or removed during enumeration
        // change what remains; a line holding two images is returned twice.
        return index<ImageLineTable.getImageLines(owner).size();
    }

    public Object nextElement() {
        return new Integer(((ImageEntry)
          ImageLineTable.getImageLines(owner).elementAt(index++)).line);
    }

    public ImageLineEnumeration(ImageLineTable owner, int lineNo) {
        this.owner=owner;
        this.lineNo=lineNo;
        index=0;
    }
}
