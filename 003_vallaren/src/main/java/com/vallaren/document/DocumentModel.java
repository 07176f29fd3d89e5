/*
 * Keeps the position-indexed state of one edited document: committed pages and their named
 * elements, string values, lazily loaded entry lists and match sets, each held in RangeMap or
 * RangeIndex structures keyed by line and column. The editing calls insertRows, splitLineAt,
 * adjustSpans and shiftRows replay one edit on every live structure so that stored positions stay
 * in step. Pages are built into pending buffers by addPage and appendPage and swapped in by
 * commitPages. Match sets are staged in spanIndex and spanRanges and published into matchCells and
 * matchIndex by shiftBlock. Most state changes happen under the object lock, and listeners are
 * called afterwards from an array snapshot.
 */
package com.vallaren.document;

import com.vallaren.model.symbol.ArrayType;
import com.vallaren.model.symbol.ClassSymbol;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.util.Point2;
import com.vallaren.util.PositionComparator;
import com.vallaren.util.RangeIndex;
import com.vallaren.util.RangeMap;
import com.vallaren.util.Rectangle2;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DocumentModel {
  /**
   * Receives entry lists and match sets that are not yet loaded, through setLazyTarget and
   * setMatchTarget.
   */
  private Session host;
  private RangeMap cells;
  private Vector pages;
  private RangeIndex pageIndex;
  /**
   * Despite its name, this is the live map that hasPageAt reads; commitPages replaces it with the
   * values scrollTo collected in pendingSpans.
   */
  private RangeMap pendingCells;
  /**
   * All of these constants evaluate to false. FLAG_5 is the one addNamedPairMatchSet passes to
   * MatchSet, which sends those sets down the excludeMatch path.
   */
  private static final boolean FLAG_5 = 1 == 0;
  private static final boolean FLAG_6 = 1 == 0;
  private static final boolean FLAG_7 = 1 == 0;
  private static final boolean FLAG_8 = 1 == 0;
  private static final boolean FLAG_9 = 1 == 0;
  private static final boolean FLAG_10 = 1 == 0;
  private static final boolean FLAG_11 = 1 == 0;
  private static final boolean FLAG_12 = 1 == 0;
  private static final boolean FLAG_13 = 1 == 0;
  /**
   * Holds the range values added by insertRange, while rowEnds holds the point values added by
   * insertText; both feed matchingStrings, the range searches and the dirty flag.
   */
  private RangeMap rowStarts;
  private RangeMap rowEnds;
  /**
   * Set by the first insertText or insertRange after it was cleared; beginLoad clears it and
   * endLoad recomputes it.
   */
  private boolean dirty;
  private boolean loading;
  /**
   * cursorCol holds the line and cursorRow the column last passed to setCursor or selectCell, and
   * the add*Entry methods compare against them in that order.
   */
  private int cursorRow;
  private int cursorCol;
  /**
   * selectionStart holds a line and selectionEnd a column: the last point given to findMatch,
   * cellAt, hasMatchAt or loadMatchAt. A match set is loaded as soon as it is added when
   * Rectangle2.containsRange reports that its range holds this point.
   */
  private int selectionEnd;
  private int selectionStart;
  /**
   * Keyed by the listener itself, so adding the same listener twice keeps one entry. listenerArray
   * is rebuilt from it on every add or remove, and the notification loops iterate that array
   * outside the lock.
   */
  private Hashtable listeners;
  private CompletionListener[] listenerArray = new CompletionListener[0];
  /**
   * Build buffers for the next page set: commitPages moves them into pages and pageIndex, and
   * resetPending throws them away.
   */
  private Vector pendingPages;
  private RangeIndex pendingIndex;
  /**
   * Staging for the match sets added by the add*MatchSets methods: spanIndex maps each set's range
   * and spanRanges its anchor. shiftBlock copies a region of both into matchCells and matchIndex,
   * which are what the lookup methods read.
   */
  private RangeMap spanIndex;
  private RangeIndex spanRanges;
  private RangeMap pendingSpans;
  private RangeMap matchCells;
  private RangeIndex matchIndex;
  
  /**
   * Writes only to the pending buffers, so pageAt, pageCount and elementAt do not see the page
   * until commitPages runs.
   */
  void addPage(NamedGroup page, int startRow, int lastRow) {
    pendingIndex.put(page, startRow, lastRow);
    pendingPages.addElement(page);
  }
  
  /**
   * Stores span as a point value. dirtyFlag records whether this call moved dirty from false to
   * true, so listeners get one onChanged per transition, and they are called after the lock is
   * released.
   */
  void insertText(String span, int line, int col) {
    int dirtyFlag = 0;
    synchronized (this) {
      rowEnds.putPoint(span, line, col);
      if (this.dirty != true) {
        this.dirty = true;
        dirtyFlag = 1;
      } 
    } 
    if (dirtyFlag != 0)
      for (int i = 0; i < this.listenerArray.length; ) { this.listenerArray[i].onChanged(this); i++; }
         
  }
  
  /**
   * Follows the same notification rule as insertText, but the value covers the span from (line1,
   * col1) to (line2, col2).
   */
  void insertRange(String value, int line1, int col1, int line2, int col2) {
    int dirtyFlag = 0;
    synchronized (this) {
      rowStarts.putRange(value, line1, col1, line2, col2);
      if (this.dirty != true) {
        this.dirty = true;
        dirtyFlag = 1;
      } 
    } 
    if (dirtyFlag != 0)
      for (int i = 0; i < this.listenerArray.length; ) { this.listenerArray[i].onChanged(this); i++; }
         
  }
  
  /**
   * Indexes obj in the pending page index and attaches it to parent's children. After commit, its
   * position is found through pageIndex and it is reached through parent.
   */
  void appendPage(NamedElement obj, NamedGroup parent, int startRow, int lastRow) {
    pendingIndex.put(obj, startRow, lastRow);
    parent.addChild(obj);
  }
  
  /**
   * Adds a point entry at (startRow, startCol) to pendingSpans, which commitPages turns into the
   * live pendingCells that hasPageAt checks.
   */
  void scrollTo(int startRow, int startCol) {
    pendingSpans.putPoint(decodeText(""), startRow, startCol);
  }
  
  /**
   * The array is replaced, not changed in place, so a notification loop already walking the old
   * array finishes over the old set of listeners.
   */
  public synchronized void addListener(CompletionListener listener) {
    this.listeners.put(listener, listener);
    this.listenerArray = new CompletionListener[this.listeners.size()];
    int i = 0;
    for (Enumeration<CompletionListener> elements = this.listeners.elements(); elements.hasMoreElements(); ) {
      this.listenerArray[i++] = elements.nextElement();
    } 
  }
  
  /**
   * Creates empty structures for every map, index and buffer, including the committed pages, and
   * clears both flags. Listeners, the cursor point and the selection point are left as they are.
   */
  synchronized void initState() {
    this.pages = new Vector();
    this.pageIndex = new RangeIndex();
    this.pendingPages = new Vector();
    this.pendingIndex = new RangeIndex();
    this.rowStarts = new RangeMap();
    this.rowEnds = new RangeMap();
    this.matchCells = new RangeMap(true);
    this.matchIndex = new RangeIndex();
    this.spanIndex = new RangeMap(true);
    this.spanRanges = new RangeIndex();
    this.cells = new RangeMap();
    this.pendingSpans = new RangeMap();
    this.pendingCells = new RangeMap();
    this.dirty = false;
    this.loading = false;
  }
  
  /**
   * Clears the entry lists registered by the add*Entry methods within the range.
   */
  synchronized void removeRange(int line1, int col1, int line2, int col2) {
    cells.removeRange(line1, col1, line2, col2);
  }
  
  /**
   * Removes both range and point values, so matchingStrings and hasSpanAt stop reporting them;
   * dirty is not recomputed here.
   */
  synchronized void removeRowRange(int line1, int col1, int line2, int col2) {
    this.rowStarts.removeRange(line1, col1, line2, col2);
    this.rowEnds.removeRange(line1, col1, line2, col2);
  }
  
  /**
   * Affects staged match sets only; matchCells and matchIndex keep their copies until a later
   * shiftBlock over that region.
   */
  synchronized void removeSpanRange(int line1, int col1, int line2, int col2) {
    this.spanIndex.removeRange(line1, col1, line2, col2);
    this.spanRanges.removeRange(line1, col1, line2, col2);
  }
  
  /**
   * row is this set's index among the total sets that share the anchor (line, col). If the set is
   * not loaded eagerly here, loadMatchAt hands it to the host later.
   */
  private void addMatchSet(ClassSymbol cls, String methodName, int row, int total, int line, int col, int line1, int col1, int line2, int col2) {
    MatchSet matchObj = new MatchSet(cls, methodName, row, total);
    if (Rectangle2.containsRange(line1, col1, line2, col2, this.selectionStart, this.selectionEnd))
      matchObj.load(); 
    this.spanIndex.putRange(matchObj, line1, col1, line2, col2);
    this.spanRanges.put(matchObj, line, col);
  }
  
  /**
   * Makes one MatchSet per entry of starts, pairing starts[i] with ends[i], so ends needs at least
   * as many elements. With three starts, the sets get rows 0, 1 and 2 and total 3, all anchored at
   * pos.
   */
  void addMatchSets(ClassSymbol cls, String methodName, Point2 pos, Point2[] starts, Point2[] ends) {
    for (int i = 0; i < starts.length; i++) {
      addMatchSet(cls, methodName, i, starts.length, pos.getX(), pos.getY(), starts[i].getX(), starts[i].getY(), ends[i].getX(), ends[i].getY());
    } 
  }
  
  /**
   * Returns the new list only when (line, col) equals the cursor point last set by setCursor or
   * selectCell; otherwise it returns null.
   */
  synchronized LazyEntryList addEntry(ArrayType elementType, ClassSymbol cls, int line, int col) {
    LazyEntryList source = new LazyEntryList(elementType, cls);
    this.cells.putPoint(source, line, col);
    if (line == this.cursorCol && col == this.cursorRow)
      return source; 
    return null;
  }
  
  /**
   * Works like addEntry, but uses the pair form of LazyEntryList with true as its flag;
   * addPlainPairEntry passes false.
   */
  synchronized LazyEntryList addPairEntry(ClassSymbol elementType, ClassSymbol cls, int line, int col) {
    LazyEntryList source = new LazyEntryList(elementType, cls, true);
    this.cells.putPoint(source, line, col);
    if (line == this.cursorCol && col == this.cursorRow)
      return source; 
    return null;
  }
  
  /**
   * In this pair form, MatchSet sets fromPair when elementType is non-null, so its load asks
   * elementType for constructors accessible from cls.
   */
  private void addPairMatchSet(ClassSymbol elementType, ClassSymbol cls, int row, int total, int line, int col, int line1, int col1, int line2, int col2) {
    MatchSet matchObj = new MatchSet(elementType, cls, row, total);
    if (Rectangle2.containsRange(line1, col1, line2, col2, this.selectionStart, this.selectionEnd))
      matchObj.load(); 
    this.spanIndex.putRange(matchObj, line1, col1, line2, col2);
    this.spanRanges.put(matchObj, line, col);
  }
  
  void addPairMatchSets(ClassSymbol elementType, ClassSymbol cls, Point2 pos, Point2[] starts, Point2[] ends) {
    for (int i = 0; i < starts.length; i++) {
      addPairMatchSet(elementType, cls, i, starts.length, pos.getX(), pos.getY(), starts[i].getX(), starts[i].getY(), ends[i].getX(), ends[i].getY());
    } 
  }
  
  synchronized LazyEntryList addPlainPairEntry(ClassSymbol elementType, ClassSymbol cls, int line, int col) {
    LazyEntryList source = new LazyEntryList(elementType, cls, false);
    this.cells.putPoint(source, line, col);
    if (line == this.cursorCol && col == this.cursorRow)
      return source; 
    return null;
  }
  
  /**
   * Because FLAG_5 is false, MatchSet sets excludeMatch and load calls getMethods with false. The
   * strict variant below passes true and takes the caseFlag path.
   */
  private void addNamedPairMatchSet(ClassSymbol elementType, ClassSymbol cls, String tag, int row, int total, int line, int col, int line1, int col1, int line2, int col2) {
    MatchSet matchObj = new MatchSet(elementType, cls, tag, row, total, FLAG_5);
    if (Rectangle2.containsRange(line1, col1, line2, col2, this.selectionStart, this.selectionEnd))
      matchObj.load(); 
    this.spanIndex.putRange(matchObj, line1, col1, line2, col2);
    this.spanRanges.put(matchObj, line, col);
  }
  
  void addNamedPairMatchSets(ClassSymbol elementType, ClassSymbol cls, String tags, Point2 pos, Point2[] starts, Point2[] ends) {
    for (int i = 0; i < starts.length; i++) {
      addNamedPairMatchSet(elementType, cls, tags, i, starts.length, pos.getX(), pos.getY(), starts[i].getX(), starts[i].getY(), ends[i].getX(), ends[i].getY());
    } 
  }
  
  private void addStrictNamedPairMatchSet(ClassSymbol elementType, ClassSymbol cls, String tag, int row, int total, int line, int col, int line1, int col1, int line2, int col2) {
    MatchSet matchObj = new MatchSet(elementType, cls, tag, row, total, true);
    if (Rectangle2.containsRange(line1, col1, line2, col2, this.selectionStart, this.selectionEnd))
      matchObj.load(); 
    this.spanIndex.putRange(matchObj, line1, col1, line2, col2);
    this.spanRanges.put(matchObj, line, col);
  }
  
  void addStrictNamedPairMatchSets(ClassSymbol elementType, ClassSymbol cls, String tags, Point2 pos, Point2[] starts, Point2[] ends) {
    for (int i = 0; i < starts.length; i++) {
      addStrictNamedPairMatchSet(elementType, cls, tags, i, starts.length, pos.getX(), pos.getY(), starts[i].getX(), starts[i].getY(), ends[i].getX(), ends[i].getY());
    } 
  }
  
  /**
   * Records (line, col) as the selection point, then scans matchCells from that position for a set
   * whose anchor in matchIndex is on startLine, one column before startCol. For an anchor at (4,
   * 10), only startLine 4 with startCol 11 matches. Sets whose anchor lookup throws are skipped.
   */
  public synchronized boolean findMatch(int startLine, int startCol, int line, int col) {
    Point2 coords;
    this.selectionStart = line;
    this.selectionEnd = col;
    Enumeration<MatchSet> matches = this.matchCells.enumerateFrom(line, col);
    while (matches.hasMoreElements()) {
      try {
        MatchSet matchObj = matches.nextElement();
        coords = this.matchIndex.positionOf(matchObj);
        if (startLine == coords.getX() && startCol == coords.getY() + 1)
          return true; 
      } catch (IntegrityException le) {}
    } 
    return false;
  }
  
  /**
   * Reads the committed pages only; an index outside 0 to pageCount() - 1 makes Vector throw
   * ArrayIndexOutOfBoundsException.
   */
  public synchronized NamedGroup pageAt(int i) {
    return (NamedGroup)this.pages.elementAt(i);
  }
  
  /**
   * Range values found from (line, col) come first in the result, then point values.
   */
  public synchronized String[] matchingStrings(int line, int col) {
    Vector<String> v = new Vector();
    Enumeration<String> startValues = this.rowStarts.enumerateFrom(line, col);
    while (startValues.hasMoreElements())
      v.addElement(startValues.nextElement()); 
    Enumeration<String> endValues;
    // When no point value sits exactly at col, one at col - 1 is taken instead; hasSpanAt applies
    // the same rule.
    if (this.rowEnds.isSet(line, col)) {
      endValues = this.rowEnds.enumerateFrom(line, col);
    } else {
      endValues = this.rowEnds.enumerateFrom(line, col - 1);
    } 
    while (endValues.hasMoreElements())
      v.addElement(endValues.nextElement()); 
    String[] s = new String[v.size()];
    v.copyInto(s);
    return s;
  }
  
  /**
   * Builds a one-line rectangle that starts at obj's committed position and spans one column per
   * name character: an element at (3, 5) named foo gives (3, 5) to (3, 7). An empty name gives an
   * end column one before the start. The method throws if obj is not in pageIndex.
   */
  public synchronized Rectangle2 getBounds(NamedElement obj) throws IntegrityException {
    Point2 pos = this.pageIndex.positionOf(obj);
    int h = obj.getName().length();
    return new Rectangle2(pos.getX(), pos.getY(), pos.getX(), pos.getY() + h - 1);
  }
  
  /**
   * Uses findNext, while pageForCell uses findPrevious on the same committed index.
   */
  public NamedElement elementAt(int line, int col) throws IntegrityException {
    return (NamedElement)this.pageIndex.findNext(line, col);
  }
  
  /**
   * Returns whichever of the next positions in rowStarts and rowEnds PositionComparator orders
   * first, or the rowEnds one when they are equal. If only one map has a position, that one is
   * returned; if neither does, the IntegrityException from rowEnds propagates.
   */
  public Point2 startOfRange(int line, int col) throws IntegrityException {
    Point2 coords1;
    try {
      coords1 = this.rowStarts.findNext(line, col);
      try {
        Point2 coords2 = this.rowEnds.findNext(line, col);
        if (new PositionComparator().compare(coords1, coords2) < 0)
          return coords1; 
        return coords2;
      } catch (IntegrityException e) {
        return coords1;
      } 
    } catch (IntegrityException e) {
      return this.rowEnds.findNext(line, col);
    } 
  }
  
  /**
   * Runs the same scan as findMatch but leaves the selection point alone. If several sets share
   * the anchor, the last one enumerated wins. Returns that set's row index, and throws
   * IntegrityException when none matches.
   */
  public synchronized int indexOfMatch(int startLine, int startCol, int line, int col) throws IntegrityException {
    Point2 coords;
    Enumeration<MatchSet> matches = this.matchCells.enumerateFrom(line, col);
    int result = -1;
    while (matches.hasMoreElements()) {
      try {
        MatchSet matchObj = matches.nextElement();
        coords = this.matchIndex.positionOf(matchObj);
        if (startLine == coords.getX() && startCol == coords.getY() + 1)
          result = matchObj.startIndexValue(); 
      } catch (IntegrityException le) {}
    } 
    if (result >= 0)
      return result; 
    throw new IntegrityException();
  }
  
  public synchronized int pageCount() {
    return this.pages.size();
  }
  
  /**
   * Returns the anchor of the match set at (line, col), shifted one column right to follow
   * findMatch's startCol convention. When the lookup throws, it returns (0, 0). The selection
   * point is recorded either way.
   */
  public synchronized Point2 cellAt(int line, int col) {
    this.selectionStart = line;
    this.selectionEnd = col;
    try {
      MatchSet match = (MatchSet)this.matchCells.valueAt(line, col);
      Point2 coord = this.matchIndex.positionOf(match);
      return new Point2(coord.getX(), coord.getY() + 1);
    } catch (IntegrityException e) {
      return new Point2(0, 0);
    } 
  }
  
  public NamedElement pageForCell(int line, int col) throws IntegrityException {
    return (NamedElement)this.pageIndex.findPrevious(line, col);
  }
  
  /**
   * Mirrors startOfRange: of the previous positions in rowStarts and rowEnds it returns the later,
   * and if neither map has one, the rowEnds exception propagates.
   */
  public Point2 endOfRange(int line, int col) throws IntegrityException {
    Point2 coords1;
    try {
      coords1 = this.rowStarts.findPrevious(line, col);
      try {
        Point2 coords2 = this.rowEnds.findPrevious(line, col);
        if (new PositionComparator().compare(coords1, coords2) < 0)
          return coords2; 
        return coords1;
      } catch (IntegrityException e) {
        return coords1;
      } 
    } catch (IntegrityException e) {
      return this.rowEnds.findPrevious(line, col);
    } 
  }
  
  /**
   * Stores line in cursorCol and col in cursorRow, the order the add*Entry methods compare
   * against, and reports whether an entry list already sits there.
   */
  public synchronized boolean setCursor(int line, int col) {
    this.cursorCol = line;
    this.cursorRow = col;
    return this.cells.isSet(line, col);
  }
  
  public synchronized boolean isDirty() {
    return this.dirty;
  }
  
  public synchronized boolean hasSpanAt(int line, int col) {
    return (this.rowStarts.isSet(line, col) || this.rowEnds.isSet(line, col) || this.rowEnds.isSet(line, col - 1));
  }
  
  /**
   * Looks only at range and point values, not at cells.
   */
  public synchronized boolean hasCell(int line) {
    return (this.rowStarts.hasRanges(line) || this.rowEnds.hasRanges(line));
  }
  
  /**
   * Also records the selection point that decides eager loading in the add*MatchSet methods.
   */
  public synchronized boolean hasMatchAt(int line, int col) {
    this.selectionStart = line;
    this.selectionEnd = col;
    return this.matchCells.isSet(line, col);
  }
  
  public synchronized boolean hasPageAt(int line) {
    return this.pendingCells.hasRanges(line);
  }
  
  /**
   * Applies the same shift to all nine live structures; skipping one would leave its stored
   * positions out of step with the others. The pending page buffers are not shifted.
   */
  synchronized void insertRows(int line, int col, int count) {
    this.pageIndex.shiftOffsets(line, col, count);
    this.rowStarts.growAt(line, col, count);
    this.rowEnds.growAt(line, col, count);
    this.matchCells.growAt(line, col, count);
    this.matchIndex.shiftOffsets(line, col, count);
    this.spanIndex.growAt(line, col, count);
    this.spanRanges.shiftOffsets(line, col, count);
    this.cells.growAt(line, col, count);
    this.pendingCells.growAt(line, col, count);
  }
  
  /**
   * Splits a line at col in every live structure, in the same order as insertRows.
   */
  synchronized void splitLineAt(int line, int col) {
    this.pageIndex.splitLine(line, col);
    this.rowStarts.splitAt(line, col);
    this.rowEnds.splitAt(line, col);
    this.matchCells.splitAt(line, col);
    this.matchIndex.splitLine(line, col);
    this.spanIndex.splitAt(line, col);
    this.spanRanges.splitLine(line, col);
    this.cells.splitAt(line, col);
    this.pendingCells.splitAt(line, col);
  }
  
  /**
   * True between beginLoad and endLoad.
   */
  public synchronized boolean hasPendingChange() {
    return this.loading;
  }
  
  /**
   * listeners must be set before initState runs, because initState does not create it.
   */
  DocumentModel(Session session) {
    this.listeners = new Hashtable<Object, Object>();
    this.host = session;
    initState();
  }
  
  /**
   * Replaces the published match sets in the region with the staged ones: matchCells and
   * matchIndex are cleared there first, then spanIndex and spanRanges copy their entries for the
   * region into them. Listeners hear about the region through onSpanUpdated after the lock is
   * released.
   */
  void shiftBlock(int line1, int col1, int line2, int col2) {
    synchronized (this) {
      this.matchCells.removeRange(line1, col1, line2, col2);
      this.spanIndex.copyRange(line1, col1, line2, col2, this.matchCells);
      this.matchIndex.removeRange(line1, col1, line2, col2);
      this.spanRanges.copyRange(line1, col1, line2, col2, this.matchIndex);
    } 
    for (int i = 0; i < this.listenerArray.length; ) { this.listenerArray[i].onSpanUpdated(this, line1, col1, line2, col2); i++; }
       
  }
  
  /**
   * Collapses count positions at (line, col) in every live structure, the inverse of insertRows.
   */
  synchronized void adjustSpans(int line, int col, int count) {
    this.pageIndex.deleteRange(line, col, count);
    this.rowStarts.collapseRange(line, col, count);
    this.rowEnds.collapseRange(line, col, count);
    this.matchCells.collapseRange(line, col, count);
    this.matchIndex.deleteRange(line, col, count);
    this.spanIndex.collapseRange(line, col, count);
    this.spanRanges.deleteRange(line, col, count);
    this.cells.collapseRange(line, col, count);
    this.pendingCells.collapseRange(line, col, count);
  }
  
  /**
   * Joins a line with the next at (line, col) in every live structure, the inverse of splitLineAt.
   */
  synchronized void shiftRows(int line, int col) {
    this.pageIndex.mergeLines(line, col);
    this.rowStarts.mergeBuckets(line, col);
    this.rowEnds.mergeBuckets(line, col);
    this.matchCells.mergeBuckets(line, col);
    this.matchIndex.mergeLines(line, col);
    this.spanIndex.mergeBuckets(line, col);
    this.spanRanges.mergeLines(line, col);
    this.cells.mergeBuckets(line, col);
    this.pendingCells.mergeBuckets(line, col);
  }
  
  public synchronized void removeListener(CompletionListener listener) {
    this.listeners.remove(listener);
    this.listenerArray = new CompletionListener[this.listeners.size()];
    int i = 0;
    for (Enumeration<CompletionListener> elements = this.listeners.elements(); elements.hasMoreElements(); ) {
      this.listenerArray[i++] = elements.nextElement();
    } 
  }
  
  /**
   * Like the other notifiers, this iterates the current listener snapshot without taking the lock.
   */
  void notifyEntryChanged(LazyEntryList src, int line, int col) {
    for (int i = 0; i < this.listenerArray.length; ) { this.listenerArray[i].onEntryChanged(this, src, line, col); i++; }
       
  }
  
  void notifySpanAdded(int line1, int col1, int line2, int col2) {
    for (int i = 0; i < this.listenerArray.length; ) { this.listenerArray[i].onSpanAdded(this, line1, col1, line2, col2); i++; }
       
  }
  
  void notifySpanRemoved(int line1, int col1, int line2, int col2) {
    for (int i = 0; i < this.listenerArray.length; ) { this.listenerArray[i].onSpanRemoved(this, line1, col1, line2, col2); i++; }
       
  }
  
  void notifyMatchChanged(MatchSet src, int line, int col) {
    for (int i = 0; i < this.listenerArray.length; ) { this.listenerArray[i].onMatchChanged(this, src, line, col); i++; }
       
  }
  
  /**
   * Sets the cursor point outside the lock, then looks up the entry list under it, returning
   * quietly if there is none. An initialized list goes straight to listeners; otherwise the host
   * receives it through setLazyTarget, and no listener is called here.
   */
  public void selectCell(int line, int col) {
    this.cursorCol = line;
    this.cursorRow = col;
    LazyEntryList source;
    synchronized (this) {
      try {
        source = (LazyEntryList)this.cells.lookupValue(line, col);
      } catch (IntegrityException le) {
        return;
      } 
    } 
    if (source.isInitialized()) {
      for (int i = 0; i < this.listenerArray.length; ) { this.listenerArray[i].onEntryChanged(this, source, line, col); i++; }
         
    } else {
      this.host.setLazyTarget(this, source, line, col);
    } 
  }
  
  /**
   * Finds the same set indexOfMatch would, keeping the last match. A loaded set goes to listeners;
   * an unloaded one goes to the host through setMatchTarget. With no match, nothing is reported.
   */
  public void loadMatchAt(int startLine, int startCol, int line, int col) {
    this.selectionStart = line;
    this.selectionEnd = col;
    MatchSet match = null;
    synchronized (this) {
      Enumeration<MatchSet> matches = this.matchCells.enumerateFrom(line, col);
      while (matches.hasMoreElements()) {
        try {
          MatchSet matchObj = matches.nextElement();
          Point2 coords = this.matchIndex.positionOf(matchObj);
          if (startLine == coords.getX() && startCol == coords.getY() + 1)
            match = matchObj; 
        } catch (IntegrityException le) {}
      } 
      if (match == null)
        return; 
    } 
    if (match.isLoaded()) {
      for (int i = 0; i < this.listenerArray.length; ) { this.listenerArray[i].onMatchChanged(this, match, line, col); i++; }
         
    } else {
      this.host.setMatchTarget(this, match, line, col);
    } 
  }
  
  /**
   * Sets loading and clears dirty in one locked step, then notifies listeners; endLoad must follow
   * to clear loading again.
   */
  void beginLoad() {
    synchronized (this) {
      this.loading = true;
      this.dirty = false;
    } 
    for (int i = 0; i < this.listenerArray.length; ) { this.listenerArray[i].onChanged(this); i++; }
       
  }
  
  /**
   * Drops any half-built page set without touching the committed one.
   */
  synchronized void resetPending() {
    this.pendingPages = new Vector();
    this.pendingIndex = new RangeIndex();
    this.pendingSpans = new RangeMap();
  }
  
  void endLoad() {
    synchronized (this) {
      // Recomputed from what is left: true only if rowStarts or rowEnds still holds a value.
      this.dirty = (this.rowStarts.hasAnyRange() || this.rowEnds.hasAnyRange());
      this.loading = false;
    } 
    for (int i = 0; i < this.listenerArray.length; ) { this.listenerArray[i].onChanged(this); i++; }
       
  }
  
  /**
   * Swaps the pending buffers in as the live pages, page index and pendingCells, then starts new
   * empty buffers, so the next build begins from nothing. Listeners get onCommitted after the lock
   * is released.
   */
  void commitPages() {
    synchronized (this) {
      this.pages = this.pendingPages;
      this.pageIndex = this.pendingIndex;
      this.pendingCells = this.pendingSpans;
      this.pendingPages = new Vector();
      this.pendingIndex = new RangeIndex();
      this.pendingSpans = new RangeMap();
    } 
    for (int i = 0; i < this.listenerArray.length; ) { this.listenerArray[i].onCommitted(this); i++; }
       
  }
  
  // Subtracts the key characters cyclically, wrapping values at or below zero by 127.
  private static String decodeText(String content) {
    char[] text = content.toCharArray();
    char[] key = "".toCharArray();
    int textLength = text.length;
    int keyLength = key.length;
    for (int i = 0; i < textLength; i++) {
      int keyIndex = i % keyLength;
      int value = text[i] - key[keyIndex];
      if (value <= 0)
        value += 127; 
      text[i] = (char)value;
    } 
    return new String(text);
  }
}
