package com.vallaren.frame;

import com.vallaren.rangemap.IntegrityException;
import com.vallaren.util.Point2;
import com.vallaren.util.PositionComparator;
import com.vallaren.util.RangeIndex;
import com.vallaren.util.RangeMap;

import com.vallaren.constants.ArrayType;
import com.vallaren.constants.ClassNode;
import com.vallaren.text.NodeInfo;
import com.vallaren.text.Position;

public class EditBuffer {

	private boolean editable;
	private ResourceManager host;
	private int state;
	private RangeMap primary;
	private java.util.Vector items;
	private RangeIndex positions;
	private RangeMap secondary;
	private RangeMap overflow;
	private RangeMap selection;

	private static final boolean enableTrace = false;
	private static final boolean enableStrict = false;
	private static final boolean enableCache = false;
	private static final boolean enableDebug = false;
	private static final boolean enableLegacy = false;
	private static final boolean enableSync = false;
	private static final boolean enableBatch = false;
	private static final boolean enableLazy = false;
	private static final boolean enableFallback = false;
	private static final boolean enableProbe = false;
	private static final boolean enableVerify = false;
	
	private RangeMap startMarks;
	private RangeMap endMarks;
	private boolean modified;
	private boolean stable;
	private int caretCol;
	private int caretRow;
	private int queryCol;
	private int queryRow;
	private java.util.Hashtable listeners;

	private TreeVisitor[] observers;

	private java.util.Vector pendingItems;

	private RangeIndex pendingPositions;

	private RangeMap pendingRecords;

	private RangeMap spanMarks;

	private RangeIndex spanPositions;

	private RangeMap pendingOverflow;

	private RangeMap pendingSelection;
	private RangeMap itemMarks;

	private RangeIndex itemPositions;

	void addItem(GroupNode arg1, int arg2, int arg3) {
		pendingPositions.put(arg1, arg2, arg3);
		pendingItems.addElement(arg1);
	}

	void linkItem(Anchor arg1, GroupNode arg2, int arg3, int arg4) {
		pendingPositions.put(arg1, arg3, arg4);
		arg2.attach(arg1);
	}

	void markRange(int arg1, int arg2) {
		pendingSelection.putPoint(decode("\u001aJD#y6i]9"), arg1, arg2);
	}

	public synchronized void addObserver(TreeVisitor arg1) {
		listeners.put(arg1, arg1);
		observers = new TreeVisitor[listeners.size()];
		int i = 0;
		for(java.util.Enumeration e = listeners.elements(); e.hasMoreElements(); observers[i++] = (TreeVisitor)e.nextElement())
			;
	}

	void setState(int arg1) {
		int i = arg1;
		int j = state;
		state = arg1;
		if(i == 1)
			resetState();
		for(int k = 0; k < observers.length; k++) {
			observers[k].onCount(this);
			if(j == 4 || i == 4 || j == 3 || i == 3) {
				observers[k].onCount(this, 0, 0, 0x7fffffff, 0);
				observers[k].onRemove(this, 0, 0, 0x7fffffff, 0);
				if(endMarks.hasAnyRange() || startMarks.hasAnyRange())
					observers[k].onEnd(this, 0, 0, 0x7fffffff, 0);
			}
			if(j == 1 || i == 1)
				observers[k].onEnd(this);
		}

	}

	synchronized void resetState() {
		items = new java.util.Vector();
		positions = new RangeIndex();
		pendingItems = new java.util.Vector();
		pendingPositions = new RangeIndex();
		startMarks = new RangeMap();
		endMarks = new RangeMap();
		itemMarks = new RangeMap(true);
		itemPositions = new RangeIndex();
		spanMarks = new RangeMap(true);
		spanPositions = new RangeIndex();
		pendingOverflow = new RangeMap();
		overflow = new RangeMap();
		pendingRecords = new RangeMap();
		secondary = new RangeMap();
		primary = new RangeMap();
		pendingSelection = new RangeMap();
		selection = new RangeMap();
		modified = false;
		stable = false;
	}

	synchronized void recordSpan(int arg1, int arg2, int arg3, int arg4) {
		primary.removeRange(arg1, arg2, arg3, arg4);
	}

	// Updates the marks on every marked line between arg1 and arg3 and notifies the observers per run of lines.
	 void refreshRange(int arg1, int arg2, int arg3, int arg4) {
		if(arg3 > java.lang.Math.max(startMarks.size(), endMarks.size()))
			arg3 = java.lang.Math.max(startMarks.size(), endMarks.size());
		if(arg1 == arg3) {
			if(startMarks.hasRanges(arg1) || endMarks.hasRanges(arg1)) {
				synchronized(this) {
					startMarks.removeRange(arg1, arg2, arg1, arg4);
					endMarks.removeRange(arg1, arg2, arg1, arg4);
				}
				notifyRangeChange(arg1, arg2, arg1, arg4);
			}
			return;
		}
		if(startMarks.hasRanges(arg1) || endMarks.hasRanges(arg1)) {
			synchronized(this) {
				startMarks.removeRange(arg1, arg2, arg1, 0x7fffffff);
				endMarks.removeRange(arg1, arg2, arg1, 0x7fffffff);
			}
			notifyRangeChange(arg1, arg2, arg1, 0x7fffffff);
		}
		for(int i = arg1 + 1; i < arg3;) {
			int j = i;
			for(; i < arg3 && !startMarks.hasRanges(i) && !endMarks.hasRanges(i); i++)
				;
			int k = i;
			if(i < arg3 && (startMarks.hasRanges(i) || endMarks.hasRanges(i))) {
				for(i++; i < arg3 && (startMarks.hasRanges(i) || endMarks.hasRanges(i)); i++)
					;
				synchronized(this) {
					startMarks.removeRange(k, 0, i - 1, 0x7fffffff);
					endMarks.removeRange(k, 0, i - 1, 0x7fffffff);
					notifyRangeChange(k, 0, i - 1, 0x7fffffff);
				}
			}
		}

		if(!startMarks.hasRanges(arg3) && !endMarks.hasRanges(arg3))
			return;
		synchronized(this) {
			startMarks.removeRange(arg3, 0, arg3, arg4);
			endMarks.removeRange(arg3, 0, arg3, arg4);
		}
		notifyRangeChange(arg3, 0, arg3, arg4);
	}

	synchronized void recordMarks(int arg1, int arg2, int arg3, int arg4) {
		spanMarks.removeRange(arg1, arg2, arg3, arg4);
		spanPositions.removeRange(arg1, arg2, arg3, arg4);
	}

	private void addSegment(ClassNode arg1, String arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10) {
		Item i = new Item(arg1, arg2, arg3, arg4);
		if(NodeInfo.contains(arg7, arg8, arg9, arg10, queryRow, queryCol))
			i.activate();
		spanMarks.putRange(i, arg7, arg8, arg9, arg10);
		spanPositions.put(i, arg5, arg6);
	}

	void addSegments(ClassNode arg1, String arg2, Position arg3, Position args[], Position args1[]) {
		for(int i = 0; i < args.length; i++)
			addSegment(arg1, arg2, i, args.length, arg3.getLine(), arg3.getColumn(), args[i].getLine(), args[i].getColumn(), args1[i].getLine(), args1[i].getColumn());

	}

	private void addPairSegment(ClassNode arg1, ClassNode arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, 
			int arg9, int arg10) {
		Item i = new Item(arg1, arg2, arg3, arg4);
		if(NodeInfo.contains(arg7, arg8, arg9, arg10, queryRow, queryCol))
			i.activate();
		spanMarks.putRange(i, arg7, arg8, arg9, arg10);
		spanPositions.put(i, arg5, arg6);
	}

	void addPairSegments(ClassNode arg1, ClassNode arg2, Position arg3, Position args[], Position args1[]) {
		for(int i = 0; i < args.length; i++)
			addPairSegment(arg1, arg2, i, args.length, arg3.getLine(), arg3.getColumn(), args[i].getLine(), args[i].getColumn(), args1[i].getLine(), args1[i].getColumn());

	}

	synchronized EntryList createSpan(ArrayType arg1, ClassNode arg2, int arg3, int arg4) {
		EntryList l = new EntryList(arg1, arg2);
		primary.putPoint(l, arg3, arg4);
		if(arg3 == caretRow && arg4 == caretCol)
			return l;
		else
			return null;
	}

	synchronized EntryList createSpanPair(ClassNode arg1, ClassNode arg2, int arg3, int arg4) {
		EntryList l = new EntryList(arg1, arg2, true);
		primary.putPoint(l, arg3, arg4);
		if(arg3 == caretRow && arg4 == caretCol)
			return l;
		else
			return null;
	}

	private void addNamedSegment(ClassNode arg1, ClassNode arg2, String arg3, int arg4, int arg5, int arg6, 
			int arg7, int arg8, int arg9, int arg10, int arg11) {
		Item i = new Item(arg1, arg2, arg3, arg4, arg5, false);
		if(NodeInfo.contains(arg8, arg9, arg10, arg11, queryRow, queryCol))
			i.activate();
		spanMarks.putRange(i, arg8, arg9, arg10, arg11);
		spanPositions.put(i, arg6, arg7);
	}

	void addNamedSegments(ClassNode arg1, ClassNode arg2, String arg3, Position arg4, Position args[], Position args1[]) {
		for(int i = 0; i < args.length; i++)
			addNamedSegment(arg1, arg2, arg3, i, args.length, arg4.getLine(), arg4.getColumn(), args[i].getLine(), args[i].getColumn(), 
					args1[i].getLine(), args1[i].getColumn());

	}

	synchronized EntryList createFlaggedSpan(ClassNode arg1, ClassNode arg2, int arg3, int arg4) {
		EntryList l = new EntryList(arg1, arg2, false);
		primary.putPoint(l, arg3, arg4);
		if(arg3 == caretRow && arg4 == caretCol)
			return l;
		else
			return null;
	}

	void addRootSpan(ClassNode arg1, int arg2, int arg3) {
		EntryList l = new EntryList(arg1, true);
		pendingRecords.putPoint(l, arg2, arg3);
	}

	void addSpan(ClassNode arg1, int arg2, int arg3, int arg4, int arg5) {
		EntryList entries = new EntryList(arg1);
		pendingOverflow.putRange(entries, arg2, arg3, arg4, arg5);
	}

	void addTableSpan(ClassNode arg1, java.util.Hashtable arg2, int arg3, int arg4, int arg5, int arg6) {
		EntryList entries = new EntryList(arg1, arg2);
		pendingOverflow.putRange(entries, arg3, arg4, arg5, arg6);
	}

	private void addFlaggedNamedSegment(ClassNode arg1, ClassNode arg2, String arg3, int arg4, int arg5, 
			int arg6, int arg7, int arg8, int arg9, int arg10, int arg11) {
		Item i = new Item(arg1, arg2, arg3, arg4, arg5, true);
		if(NodeInfo.contains(arg8, arg9, arg10, arg11, queryRow, queryCol))
			i.activate();
		spanMarks.putRange(i, arg8, arg9, arg10, arg11);
		spanPositions.put(i, arg6, arg7);
	}

	void addFlaggedNamedSegments(ClassNode arg1, ClassNode arg2, String arg3, Position arg4, Position args[], Position args1[]) {
		for(int i = 0; i < args.length; i++)
			addFlaggedNamedSegment(arg1, arg2, arg3, i, args.length, arg4.getLine(), arg4.getColumn(), args[i].getLine(), args[i].getColumn(), 
					args1[i].getLine(), args1[i].getColumn());

	}

	public synchronized boolean hasMatchAt(int arg1, int arg2, int arg3, int arg4) {
		if(state == 1)
			return false;
		if(state == 2)
			return false;
		if(state == 3 && !editable)
			return false;
		queryRow = arg3;
		queryCol = arg4;
		for(java.util.Enumeration e = itemMarks.enumerateFrom(arg3, arg4); e.hasMoreElements();) {
			Item i = (Item)e.nextElement();
			try {
				Point2 pos = itemPositions.positionOf(i);
				if(arg1 == pos.getX() && arg2 == pos.getY() + 1)
					return true;
			}
			catch(IntegrityException err) {
			}
		}

		return false;
	}

	public synchronized GroupNode getItem(int arg1) {
		return (GroupNode)items.elementAt(arg1);
	}

	public synchronized String[] getTexts(int arg1, int arg2) {
		if(state == 1)
			return new String[0];
		if(state == 2)
			return new String[0];
		if(state == 3 && !editable)
			return new String[0];
		java.util.Vector v = new java.util.Vector();
		for(java.util.Enumeration e = startMarks.enumerateFrom(arg1, arg2); e.hasMoreElements(); v.addElement(e.nextElement()))
			;
		java.util.Enumeration e;
		if(endMarks.isSet(arg1, arg2))
			e = endMarks.enumerateFrom(arg1, arg2);
		else
			e = endMarks.enumerateFrom(arg1, arg2 - 1);
		for(; e.hasMoreElements(); v.addElement(e.nextElement()))
			;
		String results[] = new String[v.size()];
		v.copyInto(results);
		return results;
	}

	public synchronized NodeInfo rangeOf(Anchor arg1) throws IntegrityException {
		if(state == 1)
			throw new IntegrityException();
		Point2 p = positions.positionOf(arg1);
		int finalCol = p.getY() + arg1.toString().length() - 1;
		return new NodeInfo(p.getX(), p.getY(), p.getX(), finalCol);
	}

	public Anchor getAnchorAt(int arg1, int arg2) throws IntegrityException {
		if(state == 1)
			throw new IntegrityException();
		return (Anchor)positions.findNext(arg1, arg2);
	}

	public Position getSpanStart(int arg1, int arg2) throws IntegrityException {
		if(state == 1)
			throw new IntegrityException();
		if(state == 2)
			throw new IntegrityException();
		if(state == 3 && !editable)
			throw new IntegrityException();
		try {
			Point2 start = startMarks.findNext(arg1, arg2);
			try {
				Point2 end = endMarks.findNext(arg1, arg2);
				if((new PositionComparator()).compare(start, end) < 0)
					return new Position(start.getX(), start.getY());
				else
					return new Position(end.getX(), end.getY());
			}
			catch(IntegrityException err) {
				return new Position(start.getX(), start.getY());
			}
		}
		catch(IntegrityException err) {
			Point2 end = endMarks.findNext(arg1, arg2);
			return new Position(end.getX(), end.getY());
		}
	}

	public synchronized int indexOfItem(int arg1, int arg2, int arg3, int arg4) throws IntegrityException {
		if(state == 1)
			throw new IntegrityException();
		if(state == 2)
			throw new IntegrityException();
		if(state == 3 && !editable)
			throw new IntegrityException();
		int index = -1;
		for(java.util.Enumeration e = itemMarks.enumerateFrom(arg3, arg4); e.hasMoreElements();) {
			Item i = (Item)e.nextElement();
			try {
				Point2 pos = itemPositions.positionOf(i);
				if(arg1 == pos.getX() && arg2 == pos.getY() + 1)
					index = i.getIndex();
			}
			catch(IntegrityException err) {
			}
		}

		if(index >= 0)
			return index;
		else
			throw new IntegrityException();
	}

	public synchronized int getCount() {
		if(state == 1)
			return 0;
		else
			return items.size();
	}

	public synchronized Position findPosition(int arg1, int arg2) {
		if(state == 1)
			return new Position(0, 0);
		if(state == 2)
			return new Position(0, 0);
		if(state == 3 && !editable)
			return new Position(0, 0);
		queryRow = arg1;
		queryCol = arg2;
		try {
			Item i = (Item)itemMarks.valueAt(arg1, arg2);
			Point2 pos = itemPositions.positionOf(i);
			return new Position(pos.getX(), pos.getY() + 1);
		}
		catch(IntegrityException err) {
			return new Position(0, 0);
		}
	}

	public Anchor getRecordAt(int arg1, int arg2) throws IntegrityException {
		if(state == 1)
			throw new IntegrityException();
		else
			return (Anchor)positions.findPrevious(arg1, arg2);
	}

	public Position getAltPosition(int arg1, int arg2) throws IntegrityException {
		if(state == 1)
			throw new IntegrityException();
		if(state == 2)
			throw new IntegrityException();
		if(state == 3 && !editable)
			throw new IntegrityException();
		try {
			Point2 start = startMarks.findPrevious(arg1, arg2);
			try {
				Point2 end = endMarks.findPrevious(arg1, arg2);
				if((new PositionComparator()).compare(start, end) < 0)
					return new Position(end.getX(), end.getY());
				else
					return new Position(start.getX(), start.getY());
			}
			catch(IntegrityException err) {
				return new Position(start.getX(), start.getY());
			}
		}
		catch(IntegrityException err) {
			Point2 end = endMarks.findPrevious(arg1, arg2);
			return new Position(end.getX(), end.getY());
		}
	}

	public synchronized boolean hasMarkAt(int range, int match) {
		if(state == 1)
			return false;
		if(state == 2)
			return false;
		if(state == 3 && !editable)
			return false;
		caretRow = range;
		caretCol = match;
		return primary.isSet(range, match) || secondary.isSet(range, match);
	}

	public synchronized boolean isModified() {
		if(state == 1)
			return false;
		if(state == 2)
			return false;
		if(state == 3 && !editable)
			return false;
		else
			return modified;
	}

	public synchronized boolean hasAnyMark(int range, int match) {
		switch(state) {
		default:
			break;

		case 1:
		case 2:
			return false;

		case 3:
			if(!editable)
				return false;
			break;
		}
		return startMarks.isSet(range, match) || endMarks.isSet(range, match) || endMarks.isSet(range, match - 1);
	}

	public synchronized boolean hasMarkOn(int arg1) {
		if(state == 1)
			return false;
		if(state == 2)
			return false;
		if(state == 3 && !editable)
			return false;
		else
			return startMarks.hasRanges(arg1) || endMarks.hasRanges(arg1);
	}

	public synchronized boolean containsRange(int range, int match) {
		if(state == 1)
			return false;
		if(state == 2)
			return false;
		if(state == 3 && !editable)
			return false;
		queryRow = range;
		queryCol = match;
		return itemMarks.isSet(range, match);
	}

	public synchronized boolean isMarked(int arg1) {
		if(state == 1)
			return false;
		else
			return selection.hasRanges(arg1);
	}

	synchronized void shiftMarks(int line, int col, int imm) {
		positions.deleteRange(line, col, imm);
		startMarks.collapseRange(line, col, imm);
		endMarks.collapseRange(line, col, imm);
		itemMarks.collapseRange(line, col, imm);
		itemPositions.deleteRange(line, col, imm);
		spanMarks.collapseRange(line, col, imm);
		spanPositions.deleteRange(line, col, imm);
		primary.collapseRange(line, col, imm);
		selection.collapseRange(line, col, imm);
		overflow.collapseRange(line, col, imm);
		secondary.collapseRange(line, col, imm);
	}

	void replaceRange(int arg1, int arg2, String arg3, int arg4, int arg5) {
		boolean b = false;
		if(arg1 == arg4)
			synchronized(this) {
				startMarks.removeRange(arg4, arg2, arg4, arg5);
				endMarks.removeRange(arg4, arg2, arg4, arg5);
			}
		else {
			refreshRange(arg1, arg2, arg4 - 1, 0x7fffffff);
			synchronized(this) {
				startMarks.removeRange(arg4, 0, arg4, arg5);
				endMarks.removeRange(arg4, 0, arg4, arg5);
			}
		}
		synchronized(this) {
			startMarks.removeRange(arg4, arg5, arg4, arg5);
			endMarks.removeRange(arg4, arg5, arg4, arg5);
		}
		synchronized(this) {
			endMarks.putRange(arg3, arg4, arg5, arg4, arg5);
			if(!modified) {
				modified = true;
				b = true;
			}
		}
		if(arg1 == arg4)
			notifyRangeChange(arg4, arg2, arg4, arg5);
		else
			notifyRangeChange(arg4, 0, arg4, arg5);
		if(b)
			for(int k = 0; k < observers.length; k++)
				observers[k].onCount(this);

		return;
	}

	void replaceRangeBounds(int arg1, int arg2, String arg3, int arg4, int arg5, int arg6, int arg7) {
		boolean b = false;
		if(arg1 == arg4)
			synchronized(this) {
				startMarks.removeRange(arg4, arg2, arg4, arg5);
				endMarks.removeRange(arg4, arg2, arg4, arg5);
			}
		else {
			refreshRange(arg1, arg2, arg4 - 1, 0x7fffffff);
			synchronized(this) {
				startMarks.removeRange(arg4, 0, arg4, arg5);
				endMarks.removeRange(arg4, 0, arg4, arg5);
			}
		}
		synchronized(this) {
			startMarks.removeRange(arg4, arg5, arg6, arg7);
			endMarks.removeRange(arg4, arg5, arg6, arg7);
		}
		synchronized(this) {
			startMarks.putRange(arg3, arg4, arg5, arg6, arg7);
			if(!modified) {
				modified = true;
				b = true;
			}
		}
		if(arg1 == arg4)
			notifyRangeChange(arg4, arg2, arg6, arg7);
		else
			notifyRangeChange(arg4, 0, arg6, arg7);
		if(b)
			for(int k = 0; k < observers.length; k++)
				observers[k].onCount(this);

		return;
	}

	synchronized void unshiftMarks(int line, int col) {
		positions.splitLine(line, col);
		startMarks.splitAt(line, col);
		endMarks.splitAt(line, col);
		itemMarks.splitAt(line, col);
		itemPositions.splitLine(line, col);
		spanMarks.splitAt(line, col);
		spanPositions.splitLine(line, col);
		primary.splitAt(line, col);
		selection.splitAt(line, col);
		overflow.splitAt(line, col);
		secondary.splitAt(line, col);
	}

	public synchronized boolean isStable() {
		if(state == 1)
			return false;
		if(state == 2)
			return false;
		if(state == 3 && !editable)
			return false;
		else
			return stable;
	}

	public synchronized boolean isFinished() {
		return state == 4 || state == 3 && editable;
	}

	EditBuffer(ResourceManager arg1, boolean arg2) {
		state = arg1.getState();
		observers = new TreeVisitor[0];
		listeners = new java.util.Hashtable();
		host = arg1;
		editable = arg2;
		resetState();
	}

	void applyRange(int startLine, int startCol, int endLine, int endCol) {
		synchronized(this) {
			itemMarks.removeRange(startLine, startCol, endLine, endCol);
			spanMarks.copyRange(startLine, startCol, endLine, endCol, itemMarks);
			itemPositions.removeRange(startLine, startCol, endLine, endCol);
			spanPositions.copyRange(startLine, startCol, endLine, endCol, itemPositions);
		}
		for(int k = 0; k < observers.length; k++)
			observers[k].onRemove(this, startLine, startCol, endLine, endCol);

		return;
	}

	synchronized void shiftAll(int line, int col, int imm) {
		positions.shiftOffsets(line, col, imm);
		startMarks.growAt(line, col, imm);
		endMarks.growAt(line, col, imm);
		itemMarks.growAt(line, col, imm);
		itemPositions.shiftOffsets(line, col, imm);
		spanMarks.growAt(line, col, imm);
		spanPositions.shiftOffsets(line, col, imm);
		primary.growAt(line, col, imm);
		selection.growAt(line, col, imm);
		overflow.growAt(line, col, imm);
		secondary.growAt(line, col, imm);
	}


	synchronized void rebaseMarks(int line, int col) {
		positions.mergeLines(line, col);
		startMarks.mergeBuckets(line, col);
		endMarks.mergeBuckets(line, col);
		itemMarks.mergeBuckets(line, col);
		itemPositions.mergeLines(line, col);
		spanMarks.mergeBuckets(line, col);
		spanPositions.mergeLines(line, col);
		primary.mergeBuckets(line, col);
		selection.mergeBuckets(line, col);
		overflow.mergeBuckets(line, col);
		secondary.mergeBuckets(line, col);
	}

	public synchronized void removeObserver(TreeVisitor arg1) {
		listeners.remove(arg1);
		observers = new TreeVisitor[listeners.size()];
		int i = 0;
		for(java.util.Enumeration e = listeners.elements(); e.hasMoreElements(); observers[i++] = (TreeVisitor)e.nextElement())
			;
	}

	void notifyChanged(EntryList arg1, int arg2, int arg3) {
		for(int i = 0; i < observers.length; i++)
			observers[i].onCount(this, arg1, arg2, arg3);

	}

	void notifyRangeUpdate(int arg1, int arg2, int arg3, int arg4) {
		for(int i = 0; i < observers.length; i++)
			observers[i].onCount(this, arg1, arg2, arg3, arg4);

	}

	private void notifyRangeChange(int arg1, int arg2, int arg3, int arg4) {
		for(int i = 0; i < observers.length; i++)
			observers[i].onEnd(this, arg1, arg2, arg3, arg4);

	}

	void notifyItem(Item arg1, int arg2, int arg3) {
		for(int i = 0; i < observers.length; i++)
			observers[i].onCount(this, arg1, arg2, arg3);

	}

	public void selectRecord(int range, int match) {
		EntryList l;
		if(state == 1)
			return;
		caretRow = range;
		caretCol = match;
		synchronized(this) {
			try {
				l = (EntryList)overflow.valueAt(range, match);
			}
			catch(IntegrityException err) {
				l = new EntryList();
			}
		}
		if(l.isLoaded())
			for(int i = 0; i < observers.length; i++)
				observers[i].onCount(this, l, range, match);

		else
			host.setPendingSource(this, l, range, match);
	}

	public void selectItemAt(int range, int match, int arg3, int arg4) {
		if(state == 1)
			return;
		if(state == 2)
			return;
		if(state == 3 && !editable)
			return;
		queryRow = arg3;
		queryCol = arg4;
		Item i;
		synchronized(this) {
			i = null;
			for(java.util.Enumeration e = itemMarks.enumerateFrom(arg3, arg4); e.hasMoreElements();) {
				Item i0 = (Item)e.nextElement();
				try {
					Point2 pos = itemPositions.positionOf(i0);
					if(range == pos.getX() && match == pos.getY() + 1)
						i = i0;
				}
				catch(IntegrityException err) {
				}
			}

			if(i == null)
				return;
		}
		if(i.isLoaded())
			for(int i0 = 0; i0 < observers.length; i0++)
				observers[i0].onCount(this, i, arg3, arg4);

		else
			host.setPendingTarget(this, i, arg3, arg4);
	}

	public void selectItem(int arg1, int arg2) {
		if(state == 1)
			return;
		if(state == 2)
			return;
		if(state == 3 && !editable)
			return;
		caretRow = arg1;
		caretCol = arg2;
		EntryList l;
		synchronized(this) {
			try {
				l = (EntryList)primary.lookupValue(arg1, arg2);
			}
			catch(IntegrityException err0) {
				try {
					l = (EntryList)secondary.lookupValue(arg1, arg2);
				}
				catch(IntegrityException err) {
					return;
				}
			}
		}
		if(l.isLoaded())
			for(int i = 0; i < observers.length; i++)
				observers[i].onCount(this, l, arg1, arg2);

		else
			host.setPendingSource(this, l, arg1, arg2);
	}

	void setEditable(boolean arg1) {
		boolean b = editable;
		editable = arg1;
		if(b != arg1 && state == 3)
			for(int k = 0; k < observers.length; k++) {
				observers[k].onCount(this);
				observers[k].onCount(this, 0, 0, 0x7fffffff, 0);
				observers[k].onRemove(this, 0, 0, 0x7fffffff, 0);
				observers[k].onEnd(this, 0, 0, 0x7fffffff, 0);
			}

	}

	void markSaved() {
		synchronized(this) {
			stable = true;
			modified = false;
		}
		for(int i = 0; i < observers.length; i++)
			observers[i].onCount(this);

	}

	synchronized void resetPending() {
		pendingItems = new java.util.Vector();
		pendingPositions = new RangeIndex();
		pendingSelection = new RangeMap();
		pendingOverflow = new RangeMap();
		pendingRecords = new RangeMap();
	}

	synchronized void clearPending(int range, int match, int arg3, int arg4) {
		pendingOverflow = new RangeMap();
		pendingRecords = new RangeMap();
	}

	void refreshMarks() {
		synchronized(this) {
			modified = startMarks.hasAnyRange() || endMarks.hasAnyRange();
			stable = false;
		}
		for(int i = 0; i < observers.length; i++)
			observers[i].onCount(this);

	}

	void commitPending() {
		synchronized(this) {
			items = pendingItems;
			positions = pendingPositions;
			overflow = pendingOverflow;
			secondary = pendingRecords;
			pendingItems = new java.util.Vector();
			pendingPositions = new RangeIndex();
			pendingOverflow = new RangeMap();
			pendingRecords = new RangeMap();
		}
		java.util.Vector v = new java.util.Vector();
		synchronized(this) {
			int i = java.lang.Math.max(selection.size(), pendingSelection.size());
			for(int j = 0; j < i; j++)
				if(selection.hasRanges(j)) {
					if(!pendingSelection.hasRanges(j))
						v.addElement(new Integer(j));
				} else
				if(pendingSelection.hasRanges(j))
					v.addElement(new Integer(j));

			selection = pendingSelection;
			pendingSelection = new RangeMap();
		}
		for(int l = 0; l < v.size(); l++)
			for(int k = 0; k < observers.length; k++)
				observers[k].onCount(this, ((Integer)v.elementAt(l)).intValue());

		for(int i1 = 0; i1 < observers.length; i1++)
			observers[i1].onEnd(this);

	}

	synchronized void propagateMarks(int range, int match, int arg3, int arg4) {
		try {
			pendingOverflow.putRange(overflow.valueAt(range, match), range, match, arg3, arg4);
		}
		catch(IntegrityException err) {
		}
		overflow.removeRange(range, match, arg3, arg4);
		pendingOverflow.copyRange(range, match, arg3, arg4, overflow);
		pendingRecords.copyRange(range, match, arg3, arg4, secondary);
	}

	// Reverses the rotating-key character shift applied to embedded strings.
	private static String decode(String s) {
		char ai[] = s.toCharArray();
		char ai1[] = "FdSA\u0007Ttm".toCharArray();
		for(int i0 = 0; i0 < ai.length; i0++) {
			int i = i0 % ai1.length;
			int j = ai[i0] - ai1[i];
			if(j <= 0)
				j += 127;
			ai[i0] = (char)j;
		}

		return new String(ai);
	}

	// The records of the tracking visitor's parse (FrameTrackingVisitor). Positions come end
	// first, then start.

	private java.util.Hashtable models = new java.util.Hashtable();

	/** The class of the type model whose completion data the log keeps under the name. */
	synchronized void declare(String name, ClassNode model) {
		models.put(name, model);
	}

	/** The group of the outline being built with the given name, the last one recorded. */
	synchronized GroupNode findGroup(String name) {
		for(int i = pendingItems.size() - 1; i >= 0; i--) {
			GroupNode g = (GroupNode)pendingItems.elementAt(i);
			if(g.toString().equals(name))
				return g;
		}
		return null;
	}

	/** A class of the outline, at its name. */
	void record(GroupNode group, Position end, Position start) {
		addItem(group, start.getLine(), start.getColumn());
	}

	/** The end of a class of the outline: its declaration line is marked. */
	void record(GroupNode group, Position end, Position start, Position spanEnd, Position spanStart) {
		if(group != null)
			markRange(start.getLine(), start.getColumn());
	}

	/** A member of a class of the outline, at its name. */
	void record(Anchor member, GroupNode owner, Position end, Position start) {
		linkItem(member, owner, start.getLine(), start.getColumn());
	}

	/** A package or import declaration: its line is marked. */
	void record(String label, Position end, Position start) {
		markRange(start.getLine(), start.getColumn());
	}

	/** A body whose completion points are made again: the old ones are cleared. */
	void addEntry(Position end, Position start) {
		recordSpan(start.getLine(), start.getColumn(), end.getLine(), end.getColumn());
	}

	/** The names of a body (variables and parameters with their types) over its span. */
	void record(String className, java.util.Hashtable table, Position end, Position start, Position spanEnd, Position spanStart) {
		ClassNode model;
		synchronized(this) {
			model = className == null ? null : (ClassNode)models.get(className);
		}
		if(model != null)
			addTableSpan(model, table, spanStart.getLine(), spanStart.getColumn(), spanEnd.getLine(), spanEnd.getColumn());
	}

}
