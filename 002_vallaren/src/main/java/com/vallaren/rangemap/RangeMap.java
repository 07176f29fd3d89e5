package com.vallaren.rangemap;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>
 * Associate a collection of objects with ranges of (row, column) points for
 * fast lookup by point.  A range runs from a start point to an end point and
 * may span several rows; within each row it covers a span of columns.  The
 * objects covering a given point can then be listed with rangesAt(row, col).
 */
 
public class RangeMap {

/**
 * Columns are inclusive on both ends; MAX_COL as an end means the range runs to the end of its
 * row.
 */
private static final int MIN_ROW = 0;
private static final int MIN_COL = 0;
private static final int MAX_ROW = 2147483647;
private static final int MAX_COL = 2147483647;

/**
 * Indexed by row; each element is a RowList or null, and null means the row holds no ranges.
 */
private Vector rows;
private boolean ignoreLeftNeighbor;
/**
 *  Clear all ranges between the two specified points.
 */
public final void clearRange(IntPair from, IntPair to) {
	clearRange(from.getRow(), from.getColumn(), to.getRow(), to.getColumn());
}

/**
 *  Clear all ranges from the specified range of points.
 */
public final void clearRange(int row1, int col1, int row2, int col2) {
	if (row1 > row2) return;
	if (row2 < MIN_ROW) return;
	if (row1 == row2 && col1 > col2) return;
	if (row1 < MIN_ROW) {
		row1 = MIN_ROW;
		col1 = MIN_COL;
	}
	// Rows past the table hold nothing, so the end is clamped to the last row's full width.
	if (row2 >= rows.size()) {
		row2 = rows.size() - 1;
		col2 = MAX_COL;
		if (row1 > row2) return;
	}
	if (row1 == row2) {
		clearRow(row1, col1, col2);
		return;
	}
	// A multi-row clear takes the first row from col1 rightward, middle rows whole, and the last
	// row up to col2.
	clearRow(row1, col1, MAX_COL);
	for (int r = row1 + 1; r < row2; ++ r) clearRow(r, MIN_COL, MAX_COL);
	clearRow(row2, MIN_COL, col2);
}

/**
 *  Empty out the table entirely, restoring it to its initial condition.
 */
public final void reset() {
	rows = new Vector();
	// The table always keeps at least one row slot after reset.
	rows.setSize(1);
}

/**
 *  Clear all ranges from the specified range of points.
 */
public final void clearRange(LineSegment ln) {
	clearRange(ln.getX1(), ln.getY1(), ln.getX2(), ln.getY2());
}

/**
 *  Clear all ranges within the specified range of columns.
 */
private void clearRow(int row, int c1, int c2) {
	// Four cases: a range inside [c1, c2] is unlinked, a range straddling both ends is split in
	// two, and a range overlapping one end is trimmed.
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) return;
	RangeNode n = RowList.getHead(list);
	RangeNode prev = null;
	while (n != null) {
		if (c1 <= RangeNode.getStart(n) && RangeNode.getEnd(n) <= c2) {
			if (prev == null) RowList.setHead(list, RangeNode.getNext(n));
			else RangeNode.setNext(prev, RangeNode.getNext(n));
		} else if (c1 > RangeNode.getStart(n) && RangeNode.getEnd(n) > c2) {
			// Split example: range 2..9 cleared at 4..6 leaves the new node sp at 2..3 ahead of n
			// at 7..9.
			RangeNode sp = new RangeNode();
			if (prev == null) RowList.setHead(list, sp);
			else RangeNode.setNext(prev, sp);
			RangeNode.setNext(sp, n);
			RangeNode.setValue(sp, RangeNode.getValue(n));
			RangeNode.setStart(sp, RangeNode.getStart(n));
			RangeNode.setEnd(sp, c1 - 1);
			RangeNode.setStart(n, c2 + 1);
			prev = n;
		} else if (c1 <= RangeNode.getStart(n) && RangeNode.getStart(n) <= c2) {
			RangeNode.setStart(n, c2 + 1);
			prev = n;
		} else if (c1 <= RangeNode.getEnd(n) && RangeNode.getEnd(n) <= c2) {
			RangeNode.setEnd(n, c1 - 1);
			prev = n;
		} else {
			prev = n;
		}
		n = RangeNode.getNext(n);
	}
	// An emptied row goes back to null so the other methods treat it as having no ranges.
	if (RowList.getHead(list) == null) rows.setElementAt(null, row);
}

/**
 *  Copy all ranges in the specified range of points to another table.
 */
public final void copyRange(int row1, int col1, int row2, int col2, RangeMap to) {
	if (row1 > row2) return;
	if (row2 < MIN_ROW) return;
	if (row1 == row2 && col1 > col2) return;
	if (row1 < MIN_ROW) {
		row1 = MIN_ROW;
		col1 = MIN_COL;
	}
	if (row2 >= rows.size()) {
		row2 = rows.size() - 1;
		col2 = MAX_COL;
		if (row1 > row2) return;
	}
	if (row1 == row2) {
		copyRow(row1, col1, col2, to);
		return;
	}
	copyRow(row1, col1, MAX_COL, to);
	for (int r = row1 + 1; r < row2; ++ r) copyRow(r, MIN_COL, MAX_COL, to);
	copyRow(row2, MIN_COL, col2, to);
}

/**
 *  Copy a range of columns from a particular row to another range.
 */
private void copyRow(int row, int c1, int c2, RangeMap to) {
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) return;
	RangeNode n = RowList.getHead(list);
	while (n != null) {
		if (c1 <= RangeNode.getStart(n) && RangeNode.getEnd(n) <= c2) {
			// Entries are appended so the destination keeps this row's order; the destination row
			// is coalesced afterwards.
			to.addEntry(RangeNode.getValue(n), row, RangeNode.getStart(n), RangeNode.getEnd(n), true);
		} else if (c1 > RangeNode.getStart(n) && RangeNode.getEnd(n) > c2) {
			to.addEntry(RangeNode.getValue(n), row, c1, c2, true);
		} else if (c1 <= RangeNode.getStart(n) && RangeNode.getStart(n) <= c2) {
			to.addEntry(RangeNode.getValue(n), row, RangeNode.getStart(n), c2, true);
		} else if (c1 <= RangeNode.getEnd(n) && RangeNode.getEnd(n) <= c2) {
			to.addEntry(RangeNode.getValue(n), row, c1, RangeNode.getEnd(n), true);
		}
		n = RangeNode.getNext(n);
	}
	to.coalesceRow(row);
}

/**
 *  Enumerate all ranges in the system which the specified point lies in.
 */
public final Enumeration rangesAt(IntPair pt) {
	return rangesAt(pt.getRow(), pt.getColumn());
}

/**
 *  Enumerate all ranges in the system which the specified point lies in.
 */
public final Enumeration rangesAt(int row, int col) {
	if (row < MIN_ROW) return new RangeEnumerator(null, col);
	if (row >= rows.size()) return new RangeEnumerator(null, col);
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) return new RangeEnumerator(null, col);
	return new RangeEnumerator(RowList.getHead(list), col);
}

/**
 *  Get the last object found at this point.  If there's no object at that
 * point, we raise an IntegrityException.
 */
public final Object valueAt(IntPair pt) throws IntegrityException {
	return valueAt(pt.getRow(), pt.getColumn());
}

/**
 *  Get the last object found at this point.  If there's no object at that
 * point, we raise an IntegrityException.
 */
public final Object valueAt(int row, int col) throws IntegrityException {
	if (row < MIN_ROW) throw new IntegrityException();
	if (row >= rows.size()) throw new IntegrityException();
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) throw new IntegrityException();
	Object result = null;
	RangeNode n = RowList.getHead(list);
	while (n != null) {
		// Keeps scanning, so the last covering entry in list order wins.
		if (RangeNode.getStart(n) <= col && col <= RangeNode.getEnd(n)) result = RangeNode.getValue(n);
		n = RangeNode.getNext(n);
	}
	if (result != null) return result;
	throw new IntegrityException();
}

/**
 *  Determine if within this range, all locations have the same value.  If
 * so, then return the matching value.  Otherwise, throw an integrity
 * exception.
 */
public final Object requireUniform(int row, int col, int width) throws IntegrityException {
	Object v = lookup(row, col);
	// Compared by identity, not equals; a width of 1 or less checks only col, and any uncovered
	// column throws.
	for (int c = col + 1; c < col + width; ++ c) {
		if (v != lookup(row, c)) throw new IntegrityException();
	}
	return v;
}

/**
 *  This is like valueAt, but it returns the first object found at this
 * point.  It throws an exception if the point is not contained inside any
 * object.
 */
public final Object lookup(int row, int col) throws IntegrityException {
	if (row < MIN_ROW) throw new IntegrityException();
	if (row >= rows.size()) throw new IntegrityException();
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) throw new IntegrityException();
	RangeNode n = RowList.getHead(list);
	while (n != null) {
		// Returns the first covering entry, which after put is the most recently added one.
		if (RangeNode.getStart(n) <= col && col <= RangeNode.getEnd(n)) return RangeNode.getValue(n);
		n = RangeNode.getNext(n);
	}
	throw new IntegrityException();
}

/**
 *  This is like valueAt, but it returns the first object found at this
 * point.  It throws an exception if the point is not contained inside any
 * object.
 */
public final Object lookup(IntPair pt) throws IntegrityException {
	return lookup(pt.getRow(), pt.getColumn());
}

/**
 * Find out if this particular object is a value of any range at this point.
 */
public final boolean hasValue(Object obj, int row, int col) {
	if (row < MIN_ROW) return false;
	if (row >= rows.size()) return false;
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) return false;
	RangeNode n = RowList.getHead(list);
	while (n != null) {
		if (RangeNode.getStart(n) <= col && col <= RangeNode.getEnd(n)) {
			// Values are compared with equals, so stored values must be non-null.
			if (RangeNode.getValue(n).equals(obj)) return true;
		}
		n = RangeNode.getNext(n);
	}
	return false;
}

/**
 *  Check to see if any row of the table holds an entry.
 */
public final boolean hasEntries() {
	for (int i = 0; i < rows.size(); ++ i) {
		RowList list = (RowList)rows.elementAt(i);
		if (list != null && RowList.getHead(list) != null) return true;
	}
	return false;
}

/**
 *  Is this point included in any object?
 */
public final boolean contains(IntPair pt) {
	return contains(pt.getRow(), pt.getColumn());
}

/**
 *  Is this point included in any object?
 */
public final boolean contains(int row, int col) {
	if (row < MIN_ROW) return false;
	if (row >= rows.size()) return false;
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) return false;
	RangeNode n = RowList.getHead(list);
	while (n != null) {
		if (RangeNode.getStart(n) <= col && col <= RangeNode.getEnd(n)) return true;
		n = RangeNode.getNext(n);
	}
	return false;
}

/**
 *  Does this row have any entry?
 */
public final boolean rowHasEntries(int row) {
	if (row < MIN_ROW) return false;
	if (row >= rows.size()) return false;
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) return false;
	if (RowList.getHead(list) == null) return false;
	return true;
}

/**
 *  Add a value to the mapping table.  Any existing values within this range
 * are overwritten.
 */
public final void put(Object value, LineSegment ln) {
	put(value, ln.getX1(), ln.getY1(), ln.getX2(), ln.getY2());
}

/**
 *  Add a value to the mapping table.  Any existing values within this range
 * are overwritten.
 */
public final void put(Object value, IntPair from, IntPair to) {
	put(value, from.getRow(), from.getColumn(), to.getRow(), to.getColumn());
}

/**
 *  Add a value to the mapping table.  Any existing values within this range are
 * overwritten.
 */
public final void put(Object value, int row, int col) {
	put(value, row, col, row, col);
}

/**
 *  Add a value to the mapping table.  Any existing values within this range are
 * overwritten.
 */
public final void put(Object value, IntPair pt) {
	put(value, pt.getRow(), pt.getColumn(), pt.getRow(), pt.getColumn());
}

/**
 * Add a value to the mapping table.  Any existing values within this range are
 * overwritten.
 */
public final void put(Object value, int row1, int col1, int row2, int col2) {
	if (row1 < MIN_ROW) row1 = MIN_ROW;
	if (row1 > row2) return;
	// Grows the vector so row2 exists; new slots are null.
	if (rows.size() <= row2) rows.setSize(row2 + 1);
	if (row1 == row2) {
		// Entries are pushed at the head of the row list, ahead of older overlapping entries.
		addEntry(value, row1, col1, col2, false);
		coalesceRow(row1);
		return;
	}
	addEntry(value, row1, col1, MAX_COL, false);
	coalesceRow(row1);
	for (int r = row1 + 1; r < row2; ++ r) {
		addEntry(value, r, MIN_COL, MAX_COL, false);
		coalesceRow(r);
	}
	addEntry(value, row2, MIN_COL, col2, false);
	coalesceRow(row2);
}

/**
 *  Add an entry to the linked list without testing for existing overlaps.
 */
private void addEntry(Object value, int row, int start, int end, boolean append) {
	if (rows.size() <= row) rows.setSize(row + 1);
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) rows.setElementAt(list = new RowList(), row);
	// Append walks to the tail to preserve order; otherwise the node becomes the new head.
	if (append) {
		RangeNode e = null;
		for (RangeNode n = RowList.getHead(list); n != null; n = RangeNode.getNext(n)) e = n;
		RangeNode added = new RangeNode();
		RangeNode.setStart(added, start);
		RangeNode.setEnd(added, end);
		RangeNode.setValue(added, value);
		if (e == null) RowList.setHead(list, added);
		else RangeNode.setNext(e, added);
		RangeNode.setNext(added, null);
	} else {
		RangeNode n = new RangeNode();
		RangeNode.setStart(n, start);
		RangeNode.setEnd(n, end);
		RangeNode.setValue(n, value);
		RangeNode.setNext(n, RowList.getHead(list));
		RowList.setHead(list, n);
	}
}

/**
 *  Push any ranges in this row which lie to the right of column c by the
 * specified number of columns.  A range that contains c grows by slack.
 * A range starting exactly at c also grows instead of moving if
 * ignoreLeftNeighbor is set, or if c is zero and the same value covers the
 * end of the previous row.
 */
public final void stretchRow(int row, int c, int slack) {
	if (row < MIN_ROW) return;
	if (row >= rows.size()) return;
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) return;
	RangeNode n = RowList.getHead(list);
	while (n != null) {
		// A range strictly containing c grows by slack; ends saturate at MAX_COL rather than
		// overflowing past it.
		if (c > RangeNode.getStart(n) && RangeNode.getEnd(n) >= c) {
			if (RangeNode.getEnd(n) > MAX_COL - slack) RangeNode.setEnd(n, MAX_COL);
			else RangeNode.setEnd(n, RangeNode.getEnd(n) + slack);
		} else if (c == RangeNode.getStart(n) && ignoreLeftNeighbor) {
			if (RangeNode.getEnd(n) > MAX_COL - slack) RangeNode.setEnd(n, MAX_COL);
			else RangeNode.setEnd(n, RangeNode.getEnd(n) + slack);
		} else if (c == RangeNode.getStart(n) && !ignoreLeftNeighbor && c == MIN_COL && hasValue(RangeNode.getValue(n), row - 1, MAX_COL)) {
			if (RangeNode.getEnd(n) > MAX_COL - slack) RangeNode.setEnd(n, MAX_COL);
			else RangeNode.setEnd(n, RangeNode.getEnd(n) + slack);
		} else if (c <= RangeNode.getStart(n)) {
			if (RangeNode.getStart(n) > MAX_COL - slack) RangeNode.setStart(n, MAX_COL);
			else RangeNode.setStart(n, RangeNode.getStart(n) + slack);
			if (RangeNode.getEnd(n) > MAX_COL - slack) RangeNode.setEnd(n, MAX_COL);
			else RangeNode.setEnd(n, RangeNode.getEnd(n) + slack);
		}
		n = RangeNode.getNext(n);
	}
}

/**
 *  Slice the row into two rows at the column specified, keeping everything
 * to the left in this row and putting everything from that column on into a
 * new row inserted after it.  A range that crosses the column is kept in
 * this row up to the row's end and continues at column zero of the new row.
 * A range starting exactly at the column is treated the same way if
 * ignoreLeftNeighbor is set, or if the column is zero and the same value
 * covers the end of the previous row; otherwise it moves entirely.
 */
public final void splitRow(int row, int c) {
	if (c < MIN_COL) return;
	if (row < MIN_ROW) return;
	if (row >= rows.size()) return;
	if (row == rows.size() - 1) rows.addElement(null);
	else rows.insertElementAt(null, row + 1);
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) return;
	RangeNode n = RowList.getHead(list);
	RangeNode prev = null;
	while (n != null) {
		// Example with c=5: range 7..9 moves to the new row as 2..4, and range 3..8 stays as
		// 3..MAX_COL with 0..3 added to the new row.
		if (RangeNode.getStart(n) > c) {
			if (prev != null) RangeNode.setNext(prev, RangeNode.getNext(n));
			else RowList.setHead(list, RangeNode.getNext(n));
			addEntry(RangeNode.getValue(n), row + 1, RangeNode.getStart(n) - c, RangeNode.getEnd(n) - c, true);
		} else if (RangeNode.getStart(n) == c && !ignoreLeftNeighbor && (c != MIN_COL || !hasValue(RangeNode.getValue(n), row - 1, MAX_COL))) {
			if (prev != null) RangeNode.setNext(prev, RangeNode.getNext(n));
			else RowList.setHead(list, RangeNode.getNext(n));
			addEntry(RangeNode.getValue(n), row + 1, RangeNode.getStart(n) - c, RangeNode.getEnd(n) - c, true);
		} else if (RangeNode.getEnd(n) >= c) {
			addEntry(RangeNode.getValue(n), row + 1, 0, RangeNode.getEnd(n) - c, true);
			RangeNode.setEnd(n, MAX_COL);
			prev = n;
		} else {
			prev = n;
		}
		n = RangeNode.getNext(n);
	}
	if (RowList.getHead(list) == null) rows.setElementAt(null, row);
	// Only the new row is coalesced; this row only loses or widens nodes.
	coalesceRow(row + 1);
}

// Try to coalesce all compatible entries in this row.  Each entry is
// merged with at most one later entry of the same value per pass.
private void coalesceRow(int row) {
	if (rows.size() <= row) return;
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) return;
	RowList result = new RowList();
	RangeNode p = null;
	RangeNode n = RowList.getHead(list);
	while (n != null) {
		// A node whose end is negative was absorbed by an earlier node in this pass and is
		// dropped.
		if (RangeNode.getEnd(n) >= 0) {
			// Merges n with the first later node of the same value that it contains, is contained
			// by, overlaps or touches; example: 2..4 and 5..7 become 2..7.
			for (RangeNode m = RangeNode.getNext(n); m != null; m = RangeNode.getNext(m)) {
				if (!RangeNode.getValue(n).equals(RangeNode.getValue(m))) continue;
				if (RangeNode.getStart(m) >= RangeNode.getStart(n) && RangeNode.getEnd(n) >= RangeNode.getEnd(m)) {
					// An end of -1 marks the node for removal, which relies on live ranges never
					// ending below zero.
					RangeNode.setEnd(m, -1);	// Remove node -- included in n
					break;
				} else if (RangeNode.getStart(m) <= RangeNode.getStart(n) && RangeNode.getEnd(n) <= RangeNode.getEnd(m)) {
					RangeNode.setStart(n, RangeNode.getStart(m));
					RangeNode.setEnd(n, RangeNode.getEnd(m));
					RangeNode.setEnd(m, -1);	    // Remove node -- merged into n
					break;
				} else if (RangeNode.getStart(m) <= RangeNode.getStart(n) && RangeNode.getStart(n) <= RangeNode.getEnd(m)) {
					RangeNode.setStart(n, RangeNode.getStart(m));
					RangeNode.setEnd(m, -1);	    // Remove node -- merged into n
					break;
				} else if (RangeNode.getStart(m) <= RangeNode.getEnd(n) && RangeNode.getEnd(n) <= RangeNode.getEnd(m)) {
					RangeNode.setEnd(n, RangeNode.getEnd(m));
					RangeNode.setEnd(m, -1);	    // Remove node -- merged into n
					break;
				} else if (RangeNode.getEnd(n) == RangeNode.getStart(m) - 1) {
					RangeNode.setEnd(n, RangeNode.getEnd(m));
					RangeNode.setEnd(m, -1);	    // Remove node -- merged into n
					break;
				} else if (RangeNode.getStart(n) == RangeNode.getEnd(m) + 1) {
					RangeNode.setStart(n, RangeNode.getStart(m));
					RangeNode.setEnd(m, -1);	    // Remove node -- merged into n
					break;
				}
			}
			RangeNode oldNext = RangeNode.getNext(n);
			if (p == null) RowList.setHead(result, n);
			else RangeNode.setNext(p, n);
			RangeNode.setNext(n, null);
			p = n;
			n = oldNext;
		} else {
			n = RangeNode.getNext(n);
		}
	}
	// The row is replaced by a rebuilt list holding only surviving nodes in their original order.
	rows.setElementAt(result, row);
}

/**
 *  Create an empty range map.
 */
public RangeMap() {
	ignoreLeftNeighbor = false;
	reset();
}

/**
 *  Same as RangeMap(), except you can choose whether ranges starting exactly
 * at a stretched or split column stay attached to the text on their left.
 */
public RangeMap(boolean ignoreLeftNeighbor) {
	this.ignoreLeftNeighbor = ignoreLeftNeighbor;
	reset();
}

/**
 *  Delete a certain range of points from any ranges which contain them.
 * Anything to the right of the range is shifted left.  This has no effect
 * if the row is out of range.
 */
public final void deleteRange(int row, int col, int len) {
	if (row < MIN_ROW) return;
	if (row >= rows.size()) return;
	RowList list = (RowList)rows.elementAt(row);
	if (list == null) return;
	// Example: col=4, len=3 deletes columns 4..6, and a range 10..12 shifts to 7..9.
	int col2 = col + len - 1;
	RangeNode n = RowList.getHead(list);
	RangeNode prev = null;
	while (n != null) {
		if (col < RangeNode.getStart(n) && col2 < RangeNode.getStart(n)) {
			// Ranges ending at MAX_COL stay open-ended instead of shrinking.
			if (RangeNode.getEnd(n) != MAX_COL) RangeNode.setEnd(n, RangeNode.getEnd(n) - len);
			RangeNode.setStart(n, RangeNode.getStart(n) - len);
			prev = n;
		} else if (col <= RangeNode.getStart(n) && RangeNode.getEnd(n) <= col2) {
			if (prev == null) RowList.setHead(list, RangeNode.getNext(n));
			else RangeNode.setNext(prev, RangeNode.getNext(n));
		} else if (col > RangeNode.getStart(n) && RangeNode.getEnd(n) > col2) {
			if (RangeNode.getEnd(n) != MAX_COL) RangeNode.setEnd(n, RangeNode.getEnd(n) - len);
			prev = n;
		} else if (col <= RangeNode.getStart(n) && RangeNode.getStart(n) <= col2) {
			// A range starting inside the deleted span now begins where the deletion began.
			RangeNode.setStart(n, col);
			if (RangeNode.getEnd(n) != MAX_COL) RangeNode.setEnd(n, RangeNode.getEnd(n) - len);
			prev = n;
		} else if (col <= RangeNode.getEnd(n) && RangeNode.getEnd(n) <= col2) {
			if (RangeNode.getEnd(n) != MAX_COL) RangeNode.setEnd(n, col - 1);
			prev = n;
		} else {
			prev = n;
		}
		n = RangeNode.getNext(n);
	}
	if (RowList.getHead(list) == null) rows.setElementAt(null, row);
}

/**
 *  Join a row with the next one: ranges of this row are cut at width, and
 * the next row's ranges are appended shifted right by width.
 */
public final void mergeRows(int row, int width) {
	if (width < MIN_ROW) return;
	if (row < 0) return;
	if (row >= rows.size() - 1) return;
	RowList list = (RowList)rows.elementAt(row);
	// An empty row is removed, and the next row then sits at this index with its ranges shifted
	// right by width, saturating at MAX_COL.
	if (list == null) {
		rows.removeElementAt(row);
		list = (RowList)rows.elementAt(row);
		if (list == null) return;
		for (RangeNode n = RowList.getHead(list); n != null; n = RangeNode.getNext(n)) {
			if (RangeNode.getStart(n) > MAX_COL - width) RangeNode.setStart(n, MAX_COL);
			else RangeNode.setStart(n, RangeNode.getStart(n) + width);
			if (RangeNode.getEnd(n) > MAX_COL - width) RangeNode.setEnd(n, MAX_COL);
			else RangeNode.setEnd(n, RangeNode.getEnd(n) + width);
		}
		return;
	}
	RowList list2 = (RowList)rows.elementAt(row + 1);
	rows.removeElementAt(row + 1);
	if (list2 == null) return;
	RangeNode n = RowList.getHead(list);
	RangeNode prev = null;
	while (n != null) {
		// Ranges starting before width are cut to end at width - 1; the rest are dropped, and a
		// width of zero drops them all.
		if (RangeNode.getStart(n) < width && width != 0) {
			if (RangeNode.getEnd(n) >= width) {
				RangeNode.setEnd(n, width - 1);
				prev = n;
			} else {
				prev = n;
			}
		} else {
			if (prev == null) RowList.setHead(list, RangeNode.getNext(n));
			else RangeNode.setNext(prev, RangeNode.getNext(n));
		}
		n = RangeNode.getNext(n);
	}
	for (n = RowList.getHead(list2); n != null; n = RangeNode.getNext(n)) {
		// Example with width=5: a range 0..2 from the next row becomes 5..7 in this row.
		int start = RangeNode.getStart(n) > MAX_COL - width ? MAX_COL : RangeNode.getStart(n) + width;
		int end = RangeNode.getEnd(n) > MAX_COL - width ? MAX_COL : RangeNode.getEnd(n) + width;
		addEntry(RangeNode.getValue(n), row, start, end, true);
	}
	coalesceRow(row);
}

public String toString() {
	String result = "{\n";
	for (int i = 0; i < rows.size(); ++ i) {
		// Each row's text is built on top of everything accumulated so far.
		String row = result + i + ": ";
		RowList list = (RowList)rows.elementAt(i);
		if (list != null) {
			for (RangeNode n = RowList.getHead(list); n != null; n = RangeNode.getNext(n)) {
row += "(" + RangeNode.getStart(n) + "|" + RangeNode.getEnd(n) +
unscramble("WTN");
			}
		}
		result = row + "\n";
	}
	return result + "}";
}

/**
 *  Decode a string stored in scrambled form.
 */
private static String unscramble(String s) {
	char[] text = s.toCharArray();
	char[] key = ".(.\\?l".toCharArray();
	int length = text.length;
	int keyLength = key.length;
	for (int i = 0; i < length; i++) {
		int k = i % keyLength;
		// Each character is shifted down by the key character at i mod the key length, and results
		// at or below zero wrap up by 127.
		int c = text[i] - key[k];
		if (c <= 0) c += 127;
		text[i] = (char) c;
	}
	return new String(text);
}

/**
 *  Is there no entry in the table?
 */
public final boolean isEmpty() {
	return !hasEntries();
}

}
