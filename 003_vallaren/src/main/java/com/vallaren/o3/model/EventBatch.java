/*
 * Keeps one list of symbols awaiting reset. addItem adds only symbols that are not inner, and
 * clear resets each listed symbol and starts a new list. Every lookup returns null here, so
 * callers must accept null, and an instance with no overrides acts as an empty batch.
 */
package com.vallaren.o3.model;

import com.vallaren.model.symbol.ClassSymbol;
import com.vallaren.model.symbol.ClassTable;
import com.vallaren.util.Rectangle2;

import java.util.Vector;

/**
 * Collects symbols to reset on clear; the position updates and lookups
 * do nothing here and are implemented by BufferedEventBatch.
 */
public class EventBatch {

    /**
     * The list is private, so a subclass that overrides both clear and addItem has to keep its own
     * list.
     */
    private Vector items = new Vector();

    public void insertGap(int begin, int begin2, int removeLength) {
    }

    public void removeGap(int startY, int endY) {
    }

    public void shiftGap(int index, int collapseLength, int insertLength) {
    }

    public void collapseGap(int startY, int endY) {
    }

    /**
     * Each symbol is reset in insertion order before the list is replaced.
     */
    public void clear() {
        for (int i = 0; i < items.size(); ++i) {
            ((ClassSymbol) items.elementAt(i)).reset();
        }
        items = new Vector(); //discard all items
    }

    public void applyLayout(int startX, int startY, int endX, int endY, int begin, int begin2, int end, int end2, ClassTable aTarget) {
    }

    public void applyContent(int startX, int startY, ClassSymbol xtype) {
    }

    public void applyTarget(int startX, int startY, ClassTable xtype) {
    }

    /**
     * Queues the symbol for reset unless it is inner.
     */
    public void addItem(ClassSymbol aSymbol) {
        if (!aSymbol.isInner()) items.addElement(aSymbol);
    }

    /**
     * No data is stored at this level, so each lookup reports that nothing was found.
     */
    public ClassTable lookupTargetAt(int startX, int startY, int cursorL) {
        return null;
    }

    public ClassSymbol lookupItem(int startX, int startY) {
        return null;
    }

    public ClassTable lookupTarget(int lineX, int colPtr) {
        return null;
    }

    public Rectangle2 lookupPair(int lineX, int colPtr) {
        return null;
    }
}
