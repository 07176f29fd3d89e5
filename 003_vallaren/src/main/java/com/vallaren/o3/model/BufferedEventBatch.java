/*
 * Keeps batch entries in coordinate-keyed storage: four range maps (targets, contents, styles,
 * positions) and two range indexes (offsets, sizes). Each of the four edit methods passes the same
 * coordinates to all six structures, which keeps them aligned. The apply methods write entries and
 * the lookup methods read them back. A lookup returns null when its structure throws
 * IntegrityException. clear resets every queued symbol and then empties all six structures, and
 * addItem here queues symbols without the parent's isInner filter.
 */
package com.vallaren.o3.model;

import com.vallaren.model.symbol.ClassSymbol;
import com.vallaren.model.symbol.ClassTable;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.util.Point2;
import com.vallaren.util.Rectangle2;
import com.vallaren.util.RangeIndex;
import com.vallaren.util.RangeMap;

import java.util.Vector;

/**
 * EventBatch that keeps its entries in range maps and shifts them along
 * with text edits.
 */
public class BufferedEventBatch extends EventBatch {

    /**
     * Range entries written by applyLayout over begin..end. lookupTargetAt reads this map.
     */
    private RangeMap styles;

    /**
     * Point entries from applyContent, read back by lookupItem.
     */
    private RangeMap contents = new RangeMap();

    /**
     * Symbols queued by addItem. clear resets each one before the list is replaced.
     */
    private Vector pending;

    /**
     * Maps the start..end range of a layout entry to its ClassTable. lookupPair uses that value as
     * the key into offsets and sizes.
     */
    private RangeMap positions;

    /**
     * Holds each layout target's end point (endX, endY), not its start.
     */
    private RangeIndex sizes;

    /**
     * Point entries from applyTarget, read back by lookupTarget.
     */
    private RangeMap targets = new RangeMap();

    /**
     * Holds each layout target's start point (startX, startY).
     */
    private RangeIndex offsets;

    /**
     * Applies the same growth at (startX, startY) to all six structures. lookupPair reads
     * positions, offsets and sizes together, so leaving one out would put its keys out of step
     * with the others.
     */
    public void insertGap(int startX, int startY, int amount) {
        targets.growAt(startX, startY, amount);
        contents.growAt(startX, startY, amount);
        styles.growAt(startX, startY, amount);
        positions.growAt(startX, startY, amount);
        offsets.shiftOffsets(startX, startY, amount);
        sizes.shiftOffsets(startX, startY, amount);
    }

    /**
     * Splits every structure at (startX, startY). The two indexes use splitLine where the maps use
     * splitAt.
     */
    public void removeGap(int startX, int startY) {
        targets.splitAt(startX, startY);
        contents.splitAt(startX, startY);
        styles.splitAt(startX, startY);
        positions.splitAt(startX, startY);
        offsets.splitLine(startX, startY);
        sizes.splitLine(startX, startY);
    }

    /**
     * contents and targets are already created at their declarations, so only the other four
     * structures and the list are built here.
     */
    public BufferedEventBatch() {
        styles = new RangeMap();
        positions = new RangeMap();
        offsets = new RangeIndex();
        sizes = new RangeIndex();
        pending = new Vector();
    }

    /**
     * Removes the span startX..endX on row startY from every structure: the maps collapse the
     * range and the indexes delete their entries in it.
     */
    public void shiftGap(int startX, int startY, int endX) {
        targets.collapseRange(startX, startY, endX);
        contents.collapseRange(startX, startY, endX);
        styles.collapseRange(startX, startY, endX);
        positions.collapseRange(startX, startY, endX);
        offsets.deleteRange(startX, startY, endX);
        sizes.deleteRange(startX, startY, endX);
    }

    /**
     * Merges the buckets, or lines for the indexes, between startY and endY in all six structures.
     */
    public void collapseGap(int startY, int endY) {
        targets.mergeBuckets(startY, endY);
        contents.mergeBuckets(startY, endY);
        styles.mergeBuckets(startY, endY);
        positions.mergeBuckets(startY, endY);
        offsets.mergeLines(startY, endY);
        sizes.mergeLines(startY, endY);
    }

    /**
     * Queued symbols are reset first. The structures are emptied after that, and pending is
     * replaced with a new list.
     */
    public void clear() {
        for (int i = 0; i < pending.size(); ++i) {
            ((ClassSymbol) pending.elementAt(i)).reset();
        }
        targets.reset();
        contents.reset();
        styles.reset();
        positions.reset();
        offsets.init();
        sizes.init();
        pending = new Vector();
    }

    /**
     * Records one layout entry keyed by aTarget: the start point goes to offsets, the end point to
     * sizes, begin..end to styles, and start..end to positions. With these in place, lookupPair
     * can recover both corners from any point inside the range.
     */
    public void applyLayout(int startX, int startY, int endX, int endY, int begin, int begin2, int end, int end2, ClassTable aTarget) {
        offsets.put(aTarget, startX, startY);
        sizes.put(aTarget, endX, endY);
        styles.putRange(aTarget, begin, begin2, end, end2);
        positions.putRange(aTarget, startX, startY, endX, endY);
    }

    public void applyContent(int startX, int startY, ClassSymbol xtype) {
        contents.putPoint(xtype, startX, startY);
    }

    public void applyTarget(int startX, int startY, ClassTable xtype) {
        targets.putPoint(xtype, startX, startY);
    }

    /**
     * There is no isInner check here, unlike EventBatch.addItem, so every symbol is queued.
     */
    public void addItem(ClassSymbol aSymbol) {
        pending.addElement(aSymbol);
    }

    /**
     * Returns null when styles.uniformValue throws IntegrityException for this span.
     */
    public ClassTable lookupTargetAt(int startX, int startY, int cursorL) {
        try {
            return (ClassTable) styles.uniformValue(startX, startY, cursorL);
        } catch (IntegrityException numlookup) {
        }
        return null;
    }

    public ClassSymbol lookupItem(int startX, int startY) {
        try {
            return (ClassSymbol) contents.lookupValue(startX, startY);
        } catch (IntegrityException numlookup) {
        }
        return null;
    }

    public ClassTable lookupTarget(int lineX, int colPtr) {
        try {
            return (ClassTable) targets.lookupValue(lineX, colPtr);
        } catch (IntegrityException numlookup) {
        }
        return null;
    }

    /**
     * Returns the rectangle spanned by the stored start and end positions
     * of the entry at the given point, or null if there is none.
     */
    public Rectangle2 lookupPair(int lineX, int colPtr) {
        try {
            // The value found here is the ClassTable stored by applyLayout, and it is the key for
            // both indexes.
            Object val = positions.lookupValue(lineX, colPtr);
            Point2 a = offsets.positionOf(val);
            Point2 b = sizes.positionOf(val);
            return new Rectangle2(a, b);
        } catch (IntegrityException numlookup) {
        }
        return null;
    }
}
