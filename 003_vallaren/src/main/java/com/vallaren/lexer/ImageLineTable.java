/*
 * Keeps images on document lines: images holds the pictures, and imageLines holds ImageEntry pairs
 * naming a line and an index into images. Lookups scan the entries linearly, so getImage returns
 * the picture of the first matching entry. Line insertions and removals in the buffer shift entry
 * lines before the base class notifies listeners. toggleImage and removeImage edit entries and
 * fire a change for the affected line.
 */
package com.vallaren.lexer;

import com.vallaren.editor.view.TextBuffer;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

public class ImageLineTable extends AbstractImageModel {
    // fields
    private Vector images=new Vector(1);
    /**
     * Unsorted; one line may appear with several image indexes, and toggleImage adds each line and
     * index pair at most once.
     */
    private Vector imageLines=new Vector(3);

    // getters/setters
    /** Gets the vector holding lines and image indexes of the table */
    static Vector getImageLines(ImageLineTable table) {
        return table.imageLines;
    }

    /** Gets an enumeration of the lines bearing images */
    public Enumeration imageLineEnumeration(int line) {
        return new ImageLineEnumeration(this, line);
    }

    // public methods
    public Image getImage(int row) {
        for (int i=0; i<imageLines.size(); i++) {
            ImageEntry ie=(ImageEntry)imageLines.elementAt(i);
            if (row==ie.line)
                return (Image)images.elementAt(ie.imageIndex);
        }
        return null;
    }

    public boolean hasImageAt(int row, int index) {
        for (int i=0; i<imageLines.size(); i++) {
            ImageEntry ie=(ImageEntry)imageLines.elementAt(i);
            if (row==ie.line && index==ie.imageIndex) return true;
        }
        return false;
    }

    public boolean hasImage(int row) {
        for (int i=0; i<imageLines.size(); i++)
            if (row==((ImageEntry)imageLines.elementAt(i)).line)
                return true;
        return false;
    }

    public void onLineInserted(TextBuffer buffer, int col, int row) {
        for (int i=0; i<imageLines.size(); i++) {
            ImageEntry ie=(ImageEntry)imageLines.elementAt(i);
            // Entries after the inserted row move down one line.
            if (row<ie.line) ie.line++;
            else if (row==ie.line) {
                // An entry on the row itself moves only when that row holds nothing but spaces and
                // tabs; an empty row gives len 0, so j==len at once and the entry moves.
                int len=buffer.getRowLength(row), j;
                for (j=0; j<len; j++) {
                    boolean spaces=true;
                    switch (buffer.charAt(j, row)) {
                        case ' ':
                        case '\t': spaces=true; break;
                        default: spaces=false;
                    }
                    if (!spaces) break;
                }
                if (j==len) ie.line++;
            }
        }
        // Lines are shifted before the base class fires, so listeners see the updated entries.
        super.onLineInserted(buffer, col, row);
    }

    public void onLineRemoved(TextBuffer buffer, int col, int row) {
        for (int i=0; i<imageLines.size(); i++) {
            ImageEntry ie=(ImageEntry)imageLines.elementAt(i);
            // Only entries after the removed row move up; an entry on the removed row keeps its
            // line number.
            if (row<ie.line) ie.line--;
        }
        super.onLineRemoved(buffer, col, row);
    }

    public ImageLineTable(TextBuffer document) {
        super(document);
    }

    /** Adds an image to the list of images.
        @return the new number of images */
    public int addImage(Image img) {
        images.addElement(img);
        // The new image's index is one less than the returned count: the first image added returns
        // 1 and has index 0.
        return images.size();
    }

    /** Removes the line entries having the specified image index */
    public void removeImage(int index) {
        for (int i=0; i<imageLines.size(); i++) {
            ImageEntry ie=(ImageEntry)imageLines.elementAt(i);
            if (index==ie.imageIndex) {
                // The picture stays in images, so the indexes held by other entries stay the same.
                imageLines.removeElementAt(i);
                fireChanged(ie.line, ie.line);
                // Steps back so the entry that slid into slot i is checked as well.
                i--;
            }
        }
    }

    /** Toggles the image with the specified index on the specified line */
    public void toggleImage(int index, int line) {
        // Lines past the buffer's last row are ignored, with no notification.
        if (line>=super.document.getRowCount()) return;
        boolean state=false;
        for (int i=0; i<imageLines.size(); i++) {
            ImageEntry ie=(ImageEntry)imageLines.elementAt(i);
            if (line==ie.line && index==ie.imageIndex) {
                imageLines.removeElementAt(i);
                state=true;
            }
        }
        // Adds the pair only when no matching entry was removed, so a second toggle undoes the
        // first; listeners hear of the line either way.
        if (!state) imageLines.addElement(new ImageEntry(line, index));
        fireChanged(line, line);
    }
}
