/*
 * Grid indexes named entries, text ranges, Catalog regions and Block spans by row and column, and
 * reports changes to ChangeObserver listeners. Named entries are staged in pending and
 * pendingBuffer and replace the committed entries and activeEntries only in commitPending. Blocks
 * are staged in spanTree and spanBuffer, and notifyMarks copies them into spanIndex and
 * overlayBuffer, which the lookup methods read. Row edits go through shiftMarks, unshiftMarks,
 * restoreMarks and dropMarks, which apply the same operation to the eight positional structures.
 * Listener callbacks run after the monitor is released, over the current listeners array.
 */
package com.vallaren.grid;

import com.vallaren.evaluator.ArrayType;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.rangemap.IntPair;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.rangemap.LineSegment;
import com.vallaren.rangemap.OffsetIndex;
import com.vallaren.rangemap.RangeMap;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Grid {
	private SessionManager owner;
	private RangeMap cellIndex;
	private Vector entries;
	private OffsetIndex activeEntries;
	private static final boolean strictMode = false;
	private static final boolean autoRefresh = false;
	private static final boolean wrapText = false;
	private static final boolean showGrid = false;
	private static final boolean readOnly = false;
	private static final boolean verbose = false;
	private static final boolean locked = false;
	private RangeMap rowRanges;
	private RangeMap colRanges;
	private boolean changed;
	private boolean suspended;
	private int focusCol;
	private int focusRow;
	/**
	 * Last view position given to a lookup or select call; a new block whose range contains it is
	 * loaded right away.
	 */
	private int viewCol;
	private int viewRow;
	private Hashtable listenerSet;
	/**
	 * Rebuilt as a new array on every add or remove, so a loop outside the monitor keeps iterating
	 * the array it started with.
	 */
	private ChangeObserver listeners[] = new ChangeObserver[0];
	private Vector pending;
	private OffsetIndex pendingBuffer;
	private RangeMap spanTree;
	private OffsetIndex spanBuffer;
	private RangeMap spanIndex;
	private static final boolean hidden = false;
	private OffsetIndex overlayBuffer;
    /**
     * Staged only: getEntry and entryCount see the group after commitPending swaps the staging
     * vector in.
     */
    synchronized void addEntry(Group group, int r, int c) {
        pendingBuffer.putAt(group, r, c);
        pending.addElement(group);
    }
    /**
     * The changed flag goes from false to true once, and only that first call fires onOpen. Later
     * calls just record the range until suspend or resume recompute the flag.
     */
    void emitTextSpan(String key, int rMin, int rMax, int cMin, int cMax) {
        boolean notifyChanged = false;
        synchronized (this) {
            rowRanges.put(key, rMin, rMax, cMin, cMax);
            if (!changed) {
                changed = true;
                notifyChanged = true;
            }
        }
        if (notifyChanged) {
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].onOpen(this);
            }
        } 
    }
    /**
     * Same one-time onOpen rule as emitTextSpan, for column ranges.
     */
    void emitText(String key, int cMin, int cMax) {
        boolean notifyChanged = false;
        synchronized (this) {
            // The column map is keyed on a column pair only, unlike rowRanges, which takes a full
            // rectangle.
            colRanges.put(key, cMin, cMax);
            if (!changed) {
                changed = true;
                notifyChanged = true;
            }
        }
        if (notifyChanged) {
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].onOpen(this);
            }
        } 
    }
    /**
     * The child is linked to its parent at once but positioned only in the staging buffer, so
     * locate finds it only after commitPending.
     */
    synchronized void addGroupEntry(Named entry, Group parent, int r, int c) {
        pendingBuffer.putAt(entry, r, c);
        parent.addChild(entry);
    }
	/**
	 * The Hashtable is keyed by the listener itself, so adding the same listener twice leaves one
	 * copy in the array.
	 */
	public synchronized void addListener(ChangeObserver listener) {
        listenerSet.put(listener, listener);
        listeners = new ChangeObserver[listenerSet.size()];
        int i = 0;
        for (Enumeration e = listenerSet.elements(); e.hasMoreElements();) {
            listeners[i++] = (ChangeObserver)e.nextElement();
        }
	}
    /**
     * Resets every index and both flags; spanIndex and spanTree are the only maps built with the
     * true argument.
     */
    synchronized void init() {
        entries = new Vector();
        activeEntries = new OffsetIndex();
        pending = new Vector();
        pendingBuffer = new OffsetIndex();
        rowRanges = new RangeMap();
        colRanges = new RangeMap();
        spanIndex = new RangeMap(true);
        overlayBuffer = new OffsetIndex();
        spanTree = new RangeMap(true);
        spanBuffer = new OffsetIndex();
        cellIndex = new RangeMap();
        changed = false;
        suspended = false;
    }
    /**
     * Clears Catalog regions in the rectangle; text ranges and blocks are untouched.
     */
    synchronized void markSpans(int rMin, int rMax, int cMin, int cMax) {
        cellIndex.clearRange(rMin, rMax, cMin, cMax);
    }
    synchronized void markSpan(int rMin, int rMax, int cMin, int cMax) {
        rowRanges.clearRange(rMin, rMax, cMin, cMax);
        colRanges.clearRange(rMin, rMax, cMin, cMax);
    }
    /**
     * Clears only the staged blocks; lookups keep seeing the published ones until notifyMarks
     * republishes this rectangle.
     */
    synchronized void markCols(int rMin, int rMax, int cMin, int cMax) {
        spanTree.clearRange(rMin, rMax, cMin, cMax);
        spanBuffer.deleteRange(rMin, rMax, cMin, cMax);
    }
    /**
     * Uses the name-only Block constructor. The block is stored over its range in spanTree and at
     * the shared anchor (r, c) in spanBuffer.
     */
    private void addRowSpan(ClassSymbol cSymbol, String methodName, int index, int size, int r, int c, int rMin, int cMin, int rMax, int cMax) {
        Block block = new Block(cSymbol, methodName, index, size);
        // Blocks covering the current view position are loaded eagerly
        if (LineSegment.isOnSegment(rMin, cMin, rMax, cMax, viewRow, viewCol)) {
            block.load();
        }
        spanTree.put(block, rMin, cMin, rMax, cMax);
        spanBuffer.putAt(block, r, c);
    }
    /**
     * mins and maxs are parallel arrays and maxs must be at least as long as mins; every block of
     * one call shares anchor p and differs by index i, with size equal to mins.length.
     */
    void addRowSpans(ClassSymbol cSymbol, String methodName, IntPair p, IntPair[] mins, IntPair[] maxs) {
        for (int i = 0; i < mins.length; i++) {
            addRowSpan(cSymbol, methodName, i, mins.length, p.getRow(), p.getColumn(), mins[i].getRow(), mins[i].getColumn(), maxs[i].getRow(), maxs[i].getColumn());
        }
    }
    /**
     * Returns the new region only when it sits at the current focus, so the caller can act on it
     * at once; otherwise it returns null. For example, with focus (4,7), a region at (4,7) is
     * returned and one at (4,8) gives null.
     */
    synchronized Catalog createRegion(ArrayType type, ClassSymbol cSymbol, int r, int c) {
        Catalog entry = new Catalog(type, cSymbol);
        cellIndex.put(entry, r, c);
        return (r == focusRow && c == focusCol) ? entry : null;
    }
    synchronized Catalog createPairRegion(ClassSymbol typeSymbol, ClassSymbol cSymbol, int r, int c) {
        Catalog block = new Catalog(typeSymbol, cSymbol, true);
        cellIndex.put(block, r, c);
        return (r == focusRow && c == focusCol) ? block : null;
    }
    /**
     * Uses the constructor-listing Block mode.
     */
    private void addColSpan(ClassSymbol typeSymbol, ClassSymbol cSymbol, int index, int size, int r, int c, int rMin, int cMin, int rMax, int cMax) {
        Block block = new Block(typeSymbol, cSymbol, index, size);
        if (LineSegment.isOnSegment(rMin, cMin, rMax, cMax, viewRow, viewCol)) {
            block.load();
        }
        spanTree.put(block, rMin, cMin, rMax, cMax);
        spanBuffer.putAt(block, r, c);
    }
    void addColSpans(ClassSymbol typeSymbol, ClassSymbol cSymbol, IntPair p, IntPair[] mins, IntPair[] maxs) {
        for (int i = 0; i < mins.length; i++) {
            addColSpan(typeSymbol, cSymbol, i, mins.length, p.getRow(), p.getColumn(), mins[i].getRow(), mins[i].getColumn(), maxs[i].getRow(), maxs[i].getColumn());
        }
    }
    synchronized Catalog createFlaggedRegion(ClassSymbol typeSymbol, ClassSymbol cSymbol, int r, int c) {
        Catalog block = new Catalog(typeSymbol, cSymbol, false);
        cellIndex.put(block, r, c);
        return (r == focusRow && c == focusCol) ? block : null;
    }
    /**
     * Passes false for descending, so the block loads with findMethods(source, name, false).
     */
    private void addNamedRowSpan(ClassSymbol typeSymbol, ClassSymbol cSymbol, String methodName, int index, int size, int r, int c, int rMin, int cMin, int rMax, int cMax) {
        Block block = new Block(typeSymbol, cSymbol, methodName, index, size, false);
        if (LineSegment.isOnSegment(rMin, cMin, rMax, cMax, viewRow, viewCol)) {
            block.load();
        }
        spanTree.put(block, rMin, cMin, rMax, cMax);
        spanBuffer.putAt(block, r, c);
    }
    void addNamedRowSpans(ClassSymbol typeSymbol, ClassSymbol cSymbol, String methodName, IntPair p, IntPair[] mins, IntPair[] maxs) {
        for (int i = 0; i < mins.length; i++) {
            addNamedRowSpan(typeSymbol, cSymbol, methodName, i, mins.length, p.getRow(), p.getColumn(), mins[i].getRow(), mins[i].getColumn(), maxs[i].getRow(), maxs[i].getColumn());
        }
    }
    /**
     * Passes true for descending, so the block loads with findMethods(source, name, true).
     */
    private void addNamedColSpan(ClassSymbol typeSymbol, ClassSymbol cSymbol, String methodName, int index, int size, int r, int c, int rMin, int cMin, int rMax, int cMax) {
        Block block = new Block(typeSymbol, cSymbol, methodName, index, size, true);
        if (LineSegment.isOnSegment(rMin, cMin, rMax, cMax, viewRow, viewCol)) {
            block.load();
        }
        spanTree.put(block, rMin, cMin, rMax, cMax);
        spanBuffer.putAt(block, r, c);
    }
    void addNamedColSpans(ClassSymbol typeSymbol, ClassSymbol cSymbol, String methodName, IntPair p, IntPair[] mins, IntPair[] maxs) {
        for (int i = 0; i < mins.length; i++) {
            addNamedColSpan(typeSymbol, cSymbol, methodName, i, mins.length, p.getRow(), p.getColumn(), mins[i].getRow(), mins[i].getColumn(), maxs[i].getRow(), maxs[i].getColumn());
        }
    }
    /**
     * Stores the view position, then scans the published blocks whose range covers it. For
     * example, a block anchored at (10,4) matches r=10, c=5. A block with no anchor in
     * overlayBuffer raises IntegrityException and is skipped.
     */
    public synchronized boolean hasSpanAt(int r, int c, int rView, int cView) {
        viewRow = rView;
        viewCol = cView;
        for (Enumeration spans = spanIndex.rangesAt(rView, cView); spans.hasMoreElements();) {
            Block block = (Block)spans.nextElement();
            try {
                IntPair p = overlayBuffer.positionOf(block);
                // Matches the cell directly after the block's anchor
                if (r == p.getRow() && c == p.getColumn() + 1) return true;
            } catch (IntegrityException e) {
            }
        }
        return false;
    }
	public synchronized Group getEntry(int index) {
        return (Group)entries.elementAt(index);
	}
    /**
     * Row ranges come first in the result, then column ranges.
     */
    public synchronized String[] getLabels(int r, int c) {
        Vector parts = new Vector();
        for (Enumeration rowSpans = rowRanges.rangesAt(r, c); rowSpans.hasMoreElements();) {
            parts.addElement(rowSpans.nextElement());
        }
        // Fall back to the column to the left when nothing is found at the position itself
        Enumeration colSpans = colRanges.contains(r, c) ? colRanges.rangesAt(r, c) : colRanges.rangesAt(r, c - 1);
        while (colSpans.hasMoreElements()) {
            parts.addElement(colSpans.nextElement());
        }
        String[] out = new String[parts.size()];
        parts.copyInto(out);
        return out;
    }
    /**
     * The segment runs over the name's characters on one row; for example, anchor (3,8) with name
     * "abc" gives (3,8) to (3,10). An entry that is not committed makes positionOf throw
     * IntegrityException, which propagates.
     */
    public synchronized LineSegment locate(Named entry) throws IntegrityException {
        IntPair p = activeEntries.positionOf(entry);
        int len = entry.getName().length();
        return new LineSegment(p.getRow(), p.getColumn(), p.getRow(), p.getColumn() + len - 1);
    }
    /**
     * Matches like hasSpanAt, but the view position is not stored. If several blocks match, the
     * last one enumerated wins. With no match it throws instead of returning -1.
     */
    public synchronized int indexOf(int r, int c, int rView, int cView) throws IntegrityException {
        int result = -1;
        for (Enumeration spans = spanIndex.rangesAt(rView, cView); spans.hasMoreElements();) {
            Block block = (Block)spans.nextElement();
            try {
                IntPair p = overlayBuffer.positionOf(block);
                if (r == p.getRow() && c == p.getColumn() + 1) {
                    result = block.getIndex();
                }
            } catch (IntegrityException e) {
            }
        }
        if (result >= 0) return result;
        throw new IntegrityException();
    }
	public synchronized int entryCount() {
        return entries.size();
	}
    /**
     * Returns the cell right after the anchor of the one block at (r,c). If there is no block or
     * no anchor, it returns (0,0).
     */
    public synchronized IntPair lookupCell(int r, int c) {
        viewRow = r;
        viewCol = c;
        try {
            Block block = (Block)spanIndex.valueAt(r, c);
            IntPair p = overlayBuffer.positionOf(block);
            return new IntPair(p.getRow(), p.getColumn() + 1);
        } catch (IntegrityException e) {
            return new IntPair(0, 0);
        }
    }
	/**
	 * The focus is stored even when no region exists there; the result only reports whether one
	 * does.
	 */
	public synchronized boolean setFocus(int r, int c) {
        focusRow = r;
        focusCol = c;
        return cellIndex.contains(r, c);
	}
	public synchronized boolean isChanged() {
        return changed;
	}
    /**
     * Checks the column to the left as well, the same fallback getLabels uses.
     */
    public synchronized boolean hasContent(int r, int c) {
        return rowRanges.contains(r, c) || colRanges.contains(r, c) || colRanges.contains(r, c - 1);
    }
    public synchronized boolean hasRow(int r) {
        return rowRanges.rowHasEntries(r) || colRanges.rowHasEntries(r);
    }
    public synchronized boolean isOriginAt(int r, int c) {
        viewRow = r;
        viewCol = c;
        return spanIndex.contains(r, c);
    }
    /**
     * The same shift is applied to all eight positional structures, so adding a new index means
     * adding it here and in the three methods below. The staging buffer pendingBuffer is not
     * shifted.
     */
    synchronized void shiftMarks(int rRef, int rEnd, int shift) {
        activeEntries.shiftOffsets(rRef, rEnd, shift);
        rowRanges.stretchRow(rRef, rEnd, shift);
        colRanges.stretchRow(rRef, rEnd, shift);
        spanIndex.stretchRow(rRef, rEnd, shift);
        overlayBuffer.shiftOffsets(rRef, rEnd, shift);
        spanTree.stretchRow(rRef, rEnd, shift);
        spanBuffer.shiftOffsets(rRef, rEnd, shift);
        cellIndex.stretchRow(rRef, rEnd, shift);
    }
    /**
     * Same eight structures as shiftMarks, with the split operation of each.
     */
    synchronized void unshiftMarks(int rRef, int rEnd) {
        activeEntries.splitChain(rRef, rEnd);
        rowRanges.splitRow(rRef, rEnd);
        colRanges.splitRow(rRef, rEnd);
        spanIndex.splitRow(rRef, rEnd);
        overlayBuffer.splitChain(rRef, rEnd);
        spanTree.splitRow(rRef, rEnd);
        spanBuffer.splitChain(rRef, rEnd);
        cellIndex.splitRow(rRef, rEnd);
    }
	public synchronized boolean isSuspended() {
        return suspended;
	}
	/**
	 * owner receives selections whose target is not loaded yet.
	 */
	Grid(SessionManager owner) {
        listenerSet = new Hashtable();
        this.owner = owner;
        init();
	}
    /**
     * Publishes staged blocks for the rectangle. The published copy is cleared first, so blocks
     * removed from staging also disappear. Then the range tree and the anchors are copied over.
     */
    void notifyMarks(int rMin, int rMax, int cMin, int cMax) {
        synchronized (this) {
            spanIndex.clearRange(rMin, rMax, cMin, cMax);
            spanTree.copyRange(rMin, rMax, cMin, cMax, spanIndex);
            overlayBuffer.deleteRange(rMin, rMax, cMin, cMax);
            spanBuffer.copyRangeTo(rMin, rMax, cMin, cMax, overlayBuffer);
        }
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].onRangeChanged(this, rMin, rMax, cMin, cMax);
        }
    }
    /**
     * Same eight structures as shiftMarks, collapsing by shift rows.
     */
    synchronized void restoreMarks(int rRef, int rEnd, int shift) {
        activeEntries.collapseOffsets(rRef, rEnd, shift);
        rowRanges.deleteRange(rRef, rEnd, shift);
        colRanges.deleteRange(rRef, rEnd, shift);
        spanIndex.deleteRange(rRef, rEnd, shift);
        overlayBuffer.collapseOffsets(rRef, rEnd, shift);
        spanTree.deleteRange(rRef, rEnd, shift);
        spanBuffer.collapseOffsets(rRef, rEnd, shift);
        cellIndex.deleteRange(rRef, rEnd, shift);
    }
    /**
     * Same eight structures as shiftMarks, merging rows.
     */
    synchronized void dropMarks(int rRef, int rEnd) {
        activeEntries.mergeChains(rRef, rEnd);
        rowRanges.mergeRows(rRef, rEnd);
        colRanges.mergeRows(rRef, rEnd);
        spanIndex.mergeRows(rRef, rEnd);
        overlayBuffer.mergeChains(rRef, rEnd);
        spanTree.mergeRows(rRef, rEnd);
        spanBuffer.mergeChains(rRef, rEnd);
        cellIndex.mergeRows(rRef, rEnd);
    }
	public synchronized void removeListener(ChangeObserver listener) {
        listenerSet.remove(listener);
        listeners = new ChangeObserver[listenerSet.size()];
        int i = 0;
        for (Enumeration e = listenerSet.elements(); e.hasMoreElements();) {
            listeners[i++] = (ChangeObserver)e.nextElement();
        }
	}
    void notifyRegion(Catalog entry, int row, int col) {
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].onEntry(this, entry, row, col);
        }
    }
    /**
     * The fire and notify helpers below call listeners without taking the monitor.
     */
    void fireMarks(int rMin, int rMax, int cMin, int cMax) {
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].onRange(this, rMin, rMax, cMin, cMax);
        }
    }
	void emitSpan(int rMin, int rMax, int cMin, int cMax) {
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].onRangeRemoved(this, rMin, rMax, cMin, cMax);
        }
	}
	void notifyBlock(Block block, int row, int col) {
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].onSpan(this, block, row, col);
        }
	}
    /**
     * A missing region makes lookup throw, and the method returns without notifying anyone. A
     * loaded region goes straight to listeners; otherwise owner.setCurrentNode is called.
     */
    public void selectRegion(int r, int c) {
        focusRow = r;
        focusCol = c;
        Catalog entry;
        synchronized (this) {
            try {
                entry = (Catalog)cellIndex.lookup(r, c);
            } catch (IntegrityException ex) {
                return;
            }
        }
        if (entry.isLoaded()) {
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].onEntry(this, entry, r, c);
            }
        } else {
            owner.setCurrentNode(this, entry, r, c);
        }
    }
    /**
     * The block is found as in hasSpanAt, with the last match winning. Listeners get the view
     * position, not (r,c).
     */
    public void selectSpan(int r, int c, int rView, int cView) {
        viewRow = rView;
        viewCol = cView;
        Block targetSpan = null;
        synchronized (this) {
            for (Enumeration spans = spanIndex.rangesAt(rView, cView); spans.hasMoreElements();) {
                Block block = (Block)spans.nextElement();
                try {
                    IntPair p = overlayBuffer.positionOf(block);
                    if (r == p.getRow() && c == p.getColumn() + 1) {
                        targetSpan = block;
                    }
                } catch (IntegrityException e) {
                }
            }
            if (targetSpan == null) {
                return;
            }
        }
        if (targetSpan.isLoaded()) {
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].onSpan(this, targetSpan, rView, cView);
            }
        } else {
            owner.setCurrentItem(this, targetSpan, rView, cView);
        }
    }
    /**
     * Clears changed so the next emitText or emitTextSpan fires onOpen again.
     */
    void suspend() {
        synchronized (this) {
            suspended = true;
            changed = false;
        }
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].onOpen(this);
        }
    }
	/**
	 * Drops staged entries; the committed entries and activeEntries stay as they are.
	 */
	synchronized void clearPending() {
        pending = new Vector();
        pendingBuffer = new OffsetIndex();
	}
	/**
	 * changed is recomputed from whether any text range exists, not restored to its value before
	 * suspend.
	 */
	void resume() {
        synchronized (this) {
            changed = !rowRanges.isEmpty() || !colRanges.isEmpty();
            suspended = false;
        }
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].onOpen(this);
        }
	}
	/**
	 * The staging pair becomes the committed pair, and fresh staging containers are made so later
	 * adds do not change what was committed.
	 */
	void commitPending() {
        synchronized (this) {
            entries = pending;
            activeEntries = pendingBuffer;
            pending = new Vector();
            pendingBuffer = new OffsetIndex();
        }
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].onClose(this);
        }
	}
    // The tree builder's names: a declared type, member or nested type is placed at the start of
    // its name (the span's end is not needed: locate() takes the length from the name).
    void emitGroup(Group group, IntPair end, IntPair start) { addEntry(group, start.getRow(), start.getColumn()); }
    void emitNestedGroup(Group group, Group parent, IntPair end, IntPair start) { addGroupEntry(group, parent, start.getRow(), start.getColumn()); }
    void emitTitle(Named entry, Group parent, IntPair end, IntPair start) { addGroupEntry(entry, parent, start.getRow(), start.getColumn()); }
}
