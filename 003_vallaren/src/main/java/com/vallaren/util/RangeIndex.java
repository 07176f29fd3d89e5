package com.vallaren.util;

import com.vallaren.rangemap.IntegrityException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Maps objects to positions given by a line index and an offset
 * within that line.  Ranges of positions can be removed, copied
 * or shifted easily.
 * <p>
 *
 * Each object is held at most once; putting an object again moves it
 * to the new position.
 */
public class RangeIndex {
	/** The minimum allowed X coordinate. */
	private static final int MIN_INDEX = 0;

	/** The minimum allowed Y coordinate. */
	private static final int MIN_OFFSET = 0;

	/** The maximum allowed X coordinate. */
	private static final int MAX_INDEX = Integer.MAX_VALUE;

	/** The maximum allowed Y coordinate. */
	private static final int MAX_OFFSET = Integer.MAX_VALUE;

	/**
	 * One bucket per line; <code>null</code> if a line holds no objects.
	 */
	private Vector buckets;

	/**
	 * Maps keys to buckets.
	 */
	private Hashtable positions;

	/**
	 * Returns an enumeration of all keys held in this range index.
	 *
	 * @return			an enumeration over all map keys
	 */
	public final Enumeration keys() {
		return positions.keys();
	}

	/**
	 * Removes a range of elements from this range index.
	 *
	 * @param min			the rectangle's lower bounds
	 * @param max			the rectangle's upper bounds
	 */
	public final void removeRange(Point2 min, Point2 max) {
		removeRange(min.getX(), min.getY(), max.getX(), max.getY());
	}

	/**
	 * Initializes this range index.
	 */
	public final void init() {
		buckets = new Vector();
		buckets.setSize(1);
		positions = new Hashtable();
	}

	/**
	 * Removes a range of objects from the map now.
	 *
	 * @param i1		the starting index
	 * @param o1		the starting offset
	 * @param i2		the ending index
	 * @param o2		the ending offset
	 */
	public final void removeRange(int i1, int o1, int i2, int o2) {
		if (i1 > i2)
			return;
		if (i2 < MIN_INDEX)
			return;
		if (i1 == i2 && o1 > o2)
			return;

		// clip the range to the valid region:
		if (i1 < MIN_INDEX) {
			i1 = MIN_INDEX;
			o1 = MIN_OFFSET;
		}

		// clip the range to the valid region:
		if (i2 >= buckets.size()) {
			i2 = buckets.size() - 1;
			o2 = MAX_OFFSET;
			if (i1 > i2)
				return;
		}


		if (i1 == i2) {
			// the range begins and ends on the same line,
			// so both bounds apply to that line
			Bucket b = (Bucket) buckets.elementAt(i1);
			Node prev = null, curr;
			if (b != null) {
				curr = Bucket.headOf(b);
				while (curr != null) {
					if (Node.offsetOf(curr) >= o1 && Node.offsetOf(curr) <= o2) {
						positions.remove(Node.valueOf(curr));
						if (prev != null) {
							Node.setNext(prev, Node.nextOf(curr));
						} else {
							Bucket.setHead(b, Node.nextOf(curr));
						}
					} else {
						prev = curr;
					}
					curr = Node.nextOf(curr);
				}

				// the bucket is empty, now remove it
				// entirely from the buckets
				if (Bucket.headOf(b) == null)
					buckets.setElementAt(null, i1);
			}

			return;
		} else {
			// The beginning line is cleared from the starting
			// offset onwards.
			Bucket b = (Bucket) buckets.elementAt(i1);
			Node prev = null, curr;
			if (b != null) {
				curr = Bucket.headOf(b);
				while (curr != null) {
					if (Node.offsetOf(curr) >= o1) {
						positions.remove(Node.valueOf(curr));
						if (prev != null) {
							Node.setNext(prev, Node.nextOf(curr));
						} else {
							Bucket.setHead(b, Node.nextOf(curr));
						}
					} else {
						prev = curr;
					}

					curr = Node.nextOf(curr);
				}

				if (Bucket.headOf(b) == null)
					buckets.setElementAt(null, i1);
			}

			// the intermediary lines can all be removed:
			int i = i1 + 1;
			while (i < i2) {
				b = (Bucket) buckets.elementAt(i);
				if (b != null) {
					buckets.setElementAt(null, i);

					for (curr = Bucket.headOf(b); curr != null; curr = Node.nextOf(curr))
						positions.remove(Node.valueOf(curr));
				}
				i++;
			}

			// the ending line is cleared up to the ending offset:
			b = (Bucket) buckets.elementAt(i2);
			if (b != null) {
				prev = null;
				curr = Bucket.headOf(b);
				while (curr != null) {
					if (Node.offsetOf(curr) <= o2) {
						positions.remove(Node.valueOf(curr));
						if (prev != null) {
							Node.setNext(prev, Node.nextOf(curr));
						} else {
							Bucket.setHead(b, Node.nextOf(curr));
						}
					} else {
						prev = curr;
					}

					curr = Node.nextOf(curr);
				}

				if (Bucket.headOf(b) == null)
					buckets.setElementAt(null, i2);
			}
		}
	}

	/**
	 * Removes a span of objects from this range index.
	 *
	 * @param span			the rectangular region
	 */
	public final void removeSpan(Rectangle2 span) {
		removeRange(span.getMinX(), span.getMinY(), span.getMaxX(), span.getMaxY());
	}

	/**
	 * Copies a range of objects from this range index to another.
	 *
	 * @param i1		the starting index
	 * @param o1		the starting offset
	 * @param i2		the ending index
	 * @param o2		the ending offset
	 * @param range			the range index to copy to
	 */
	public final void copyRange(int i1, int o1, int i2, int o2, RangeIndex range) {
		if (i1 > i2)
			return;
		if (i2 < MIN_INDEX)
			return;
		if (i1 == i2 && o1 > o2)
			return;
		if (i1 < MIN_INDEX) {
			i1 = MIN_INDEX;
			o1 = MIN_OFFSET;
		}
		if (i2 >= buckets.size()) {
			i2 = buckets.size() - 1;
			o2 = MAX_OFFSET;
			if (i1 > i2)
				return;
		}

		if (i1 == i2) {
			Bucket b = (Bucket) buckets.elementAt(i1);
			if (b != null)
				for (Node n = Bucket.headOf(b); n != null; n = Node.nextOf(n))
					if (Node.offsetOf(n) >= o1 && Node.offsetOf(n) <= o2)
						range.put(Node.valueOf(n), i1, Node.offsetOf(n));
			return;
		}

		Bucket b = (Bucket) buckets.elementAt(i1);
		if (b != null)
			for (Node n = Bucket.headOf(b); n != null; n = Node.nextOf(n))
				if (Node.offsetOf(n) >= o1)
					range.put(Node.valueOf(n), i1, Node.offsetOf(n));

		for (int i = i1 + 1; i < i2; i++) {
			b = (Bucket) buckets.elementAt(i);
			if (b != null)
				for (Node n = Bucket.headOf(b); n != null; n = Node.nextOf(n))
					range.put(Node.valueOf(n), i, Node.offsetOf(n));
		}

		b = (Bucket) buckets.elementAt(i2);
		if (b != null)
			for (Node n = Bucket.headOf(b); n != null; n = Node.nextOf(n))
				if (Node.offsetOf(n) <= o2)
					range.put(Node.valueOf(n), i2, Node.offsetOf(n));
	}

	/**
	 * Finds the next object after the given point.
	 *
	 * @param point			the point after which to search
	 * @return			the object after the given point
	 * @exception IntegrityException	if no such object exists
	 */
	public Object findNext(Point2 point) throws IntegrityException {
		return findNext(point.getX(), point.getY());
	}


	/**
	 * Finds the next object after the given point.
	 *
	 * @param i			the index of the point
	 * @param o			the offset of the point
	 * @return			the object after the given point
	 * @exception IntegrityException	if no such object exists
	 */
	public Object findNext(int i, int o) throws IntegrityException {
		Object successor;
		int successorOffset;

		while (i < buckets.size()) {
			Bucket b = (Bucket) buckets.elementAt(i);
			if (b != null) {
				successor = null;
				successorOffset = -1;

				for (Node n = Bucket.headOf(b); n != null; n = Node.nextOf(n)) {
					if (Node.offsetOf(n) > o && (successorOffset == -1 || successorOffset > Node.offsetOf(n))) {
						successorOffset = Node.offsetOf(n);
						successor = Node.valueOf(n);
					}
				}

				if (successorOffset != -1)
					return successor;
			}

			// on the following lines, every offset qualifies
			o = MIN_OFFSET - 1;
			i += 1;
		}

		throw new IntegrityException();
	}

	/**
	 * Finds the position of a particular object.
	 *
	 * @param o			the object for which to find its position
	 * @return			the point given to this object through a
	 *				previous put() call
	 * @exception IntegrityException	if no such object exists
	 */
	public final Point2 positionOf(Object o) throws IntegrityException {
		if (o == null)
			throw new IntegrityException();

		Bucket b = (Bucket) positions.get(o);
		if (b == null)
			throw new IntegrityException();

		Node curr = Bucket.headOf(b);

		int i = buckets.indexOf(b);
		if (i == -1)
			throw new IntegrityException();

		while (curr != null) {
			if (Node.valueOf(curr).equals(o))
				return new Point2(i, Node.offsetOf(curr));
			curr = Node.nextOf(curr);
		}

		throw new IntegrityException();
	}

	/**
	 * Finds the object that comes before the given point.
	 *
	 * @param i			the index of the point
	 * @param o			the offset of the point
	 * @return			the object that comes before this point
	 * @exception IntegrityException	if no such object exists
	 */
	public Object findPrevious(int i, int o) throws IntegrityException {
		Object predecessor;
		int predecessorOffset;

		if (i >= buckets.size()) {
			i = buckets.size() - 1;
			o = MAX_OFFSET;
		}

		while (i >= 0) {
			Bucket b = (Bucket) buckets.elementAt(i);
			if (b != null) {
				predecessor = null;
				predecessorOffset = -1;

				for (Node n = Bucket.headOf(b); n != null; n = Node.nextOf(n)) {
					if (Node.offsetOf(n) < o && (predecessorOffset == -1 || predecessorOffset < Node.offsetOf(n))) {
						predecessor = Node.valueOf(n);
						predecessorOffset = Node.offsetOf(n);
					}
				}

				if (predecessorOffset != -1)
					return predecessor;
			}

			o = MAX_OFFSET;
			i -= 1;
		}

		throw new IntegrityException();
	}

	/**
	 * Finds the object that comes before the given point.
	 *
	 * @param p			the point before which the object should be sought
	 * @return			the object that comes before this point
	 * @exception IntegrityException	if no such object exists
	 */
	public Object findPrevious(Point2 p) throws IntegrityException {
		return findPrevious(p.getX(), p.getY());
	}

	/**
	 * Shifts all offsets on the specified line.
	 *
	 * @param line		the line whose offsets to shift
	 * @param startOffset		the offset from which onwards to shift (including
	 *				the offset itself)
	 * @param delta			the amount added to each shifted offset
	 */
	public final void shiftOffsets(int line, int startOffset, int delta) {
		if (line < MIN_INDEX)
			return;

		if (line >= buckets.size())
			return;

		Bucket b = (Bucket) buckets.elementAt(line);
		if (b == null)
			return;

		for (Node n = Bucket.headOf(b); n != null; n = Node.nextOf(n))
			if (Node.offsetOf(n) >= startOffset)
				Node.setOffset(n, Node.offsetOf(n) + delta);
	}

	/**
	 * Splits this line, inserting a new line after it that
	 * receives the objects from the split offset onwards.
	 *
	 * @param line			the line to split
	 * @param lineOffset			the offset at which to split the line (the character
	 *				at that offset is part of the second one)
	 */
	public final void splitLine(int line, int lineOffset) {
		if (lineOffset < MIN_OFFSET)
			return;

		if (line < MIN_INDEX)
			return;

		if (line >= buckets.size())
			return;

		// this line is the last one?
		if (line == buckets.size() - 1)
			buckets.addElement(null);

		Bucket from = (Bucket) buckets.elementAt(line);
		if (from == null) {
			buckets.insertElementAt(null, line + 1);
			return;
		}

		Bucket to = new Bucket();
		Node n = Bucket.headOf(from);
		Node p = null;
		while (n != null) {
			if (Node.offsetOf(n) >= lineOffset) {
				// remove this one from this bucket's list
				if (p != null) {
					Node.setNext(p, Node.nextOf(n));
				} else {
					Bucket.setHead(from, Node.nextOf(n));
				}

				Node next = Node.nextOf(n);

				// now, prepend into new bucket
				positions.remove(Node.valueOf(n));
				positions.put(Node.valueOf(n), to);

				Node.setOffset(n, Node.offsetOf(n) - lineOffset);
				Node.setNext(n, Bucket.headOf(to));
				Bucket.setHead(to, n);

				n = next;
			} else {
				p = n;
				n = Node.nextOf(n);
			}
		}


		// now, if the first line became empty,
		// we should set it to null:
		if (Bucket.headOf(from) == null)
			buckets.setElementAt(null, line);

		// the same if the second one should become empty,
		// except here we have use insertElementAt()
		if (Bucket.headOf(to) != null)
			buckets.insertElementAt(to, line + 1);
		else
			buckets.insertElementAt(null, line + 1);
	}

	/**
	 * Creates a new empty RangeIndex.
	 */
	public RangeIndex() {
		super();
		init();
	}

	/**
	 * Removes an object from the rangeIndex.
	 *
	 * @param o			the object to remove
	 */
	public final void remove(Object o) {
		Bucket b = (Bucket) positions.get(o);
		if (b == null)
			return;

		positions.remove(o);

		Node prev = null, n = Bucket.headOf(b);
		while (n != null) {
			if (Node.valueOf(n).equals(o)) {
				if (prev != null) {
					Node.setNext(prev, Node.nextOf(n));
				} else {
					Bucket.setHead(b, Node.nextOf(n));
				}
			} else {
				prev = n;
			}

			n = Node.nextOf(n);
		}

		if (Bucket.headOf(b) == null) {
			int index = buckets.indexOf(b);
			if (index != -1)
				buckets.setElementAt(null, index);
		}
	}

	/**
	 * Deletes a number of objects from the rangeIndex, shifting
	 * such objects that lie beyond.
	 *
	 * @param line		the index of the point
	 * @param firstOffset			the offset of the point
	 * @param length			the range of this delete
	 */
	public final void deleteRange(int line, int firstOffset, int length) {
		if (line < MIN_INDEX)
			return;

		if (line >= buckets.size())
			return;

		Bucket b = (Bucket) buckets.elementAt(line);
		if (b == null)
			return;

		Node n = Bucket.headOf(b), p = null;
		int lastOffset = firstOffset + length - 1;

		while (n != null) {
			// right side
			if (Node.offsetOf(n) > lastOffset) {
				Node.setOffset(n, Node.offsetOf(n) - length);

				// the node stays in the list
				p = n;
			} else if (Node.offsetOf(n) >= firstOffset) {
				positions.remove(Node.valueOf(n));
				if (p != null) {
					Node.setNext(p, Node.nextOf(n));
				} else {
					Bucket.setHead(b, Node.nextOf(n));
				}
			} else {
				// the node stays in the list
				p = n;
			}

			n = Node.nextOf(n);
		}

		if (Bucket.headOf(b) == null)
			buckets.setElementAt(null, line);
	}

	/**
	 * Merges a line with the line following it.
	 *
	 * @param from			the line into which the next line is merged
	 * @param delta			the amount added to the offsets of the merged objects
	 */
	public final void mergeLines(int from, int delta) {
		if (delta < MIN_OFFSET)
			return;

		if (from < MIN_INDEX)
			return;

		if (from >= buckets.size() - 1)
			return;

		Bucket b0 = (Bucket) buckets.elementAt(from);
		if (b0 == null) {
			buckets.removeElementAt(from);
			b0 = (Bucket) buckets.elementAt(from);
			// nothing to shift
			if (b0 == null)
				return;

			for (Node n = Bucket.headOf(b0); n != null; n = Node.nextOf(n)) {
				Node.setOffset(n, Node.offsetOf(n) + delta);
			}

			return;
		}

		Bucket b1 = (Bucket) buckets.elementAt(from + 1);
		buckets.removeElementAt(from + 1);

		// nothing to merge
		if (b1 == null)
			return;

		Node n = Bucket.headOf(b1), next;
		while (n != null) {
			// keep the successor before the node is relinked
			next = Node.nextOf(n);

			// now, prepend into new bucket
			positions.remove(Node.valueOf(n));
			positions.put(Node.valueOf(n), b0);

			Node.setOffset(n, Node.offsetOf(n) + delta);
			Node.setNext(n, Bucket.headOf(b0));
			Bucket.setHead(b0, n);

			n = next;
		}
	}

	/**
	 * Inserts an object into this rangeIndex.
	 *
	 * @param o			the object to insert
	 * @param i			the index at which to put this object
	 * @param offset			the offset at which to put this object
	 */
	public final void put(Object o, int i, int offset) {
		if (i < MIN_INDEX)
			return;
		if (offset < MIN_OFFSET)
			return;
		if (o == null)
			return;

		// firstly, remove the node if it is already in the table:
		remove(o);

		if (buckets.size() <= i) {
			buckets.setSize(i + 1);
		}

		Bucket b = (Bucket) buckets.elementAt(i);
		if (b == null) {
			b = new Bucket();
			buckets.setElementAt(b, i);
		}

		Node n = new Node();
		Node.setNext(n, Bucket.headOf(b));
		Bucket.setHead(b, n);
		Node.setOffset(n, offset);
		Node.setValue(n, o);
		positions.put(o, b);
	}

	/**
	 * Inserts an object into this range index.
	 *
	 * @param o			the object to insert
	 * @param p			where to put it
	 */
	public final void put(Object o, Point2 p) {
		put(o, p.getX(), p.getY());
	}

	/**
	 * @return			the number of objects stored in this range index
	 */
	public final int size() {
		return positions.size();
	}
}
