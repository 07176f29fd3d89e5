package com.vallaren.util;

import com.vallaren.rangemap.IntegrityException;

import java.util.Enumeration;
import java.util.Vector;

/** Class to store a plurality of disjunctive ranges in a 2d array.  Overlapping ranges may be represented but
 *  result in incalculable results when enumerated as two nonoverlapping fragments instead of one possibly changed
 *  range.
 */

public class RangeMap {
    private final static int MIN_INDEX = 0;
    private final static int MIN_OFFSET = 0;
    private final static int MAX_INDEX = Integer.MAX_VALUE;
    private final static int MAX_OFFSET = Integer.MAX_VALUE;

    /**
     * One slot per index. A slot holds a RangeBucket or null, and null means no ranges. The head
     * of each bucket's list is the topmost range.
     */
    private Vector /* <RangeBucket> */ buckets;
    /* Always has a minimum of one bucket. */

    private boolean growAtStart;

    /* Removes a range from the list. */
    public final void removeRange(final Point2 from, final Point2 to) {
        removeRange(from.getX(), from.getY(), to.getX(), to.getY());
    }//removeRange(Point2, Point2)

    /* Removes a range from the list. */
    public final void removeRange(final Rectangle2 range) {
        removeRange(range.getMinX(), range.getMinY(), range.getMaxX(), range.getMaxY());
    }//removeRange(Rectangle2)

    /* Reset this instance to a default size and empty content. */
    public final void reset() {
        buckets = new Vector();
        // A single null slot, so size() - 1 is never negative when an end is clamped.
        buckets.setSize(1);
    }//reset()

    /* Removes a range from the list. */
    public final void removeRange(int fromIndex, int fromOffset, int toIndex, int toOffset) {
        /* Invariants */
        if (fromIndex > toIndex) {
            //LANGUAGE ISSUE: The names suggest that the To position is after the From position but it doesn't have to
            return;
        }//if
        // Both end points are inclusive. A span over several buckets clears the first from
        // fromOffset to its end, every bucket between in full, and the last from 0 to toOffset.
        // Example: (2,5)-(4,3) clears 5..MAX_OFFSET in 2, all of 3 and 0..3 in 4.
        if (toIndex < MIN_INDEX) {
            return;
        }//if
        // Within one bucket, reversed offsets name an empty span, so nothing is removed.
        if (fromIndex == toIndex && fromOffset > toOffset) {
            return;
        }//if

        /* Validate arguments */
        if (fromIndex < MIN_INDEX) {
            // A start before the first bucket moves to the very beginning of bucket 0.
            fromIndex = MIN_INDEX;
            fromOffset = MIN_OFFSET;
        }//if
        // An end past the last bucket is pulled back to the end of the last one.
        if (toIndex >= buckets.size()) {
            toIndex = buckets.size() - 1;
            toOffset = MAX_OFFSET;

            /* Recheck */
            if (fromIndex > toIndex) {
                // The clamped end can now lie before a start that was past the last bucket.
                return;
            }//if
        }//if

        /* Delete the range in all appropriate buckets */
        if (fromIndex != toIndex) {
            removeInBucket(fromIndex, fromOffset, MAX_OFFSET);
            for (int index = fromIndex + 1; index < toIndex; index++) {
                removeInBucket(index, MIN_OFFSET, MAX_OFFSET);
            }//for
            removeInBucket(toIndex, MIN_OFFSET, toOffset);
        }//if
        else {
            removeInBucket(fromIndex, fromOffset, toOffset);
        }//else
    }//removeRange(int, int, int, int)

    /* Removes a range from a bucket in the list. */
    private void removeInBucket(final int index, final int fromOffset, final int toOffset) {
        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            return;
        }//if

        // Offsets are inclusive at both ends. An unlinked node leaves predecessor unchanged, so
        // predecessor always points at the last node still in the list.
        RangeNode current = RangeBucket.getHead(bucket), predecessor = null;
        while (current != null) {
            /* Delete all selected ranges. */
            if (fromOffset <= RangeNode.getStart(current) && RangeNode.getEnd(current) <= toOffset) {
                /* Unlink node. */
                if (predecessor == null) {
                    RangeBucket.setHead(bucket, RangeNode.getNext(current));
                }//if
                else {
                    RangeNode.setNext(predecessor, RangeNode.getNext(current));
                }//else
                /* Current has become the succeeding entry of the current predecessor. */
            }//if
            /* Cut a range whose endpoints overlap the region to delete. */
            else if (fromOffset > RangeNode.getStart(current) && RangeNode.getEnd(current) > toOffset) {
                // A range reaching past both ends of the cleared span is split. The new node takes
                // the part before the span and is linked in front of current, so both parts keep
                // the old node's place in the stacking order. Example: 10..30 minus 15..20 gives
                // 10..14 and 21..30.
                RangeNode righthandNode = new RangeNode();
                /* Insert new node into list. */
                if (predecessor == null) {
                    RangeBucket.setHead(bucket, righthandNode);
                }//if
                else {
                    RangeNode.setNext(predecessor, righthandNode);
                }//else
                RangeNode.setNext(righthandNode, current);
                RangeNode.setValue(righthandNode, RangeNode.getValue(current));

                /* Assign values to the new left-side part in front of the removed region. */
                RangeNode.setStart(righthandNode, RangeNode.getStart(current));
                RangeNode.setEnd(righthandNode, fromOffset - 1);

                /* The existing node keeps the part behind the removed region. */
                RangeNode.setStart(current, toOffset + 1);
                /* RangeNode.setEnd not needed as the original value/end is kept. */

                predecessor = current;
            }//else if
            /* Cut start of ranges. */
            else if (fromOffset <= RangeNode.getStart(current) && RangeNode.getStart(current) <= toOffset) {
                // Here end lies beyond toOffset, so toOffset is below MAX_OFFSET and toOffset + 1
                // cannot overflow.
                RangeNode.setStart(current, toOffset + 1);
                predecessor = current;
            }//else if
            /* Cut end of ranges. */
            else if (fromOffset <= RangeNode.getEnd(current) && RangeNode.getEnd(current) <= toOffset) {
                // Here start lies below fromOffset, so the new end is still at or after start.
                RangeNode.setEnd(current, fromOffset - 1);
                predecessor = current;
            }//else if
            /* Advance up to next node. */
            else {
                predecessor = current;
            }//else
            current = RangeNode.getNext(current);
        }//while

         /* If no valid range remains remove the bucket from the list. */
        if (RangeBucket.getHead(bucket) == null) {
            // An emptied bucket becomes a null slot, which every lookup treats as having no
            // ranges. The slot itself stays, so later indices do not move.
            buckets.setElementAt(null, index);
        }//if
    }//removeInBucket(int, int, int)

    /* Extracts a part from the structure and makes a copy of it by assigning it to another structure. */
    public final void copyRange(int fromIndex, int fromOffset, int toIndex, int toOffset, RangeMap target) {
        /* Invariants */
        if (fromIndex > toIndex) {
            //LANGUAGE ISSUE: The names suggest that the To position is after the From position but it doesn't have to
            return;
        }//if
        // Same clamping as removeRange. Copies keep their index and offsets in the target, which
        // grows to hold them; the source stays unchanged.
        if (toIndex < MIN_INDEX) {
            return;
        }//if
        if (fromIndex == toIndex && fromOffset > toOffset) {
            return;
        }//if

        /* Validate arguments */
        if (fromIndex < MIN_INDEX) {
            fromIndex = MIN_INDEX;
            fromOffset = MIN_OFFSET;
        }//if
        if (toIndex >= buckets.size()) {
            toIndex = buckets.size() - 1;
            toOffset = MAX_OFFSET;

            /* Recheck */
            if (fromIndex > toIndex) {
                return;
            }//if
        }//if

        /* Copy the range in all appropriate buckets */
        if (fromIndex != toIndex) {
            copyInBucket(fromIndex, fromOffset, MAX_OFFSET, target);
            for (int index = fromIndex + 1; index < toIndex; index++) {
                copyInBucket(index, MIN_OFFSET, MAX_OFFSET, target);
            }//for
            copyInBucket(toIndex, MIN_OFFSET, toOffset, target);
        }//if
        else {
            copyInBucket(fromIndex, fromOffset, toOffset, target);
        }//else
    }//copyRange(int, int, int, int, RangeMap)

    /* Copies the selected parts of a bucket into the target map. */
    private void copyInBucket(final int index, final int fromOffset, final int toOffset, RangeMap target) {
        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            return;
        }//if

        // Each part is appended at the tail of the target bucket, so in head-first lookups it
        // ranks below ranges the target already holds. Example: a source range 10..30 copied over
        // 15..20 yields 15..20.
        for (RangeNode current = RangeBucket.getHead(bucket); current != null; current = RangeNode.getNext(current)) {
            /* Copy all selected ranges. */
            if (fromOffset <= RangeNode.getStart(current) && RangeNode.getEnd(current) <= toOffset) {
                target.insertEntry(RangeNode.getValue(current), index, RangeNode.getStart(current),
                                   RangeNode.getEnd(current), true);
            }//if
            /* The range covers the whole region to copy. */
            else if (fromOffset > RangeNode.getStart(current) && RangeNode.getEnd(current) > toOffset) {
                // The range reaches past both ends, so only the requested span is copied.
                target.insertEntry(RangeNode.getValue(current), index, fromOffset, toOffset, true);
            }//else if
            /* Copy start of ranges. */
            else if (fromOffset <= RangeNode.getStart(current) && RangeNode.getStart(current) <= toOffset) {
                target.insertEntry(RangeNode.getValue(current), index, RangeNode.getStart(current), toOffset, true);
            }//else if
            /* Copy end of ranges. */
            else if (fromOffset <= RangeNode.getEnd(current) && RangeNode.getEnd(current) <= toOffset) {
                target.insertEntry(RangeNode.getValue(current), index, fromOffset, RangeNode.getEnd(current), true);
            }//else if
        }//while

        /* Merge inserted elements to simplify the structure. */
        target.mergeBucket(index);
    }//copyInBucket(int, int, int, RangeMap)

    /* Returns the enumeration with the start conditions as given. */
    public final Enumeration enumerateFrom(final int index, final int offset) {
        // Any index without a bucket yields an empty enumeration instead of an exception. Values
        // come head first, and only from ranges covering offset.
        if (index < MIN_INDEX) {
            return new RangeEnumerator(null, offset);
        }//if
        if (index >= buckets.size()) {
            return new RangeEnumerator(null, offset);
        }//if

        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            return new RangeEnumerator(null, offset);
        }//if

        return new RangeEnumerator(RangeBucket.getHead(bucket), offset);
    }//enumerateFrom()

    /* Returns the enumeration with the start conditions as given. */
    public final Enumeration enumerate(final Point2 point) {
        return enumerateFrom(point.getX(), point.getY());
    }//enumerate(Point2)

    /* Returns the value at the given index and position. */
    public final Object valueAt(final Point2 point) throws IntegrityException {
        return valueAt(point.getX(), point.getY());
    }//valueAt()

    /* Returns the value at the given index and position. */
    public final Object valueAt(final int index, final int offset) throws IntegrityException {
        if (index < MIN_INDEX) {
            throw new IntegrityException();
        }//if
        if (index >= buckets.size()) {
            throw new IntegrityException();
        }//if
        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            throw new IntegrityException();
        }//if

        // lookupValue answers with the first match from the head and this method with the last, so
        // the two differ where different values overlap. A stored null cannot be told apart from
        // no match; both end in IntegrityException.
        Object topMostValue = null;
        RangeNode current = RangeBucket.getHead(bucket);
        while (current != null) {
            if (RangeNode.getStart(current) <= offset && offset <= RangeNode.getEnd(current)) {
                /* The last matching value in the list wins. */
                topMostValue = RangeNode.getValue(current);
            }//if
            current = RangeNode.getNext(current);
        }//while
        if (topMostValue != null) {
            return topMostValue;
        }//if

        throw new IntegrityException();
    }//valueAt(int, int)

    /* Checks for a presumably uniform value in the given space. */
    public final Object uniformValue(final int index, final int start, final int length)
                                            throws IntegrityException {
        // Values are compared by identity, not by equals. Any unset offset in the span throws
        // through lookupValue, and a length of 0 or 1 checks start alone.
        final Object comparedObject = lookupValue(index, start);
        for (int i = start + 1; i < start + length; i++) {
            if (comparedObject != lookupValue(index, i)) {
                throw new IntegrityException();
            }//if
        }//for
        return comparedObject;
    }//uniformValue(int, int, int)
    
    /* Returns the value at the given index and position. */
    public final Object lookupValue(final int index, final int offset) throws IntegrityException {
        if (index < MIN_INDEX) {
            throw new IntegrityException();
        }//if
        if (index >= buckets.size()) {
            throw new IntegrityException();
        }//if
        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            throw new IntegrityException();
        }//if

        RangeNode current = RangeBucket.getHead(bucket);
        while (current != null) {
            if (RangeNode.getStart(current) <= offset && offset <= RangeNode.getEnd(current)) {
                /* Return topmost values immediately. */
                return RangeNode.getValue(current);
            }//if
            current = RangeNode.getNext(current);
        }//while
        throw new IntegrityException();
    }//lookupValue(int, int)

    /* Returns the value at the given index and position. */
    public final Object lookupValue(final Point2 point) throws IntegrityException {
        return lookupValue(point.getX(), point.getY());
    }//lookupValue(Point2)

    /* Looks for the next range and returns the minimal starting coordinate as origin of it. */
    public Point2 findNext(final Point2 point) throws IntegrityException {
        return (findNext(point.getX(), point.getY()));
    }//findNext(Point2)

    //NOTE: This function has an exceptional behavior. If it reaches the end of the list it throws an exception.
    /* Looks for the next range and returns the minimal starting coordinate as origin of it. */
    public Point2 findNext(int firstIndex, int firstOffset) throws IntegrityException {
        final int NOT_FOUND = -1;
        // Only ranges starting strictly after firstOffset count. Later buckets are searched from
        // MIN_OFFSET on. Throws IntegrityException once the buckets run out.
        while (firstIndex < buckets.size()) {
            RangeBucket bucket = (RangeBucket) buckets.elementAt(firstIndex);
            if (bucket != null) {
                int minimumOffset = NOT_FOUND;
                /* Find and hold minimal value above the given one. */
                RangeNode current = RangeBucket.getHead(bucket);
                while (current != null) {
                    if (RangeNode.getStart(current) > firstOffset) {
                        if (minimumOffset == NOT_FOUND || minimumOffset > RangeNode.getStart(current)) {
                            /* Skip ranges that continue a range of the previous bucket. */
                            if (RangeNode.getStart(current) != 0 || firstIndex == 0 ||
                                 !hasValue(RangeNode.getValue(current), firstIndex - 1, MAX_OFFSET)) {
                                minimumOffset = RangeNode.getStart(current);
                            }//if
                        }//if
                    }//if
                    current = RangeNode.getNext(current);;
                }//while
                if (minimumOffset != NOT_FOUND) {
                    return new Point2(firstIndex, minimumOffset);
                }//if
            }//if
            ++firstIndex;
            firstOffset = MIN_OFFSET - 1;
        }//while

        throw (new IntegrityException());
    }//findNext()

    /* Looks for the next previous range and returns the maximal starting coordinate as end of it. */
    public Point2 findPrevious(int firstIndex, int firstOffset) throws IntegrityException {
        final int NOT_FOUND = -1;

        /* Adjust defaults initially, as adjustment only happens in the while statement */
        if (firstIndex >= buckets.size()) {
            // A start past the last bucket begins the search at the end of the last bucket.
            firstIndex = buckets.size() - 1;
            firstOffset = MAX_OFFSET;
        }//if
        // Only starts strictly before firstOffset count. NOT_FOUND is -1, so any start of 0 or
        // more replaces it; earlier buckets are searched below MAX_OFFSET.
        while (firstIndex >= 0) {
            RangeBucket bucket = (RangeBucket) buckets.elementAt(firstIndex);
            if (bucket != null) {
                int maximumOffset = NOT_FOUND;
                /* Find and hold maximum value below the given one. */
                RangeNode current = RangeBucket.getHead(bucket);
                while (current != null) {
                    if (RangeNode.getStart(current) < firstOffset) {
                        if (maximumOffset < RangeNode.getStart(current)) {
                            /* Skip ranges that continue a range of the previous bucket. */
                            if (RangeNode.getStart(current) != 0 || firstIndex == 0 ||
                                 !hasValue(RangeNode.getValue(current), firstIndex - 1, MAX_OFFSET)) {
                                maximumOffset = RangeNode.getStart(current);
                            }//if
                        }//if
                    }//if
                    current = RangeNode.getNext(current);;
                }//while
                if (maximumOffset != NOT_FOUND) {
                    return new Point2(firstIndex, maximumOffset);
                }//if
            }//if
            --firstIndex;
            firstOffset = MAX_OFFSET;
        }//while

        throw (new IntegrityException());
    }//findPrevious(int, int)

    /* Looks for the next previous range and returns the maximal starting coordinate as end of it. */
    public Point2 findPrevious(Point2 point) throws IntegrityException {
        return findPrevious(point.getX(), point.getY());
    }//findPrevious(Point2)

    /* Checks if there is a range with the given contents at the designated location. */
    public final boolean hasValue(final Object value, final int index, final int offset) {
        // An index of -1 answers false, so a range in bucket 0 never counts as continuing a
        // previous bucket.
        if (index < MIN_INDEX) {
            return false;
        }//if
        if (index >= buckets.size()) {
            return false;
        }//if
        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            return false;
        }//if

        RangeNode current = RangeBucket.getHead(bucket);
        while (current != null) {
            if (RangeNode.getStart(current) <= offset && offset <= RangeNode.getEnd(current)) {
                // equals is called on the stored value, not on the argument, so stored values must
                // not be null.
                if (RangeNode.getValue(current).equals(value)) {
                    return true;
                }//if
            }//if
            current = RangeNode.getNext(current);
        }//while
        return false;
    }//hasValue()

    /* The number of indices this map holds slots for. */
    public final int size() {
        return buckets.size();
    }//size()

    /* Checks whether this map has any range in it. */
    public final boolean hasAnyRange() {
        /* Try every bucket. */
        for (int bucketIndex = 0; bucketIndex < buckets.size(); bucketIndex++) {
            RangeBucket bucket = (RangeBucket) buckets.elementAt(bucketIndex);
            if (bucket != null) {
                // A slot can hold a bucket whose list is empty, so the head is checked as well.
                if (RangeBucket.getHead(bucket) != null) {
                    return true;
                }//if
            }//if
        }//for
        return false;
    }//hasAnyRange()

    /* Checks whether anything is set at a point. */
    public final boolean isSet(final int index, final int offset) {
        if (index < MIN_INDEX) {
            return false;
        }//if
        if (index >= buckets.size()) {
            return false;
        }//if
        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            return false;
        }//if

        RangeNode current = RangeBucket.getHead(bucket);
        while (current != null) {
            if (RangeNode.getStart(current) <= offset && offset <= RangeNode.getEnd(current)) {
                return true;
            }//if
            current = RangeNode.getNext(current);
        }//while

        /* No single was set. */
        return false;
    }//isSet(int, int)

    /* Checks whether anything is set at a point. */
    public final boolean isSet(final Point2 point) {
        return isSet(point.getX(), point.getY());
    }//isSet(Point2)

    /* Checks whether there are any ranges at an index. */
    public final boolean hasRanges(final int index) {
        if (index < MIN_INDEX) {
            return false;
        }//if
        if (index >= buckets.size()) {
            return false;
        }//if
        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            return false;
        }//if

        if (RangeBucket.getHead(bucket) == null) {
            return false;
        }//if
        return true;
    }//hasRanges(int)

    /* Puts a range into the list.  Later added ranges are kept topmost. */
    public final void putRange(final Object value, int fromIndex, int fromOffset, int toIndex, int toOffset) {
        /* Validate arguments */
        if (fromIndex < MIN_INDEX) {
            // Only the index is raised here; fromOffset is kept as given.
            fromIndex = MIN_INDEX;
        }//if
        if (fromIndex > toIndex) {
            //LANGUAGE ISSUE: The names suggest that the To position is after the From position but it doesn't have to
            return;
        }//if

        /* Resize the list if necessary. */
        if (buckets.size() <= toIndex) {
            // setSize fills new slots with null; a bucket is created on its first insert.
            buckets.setSize(toIndex + 1);
        }//if

        // Each part goes to the head of its bucket, so lookupValue finds it before older ranges,
        // and it is then merged with equal-valued neighbours. Example: (1,4)-(3,2) puts
        // 4..MAX_OFFSET in 1, 0..MAX_OFFSET in 2 and 0..2 in 3.
        if (fromIndex != toIndex) {
            insertEntry(value, fromIndex, fromOffset, MAX_OFFSET, false);
            mergeBucket(fromIndex);
            for (int index = fromIndex + 1; index < toIndex; index++) {
                insertEntry(value, index, MIN_OFFSET, MAX_OFFSET, false);
                mergeBucket(index);
            }//for
            insertEntry(value, toIndex, MIN_OFFSET, toOffset, false);
            mergeBucket(toIndex);
        }//if
        else {
            insertEntry(value, fromIndex, fromOffset, toOffset, false);
            mergeBucket(fromIndex);
        }//else
    }//putRange(Object, int, int, int, int)

    /* Puts a point into the list.  Later added ranges are kept topmost. */
    public final void putRange(final Object value, final Point2 point) {
        putRange(value, point.getX(), point.getY(), point.getX(), point.getY());
    }//putRange(Object, Point2)

    /* Puts a point into the list.  Later added ranges are kept topmost. */
    public final void putPoint(final Object value, final int index, final int offset) {
        putRange(value, index, offset, index, offset);
    }//putPoint(Object, int, int)

    /* Puts a range into the list.  Later added ranges are kept topmost. */
    public final void putRange(final Object value, final Point2 from, final Point2 to) {
        putRange(value, from.getX(), from.getY(), to.getX(), to.getY());
    }//putRange(Object, Point2, Point2)

    /* Puts a range into the list.  Later added ranges are kept topmost. */
    public final void putRange(final Object value, final Rectangle2 range) {
        putRange(value, range.getMinX(), range.getMinY(), range.getMaxX(), range.getMaxY());
    }//putRange(Object, Rectangle2)

    /* Creates a new entry and inserts it into the existing list. */
    private void insertEntry(final Object value, final int index,
                             final int start, final int end, boolean append) {
        // The list grows and the bucket is created on demand, so callers may target any index of 0
        // or more.
        if (buckets.size() <= index) {
            buckets.setSize(index + 1);
        }//if

        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            buckets.setElementAt(bucket = new RangeBucket(), index);
        }//if

        // append keeps source order when nodes are copied or moved; otherwise the node becomes
        // topmost.
        if (append) {
            /* Seek the tail entry, only as we do not need a sorting. */
            RangeNode current = RangeBucket.getHead(bucket), predecessor = null;
            while (current != null) {
                predecessor = current;
                current = RangeNode.getNext(current);
            }//while
            current = new RangeNode();

            /* Assign values to the new node. */
            RangeNode.setStart(current, start);
            RangeNode.setEnd(current, end);
            RangeNode.setValue(current, value);

            /* Insert new node into list. */
            if (predecessor == null) {
                RangeBucket.setHead(bucket, current);
            }//if
            else {
                RangeNode.setNext(predecessor, current);
            }//else
            RangeNode.setNext(current, null);
        }//if
        else {
            /* Insert entry at the beginning of the list as newly added entries
               always go topmost. */
            RangeNode current = new RangeNode();

            /* Assign values. */
            RangeNode.setStart(current, start);
            RangeNode.setEnd(current, end);
            RangeNode.setValue(current, value);

            /* Insert new node into list. */
            RangeNode.setNext(current, RangeBucket.getHead(bucket));
            RangeBucket.setHead(bucket, current);
        }//else
    }//insertEntry(Object, int, int, int)

    /* Makes enough space at one position, so that an old mark remains in its original area while things beyond it
       move away. */
    public final void growAt(final int index, final int at, final int numberOfCharacters) {
        if (index < MIN_INDEX) {
            return;
        }//if
        if (index >= buckets.size()) {
            return;
        }//if

        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            return;
        }//if

        // Inserts numberOfCharacters at offset at. A range with start < at <= end grows at its
        // end, a range after at moves whole, and a range ending before at is untouched. Example
        // with 3 at 7: 5..9 becomes 5..12, 10..12 becomes 13..15, and 7..9 becomes 10..12 unless
        // it grows at start.
        RangeNode current = RangeBucket.getHead(bucket);
        while (current != null) {
            if (at > RangeNode.getStart(current) && RangeNode.getEnd(current) >= at) {
                // The test comes before the addition so the sum cannot overflow. An end that would
                // pass MAX_OFFSET is held there, which also keeps open ranges open.
                if (RangeNode.getEnd(current) > MAX_OFFSET - numberOfCharacters) {
                    RangeNode.setEnd(current, MAX_OFFSET);
                }//if
                else {
                    RangeNode.setEnd(current, RangeNode.getEnd(current) + numberOfCharacters);
                }//else
            }//if
            else if (at == RangeNode.getStart(current) &&
                       (growAtStart || (at == 0 && hasValue(RangeNode.getValue(current), index - 1, MAX_OFFSET)))) {
                /* A range starting at the position grows if it grows at start or continues the previous
                   bucket. */
                if (RangeNode.getEnd(current) > MAX_OFFSET - numberOfCharacters) {
                    RangeNode.setEnd(current, MAX_OFFSET);
                }//if
                else {
                    RangeNode.setEnd(current, RangeNode.getEnd(current) + numberOfCharacters);
                }//else
            }//else if
            else if (at <= RangeNode.getStart(current)) {
                if (RangeNode.getStart(current) > MAX_OFFSET - numberOfCharacters) {
                    RangeNode.setStart(current, MAX_OFFSET);
                }//if
                else {
                    RangeNode.setStart(current, RangeNode.getStart(current) + numberOfCharacters);
                }//else

                if (RangeNode.getEnd(current) > MAX_OFFSET - numberOfCharacters) {
                    RangeNode.setEnd(current, MAX_OFFSET);
                }//if
                else {
                    RangeNode.setEnd(current, RangeNode.getEnd(current) + numberOfCharacters);
                }//else
            }//else if
            current = RangeNode.getNext(current);
        }//while
    }//growAt(int, int, int)

    /* Splits the list of ranges into an upper part and a lower part right at the marked position and moves the lower
       range list to the next position, so that an old mark comes onto the line designated at the given position and
       moves together with it. */
    public final void splitAt(final int index, final int at) {
        if (at < MIN_OFFSET) return;
        if (index < MIN_INDEX) return;
        if (index >= buckets.size()) return;

        /* Append an empty bucket when splitting the last one. */
        if (index == buckets.size() - 1) {
            buckets.addElement(null);
        }//if
        else {
            // Every later bucket moves up one slot before moved nodes are appended at index + 1.
            buckets.insertElementAt(null, index + 1);
        }//else

        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            return;
        }//if

        // Offsets at or after at are renumbered from 0 in the new bucket, so o becomes o - at.
        // Example with at 6: 8..12 moves as 2..6, and 3..10 stays as 3..MAX_OFFSET while 0..4 is
        // appended to the new bucket. The kept part stays open to MAX_OFFSET so that findNext,
        // findPrevious, growAt and splitAt see the new part as its continuation through hasValue
        // at MAX_OFFSET.
        RangeNode current = RangeBucket.getHead(bucket), predecessor = null;
        while (current != null) {
            // Moved nodes are unlinked, so predecessor stays on the last node kept here.
            if (RangeNode.getStart(current) > at) {
                /* Unlink node. */
                if (predecessor != null) {
                    RangeNode.setNext(predecessor, RangeNode.getNext(current));
                }//if
                else {
                    RangeBucket.setHead(bucket, RangeNode.getNext(current));
                }//else

                /* Insert node into next bucket. */
                insertEntry(RangeNode.getValue(current), index + 1, RangeNode.getStart(current) - at,
                                                RangeNode.getEnd(current) - at, true);
            }//if
            else if (RangeNode.getStart(current) == at && !growAtStart &&
                       (at != 0 || !hasValue(RangeNode.getValue(current), index - 1, MAX_OFFSET))) {
                /* A range starting exactly at the split position moves along unless it grows at start or
                   continues the previous bucket. */

                /* Unlink node. */
                if (predecessor != null) {
                    RangeNode.setNext(predecessor, RangeNode.getNext(current));
                }//if
                else {
                    RangeBucket.setHead(bucket, RangeNode.getNext(current));
                }//else

                /* Insert node into next bucket. */
                insertEntry(RangeNode.getValue(current), index + 1, RangeNode.getStart(current) - at,
                                                RangeNode.getEnd(current) - at, true);
            }//else if
            else if (RangeNode.getEnd(current) >= at) {
                /* Assign values to the new right-side part. */
                insertEntry(RangeNode.getValue(current), index + 1, MIN_OFFSET,
                                                RangeNode.getEnd(current) - at, true);

                /* The original range now extends to the end of its bucket. */
                RangeNode.setEnd(current, MAX_OFFSET);
                predecessor = current;
            }//else if
            else {// => RangeNode.getEnd(current) < at, remains in the first bucket.
                predecessor = current;
            }//else
            current = RangeNode.getNext(current);
        }//while

        /* If no valid range remains remove the bucket from the list. */
        if (RangeBucket.getHead(bucket) == null) {
            buckets.setElementAt(null, index);
        }//if

        /* Merge inserted elements to simplify the structure. */
        mergeBucket(index + 1);
    }//splitAt(int, int)

    /* Merges overlapping and neighboring ranges in the list, thereby reducing its size. */
    private void mergeBucket(final int index) {
        if (buckets.size() <= index) {
            return;
        }//if

        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            return;
        }//if

        // Survivors are relinked into a fresh bucket in their old order, so head-first priority is
        // kept. Nodes whose end is -1 are left out. Example with equal values: 3..7 and 8..12
        // become one node 3..12.
        RangeBucket mergedBucket = new RangeBucket();

        RangeNode predecessor = null;
        RangeNode current = RangeBucket.getHead(bucket);
        while (current != null) {
            /* Dismiss current range if empty (end == -1 - attention here).  Deletion has merely to unlink the
               element, but not take care of it any more, so that situations may occur where a not merged,
               empty fragment  remains in the list which is to be kept away from any use. */
            if (RangeNode.getEnd(current) >= 0) {
                // Only later nodes holding an equal value are candidates. The first one that
                // overlaps or touches is absorbed and the search stops, so each kept node takes in
                // at most one node per pass. Stored values must not be null, as equals is called
                // on them.
                RangeNode compareNode = RangeNode.getNext(current);
                while (compareNode != null) {
                    /* Check if ranges are identical in content. */
                    if (RangeNode.getValue(current).equals(RangeNode.getValue(compareNode))) {
                        /* The compare range lies inside the current range: drop it. */
                        if (RangeNode.getStart(compareNode) >= RangeNode.getStart(current) &&
                              RangeNode.getEnd(current) >= RangeNode.getEnd(compareNode)) {
                            /* Nothing had to be changed on the current range. The end of the compare node marks
                               it as dropped. */
                            RangeNode.setEnd(compareNode, -1);
                            break;
                        }//if
                        /* The compare range includes the current range. Thus
                           enlarge current node to compass size of compare node. */
                        else if (RangeNode.getStart(compareNode) <= RangeNode.getStart(current) &&
                                   RangeNode.getEnd(current) <= RangeNode.getEnd(compareNode)) {
                            RangeNode.setStart(current, RangeNode.getStart(compareNode));
                            RangeNode.setEnd(current, RangeNode.getEnd(compareNode));
                            RangeNode.setEnd(compareNode, -1);
                            break;
                        }//if
                        /* The current start lies inside the compare range. */
                        else if (RangeNode.getStart(compareNode) <= RangeNode.getStart(current) &&
                                   RangeNode.getStart(current) <= RangeNode.getEnd(compareNode)) {
                            RangeNode.setStart(current, RangeNode.getStart(compareNode));
                            RangeNode.setEnd(compareNode, -1);
                            break;
                        }//if
                        /* The current end lies inside the compare range. */
                        else if (RangeNode.getStart(compareNode) <= RangeNode.getEnd(current) &&
                                   RangeNode.getEnd(current) <= RangeNode.getEnd(compareNode)) {
                            RangeNode.setEnd(current, RangeNode.getEnd(compareNode));
                            RangeNode.setEnd(compareNode, -1);
                            break;
                        }//if
                        /* The compare range begins directly after the current range ends. */
                        else if (RangeNode.getEnd(current) == RangeNode.getStart(compareNode) - 1) {
                            RangeNode.setEnd(current, RangeNode.getEnd(compareNode));
                            RangeNode.setEnd(compareNode, -1);
                            break;
                        }//else if
                        /* The compare range ends directly before the current range starts. */
                        else if (RangeNode.getStart(current) == RangeNode.getEnd(compareNode) + 1) {
                            RangeNode.setStart(current, RangeNode.getStart(compareNode));
                            RangeNode.setEnd(compareNode, -1);
                            break;
                        }//else if
                    }//if
                    compareNode = RangeNode.getNext(compareNode);
                }//while

                // The successor must be read here, before the link of current is cleared below;
                // otherwise the walk would end after the first kept node.
                RangeNode nextLiveNode = RangeNode.getNext(current);
                 /* Append current to the merged bucket. */
                if (predecessor == null) {
                    /* Current becomes the head of the merged bucket. */
                    RangeBucket.setHead(mergedBucket, current);
                }//if
                else {
                    /* Link current as the next of predecessor. */
                    RangeNode.setNext(predecessor, current);
                }//else
                RangeNode.setNext(current, null);
                predecessor = current;
                current = nextLiveNode;
            }//if
            else {
                current = RangeNode.getNext(current);
            }//else
        }//while
        buckets.setElementAt(mergedBucket, index);
    }//mergeBucket(int)

    /**
     * Ranges starting exactly at a growth or split point move away with the inserted space.
     */
    public RangeMap() {
        growAtStart = false;
        reset();
    }//RangeMap()

    public RangeMap(boolean mirrorBehavior) {
        // With true, a range starting exactly at the point given to growAt or splitAt stays where
        // it is and is handled like a range covering that point.
        this.growAtStart = mirrorBehavior;
        reset();
    }//RangeMap()

    /* Collapses a range by removing it and shifting to the right range behind to the left. */
    public final void collapseRange(final int index, final int startOffset, final int length) {
        if (index < MIN_INDEX) {
            return;
        }//if
        if (index >= buckets.size()) {
            return;
        }//if

        RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
        if (bucket == null) {
            return;
        }//if

        // endOffset is inclusive, so removing 3 offsets from 5 clears 5..7. Example: 10..12
        // becomes 7..9, 3..9 becomes 3..6, and 6..12 becomes 5..9.
        final int endOffset = startOffset + length - 1;

        RangeNode current = RangeBucket.getHead(bucket), predecessor = null;
        while (current != null) {
            /* Shift ranges behind the removed region. */
            if (startOffset < RangeNode.getStart(current) && endOffset < RangeNode.getStart(current)) {
                /* No need to move the invalid values. */
                if (RangeNode.getEnd(current) != MAX_OFFSET) {
                    // An end of MAX_OFFSET marks a range open to the end of the bucket, so it is
                    // left in place.
                    RangeNode.setEnd(current, RangeNode.getEnd(current) - length);
                }//if
                RangeNode.setStart(current, RangeNode.getStart(current) - length);
                predecessor = current;
            }//if
            /* Delete all selected ranges. */
            else if (startOffset <= RangeNode.getStart(current) && RangeNode.getEnd(current) <= endOffset) {
                /* Unlink node. */
                if (predecessor == null) {
                    RangeBucket.setHead(bucket, RangeNode.getNext(current));
                }//if
                else {
                    RangeNode.setNext(predecessor, RangeNode.getNext(current));
                }//else
                /* Current has become the succeeding entry of the current predecessor. */
            }//else if
            /* Cut off a range whose endpoints overlap the region to delete. */
            else if (startOffset > RangeNode.getStart(current) && RangeNode.getEnd(current) > endOffset) {
                if (RangeNode.getEnd(current) != MAX_OFFSET) {
                    RangeNode.setEnd(current, RangeNode.getEnd(current) - length);
                }//if
                predecessor = current;
            }//else if
            /* Cut start of ranges. */
            else if (startOffset <= RangeNode.getStart(current) && RangeNode.getStart(current) <= endOffset) {
                RangeNode.setStart(current, startOffset);
                if (RangeNode.getEnd(current) != MAX_OFFSET) {
                    RangeNode.setEnd(current, RangeNode.getEnd(current) - length);
                }//if
                predecessor = current;
            }//else if
            /* Cut end of ranges. */
            else if (startOffset <= RangeNode.getEnd(current) && RangeNode.getEnd(current) <= endOffset) {
                if (RangeNode.getEnd(current) != MAX_OFFSET) {
                    RangeNode.setEnd(current, startOffset - 1);
                }//if
                predecessor = current;
            }//else if
            /* Advance up to next node. */
            else {
                predecessor = current;
            }//else
            current = RangeNode.getNext(current);
        }//while

        /* If no valid range remains remove the bucket from the list. */
        if (RangeBucket.getHead(bucket) == null) {
            buckets.setElementAt(null, index);
        }//if
    }//collapseRange(int, int, int)

    /* Merges two buckets and moves the source elements with a constant shift. */
    public final void mergeBuckets(final int index, final int shift) {
        if (shift < 0) {
            return;
        }//if
        if (index < MIN_INDEX) {
            return;
        }//if
        // A following bucket is needed, so index must lie below the last slot. shift is the offset
        // where the upper bucket's offset 0 lands in the joined bucket.
        if (index >= buckets.size() - 1) {
            return;
        }//if

        RangeBucket dualBucket = (RangeBucket) buckets.elementAt(index);
        if (dualBucket == null) {
            // An empty lower slot is simply removed. The upper bucket slides down into its place
            // and its ranges are shifted.
            buckets.removeElementAt(index);

            /* The next bucket has moved to this index. */
            dualBucket = (RangeBucket) buckets.elementAt(index);
            if (dualBucket == null) {
                return;
            }//if

            /* Traverse over the whole bucket and adjust boundaries. */
            for (RangeNode current = RangeBucket.getHead(dualBucket); current != null;
                      current = RangeNode.getNext(current)) {
                /* Adjust start. */
                if (RangeNode.getStart(current) > MAX_OFFSET - shift) {
                    RangeNode.setStart(current, MAX_OFFSET);
                }//if
                else {
                    RangeNode.setStart(current, RangeNode.getStart(current) + shift);
                }//else

                /* Adjust end. */
                if (RangeNode.getEnd(current) > MAX_OFFSET - shift) {
                    RangeNode.setEnd(current, MAX_OFFSET);
                }//if
                else {
                    RangeNode.setEnd(current, RangeNode.getEnd(current) + shift);
                }//else
            }//while
        }//if
        else {
            // Example with shift 6 and equal values: 3..MAX_OFFSET below and 0..4 above become
            // 3..5 and 6..10, then merge into 3..10. This undoes splitAt at 6.
            RangeBucket upperBucket = (RangeBucket) buckets.elementAt(index + 1);

            /* Delete the elements at the first merge position.
               Now the next bucket is positioned there. */
            buckets.removeElementAt(index + 1);
            if (upperBucket == null) {
                return;
            }//if

            /* Chop the ends behind the shift position so that it wont become too large. */
            RangeNode current = RangeBucket.getHead(dualBucket), predecessor = null;

            while (current != null) {
                // Lower ranges are cut to the offsets below shift, and those starting at or after
                // it are dropped; a shift of 0 drops them all. Removed nodes leave predecessor
                // unchanged.
                if (RangeNode.getStart(current) < shift && shift != 0) {
                    if (RangeNode.getEnd(current) >= shift) {
                        RangeNode.setEnd(current, shift - 1);
                        predecessor = current;
                    }//if
                    else {
                        predecessor = current;
                    }//else
                }//if
                else {
                    /* Delete Node. */
                    if (predecessor == null) {
                        RangeBucket.setHead(dualBucket, RangeNode.getNext(current));
                    }//if
                    else {
                        RangeNode.setNext(predecessor, RangeNode.getNext(current));
                    }//else
                }//else
                current = RangeNode.getNext(current);
            }//while

            /* Now traverse over the upper bucket and adjust boundaries. */
            for (current = RangeBucket.getHead(upperBucket); current != null;
                      current = RangeNode.getNext(current)) {
                // Capping at MAX_OFFSET avoids int overflow and keeps ranges that are open to the
                // end open. Upper ranges are appended, so they rank below the lower bucket's
                // ranges.
                int startRecalculation, endRecalculation;

                /* Adjust start. */
                if (RangeNode.getStart(current) > MAX_OFFSET - shift) {
                    startRecalculation = MAX_OFFSET;
                }//if
                else {
                    startRecalculation = RangeNode.getStart(current) + shift;
                }//else

                /* Adjust end. */
                if (RangeNode.getEnd(current) > MAX_OFFSET - shift) {
                    endRecalculation = MAX_OFFSET;
                }//if
                else {
                    endRecalculation = RangeNode.getEnd(current) + shift;
                }//else

                /* Enter a recalculated entry into the former first bucket. */
                insertEntry(RangeNode.getValue(current), index, startRecalculation, endRecalculation, true);
            }//while

            /* Merge up the joined bucket to eliminate calculation noise. */
            mergeBucket(index);
        }//else
    }//mergeBuckets(int, int)

    public String toString() {
        String output = "{\n";
        for (int index = 0; index < buckets.size(); index++) {
            output += index + ": ";

            RangeBucket bucket = (RangeBucket) buckets.elementAt(index);
            if (bucket != null) {
                RangeNode current = RangeBucket.getHead(bucket);
                while (current != null) {
                    // Each range prints as start, a bar and end, followed by the text returned by
                    // decodeLiteral.
                    output += "(" + RangeNode.getStart(current) + "|" + RangeNode.getEnd(current) + decodeLiteral("?L\u0014");
                    current = RangeNode.getNext(current);
                }//while
            }//if
            output += "\n";
        }//for
        output += "}";
        return output;
    }//toString()

    private static String decodeLiteral(String encodedString)
    {
        char[] chars = encodedString.toCharArray();
        char[] cryptConst = "\u0016 s]\tsO".toCharArray();

        int encodedLength = chars.length;
        int cryptConstLength = cryptConst.length;

        // The key char at p mod key length is subtracted from each char; a result of 0 or less has
        // 127 added.
        for (int p = 0; p < encodedLength; p++) {
            int k = p % cryptConstLength;
            int onceDecoded = chars[p] - cryptConst[k];
            chars[p] = (char) (onceDecoded > 0 ? onceDecoded : 127 + onceDecoded);
        }//for

        return new String(chars);
    }//decodeLiteral(String)

}//RangeMap
