/*
 * Keeps the set of TextModelListener objects for a text model and broadcasts each kind of change
 * event to them, while subclasses supply the text storage and the row, column and marker queries.
 * A subclass calls the matching protected fire method after it changes its text. Each fire method
 * walks the listener table and calls the matching TextModelListener callback with this model as
 * the source. The Reader methods all end in a TabExpandingReader built over this model, so reading
 * goes back through the subclass's own queries.
 */
package com.vallaren.editor.view;

import com.vallaren.rangemap.LineSegment;

import java.io.InputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Abstract class providing basic listener and notifications to the 
 * TextModel.  This basically is an abstract implementation that 
 * provides some minor functionality, including the ability to fire 
 * certain change events, but leaves the actual storage of the data 
 * to descendents.
 */
public abstract class AbstractTextModel implements TextModel {
    private static final boolean debug = false;


	
	/**
	 * Each listener is stored as both key and value, so adding one that is equal to an existing
	 * entry keeps a single entry and one removal drops it; notifications walk the keys, and the
	 * enumeration order is not the order of registration.
	 */
	protected Hashtable listeners = new Hashtable();

    public void addListener(TextModelListener anEdListener) {
        listeners.put(anEdListener, anEdListener);
    }

	protected void fireInserted(int row, int col, int length) {
		// Every fire method follows this pattern: one enumeration of the keys and one callback per
		// listener, with this model passed as the source.
		Enumeration keys = listeners.keys();
		while ( keys.hasMoreElements() ) {
			TextModelListener aListener = 
			    (TextModelListener) keys.nextElement();
			aListener.onInserted(this, row, col, length);
		}
	}

	protected void fireInsertedChars(int row, int col, int length, char[] chars){
		Enumeration keys = listeners.keys();
		while ( keys.hasMoreElements() ) {
			TextModelListener aListener = 
			    (TextModelListener) keys.nextElement();
			aListener.onInsertedChars(this, row, col, length, chars);
		}
	}

	protected void fireRemovedChars(int row, int col, int length, char[] chars){
		Enumeration keys = listeners.keys();
		while ( keys.hasMoreElements() ) {
			TextModelListener aListener = 
			    (TextModelListener) keys.nextElement();
			aListener.onRemovedChars(this, row, col, length, chars);
		}
	}

	protected void fireChanged(int row, int col) {
		Enumeration keys = listeners.keys();
		while ( keys.hasMoreElements() ) {
			TextModelListener aListener = 
			    (TextModelListener) keys.nextElement();
			aListener.onChanged(this, row, col);
		}
	}
	
	protected void fireRemoved(int row, int col) {
		Enumeration keys = listeners.keys();
		while ( keys.hasMoreElements() ) {
			TextModelListener aListener = 
			    (TextModelListener) keys.nextElement();
			aListener.onRemoved(this, row, col);
		}
	}

	protected void fireMoved(int row, int col) {
        Enumeration keys = listeners.keys();
		while ( keys.hasMoreElements() ) {
			TextModelListener aListener = 
			    (TextModelListener) keys.nextElement();
			aListener.onMoved(this, row, col);
		}
	}

	protected void fireReset() {
		Enumeration keys = listeners.keys();
		while ( keys.hasMoreElements() ) {
			TextModelListener aListener = 
			    (TextModelListener) keys.nextElement();
			aListener.onReset(this);
		}
	}

	protected void fireAttributeChanged(int row, int col) {
		Enumeration keys = listeners.keys();
		while ( keys.hasMoreElements() ) {
			TextModelListener aListener = 
			    (TextModelListener) keys.nextElement();
			aListener.onAttributeChanged(this, row, col);
		}
	}

  /**
   * Takes the column before the row, the reverse of the row-then-column order used by the other
   * position methods here.
   */
  public abstract char charAt(int col, int row);

  public abstract char[] getRowChars(int row, int col);
  public abstract char[] getRegionChars(int row, int col, int length);
  public abstract char[] getLineChars(int row);
  public InputStream openInputStream() {
    // Always throws InternalError, so a subclass that needs to supply a byte stream must override
    // this method.
    throw new InternalError(transformChars(""));
  }
  public Reader openReader(int startRow, int startCol, int endRow,
      int endCol, boolean expandTabs) {
		// Reading and any tab expansion are handed to TabExpandingReader, which reads its
		// characters back through this model.
		return new TabExpandingReader(this, startRow, startCol, endRow, endCol, expandTabs);
	}
  
	public Reader openReader(LineSegment rangeSegment) {
		// Reads the segment's range with tabs left as they are.
		return openRangeReader(rangeSegment, false);
	}

	/**
	 * Return a Reader containing the entire contents of the document.
	 * This TextModel provides a default implementation using a Reader.  
	 * @return Reader ready to be read.
	 */
	public Reader openReader() {
		// Whole-document read without tab expansion.
		return openReader(false);
	}

	public Reader openRangeReader(LineSegment rangeSegment, boolean expandTabs) {
		// The segment's Y values are taken as rows and its X values as columns; a segment from
		// x1=2,y1=0 to x2=5,y2=3 gives a reader from row 0 column 2 to row 3 column 5.
		int startRow = rangeSegment.getY1();
		int endRow = rangeSegment.getY2();
		int startCol = rangeSegment.getX1();
		int endCol = rangeSegment.getX2();
		return new TabExpandingReader(this, startRow, startCol, endRow, endCol, expandTabs);
	}

    public Reader openReader(boolean expandTabs) {
        // Needs getRowCount() to be at least 1, since the last row is found as getRowCount() - 1
        // and its length is then looked up.
        return openReader(0, 0, getRowLength(getRowCount() - 1) - 1, getRowCount() - 1, expandTabs);
    }

    public abstract int getRowCount();
  public abstract int getRowLength(int row);

  public abstract int getPositionIndex(int row, int col);
  public abstract int getTabWidth();
  public abstract String[] getEndMarkers();

  public abstract boolean isRowMarked(int row);
  
  public abstract boolean isMarked(int row, int col);

    /** 
     * Creates new AbstractTextModel 
     */
    protected AbstractTextModel() {
        super();
    }

  public void removeListener(TextModelListener anEdListener) {
    listeners.remove(anEdListener);
  }
  public void removeAllListeners() {
	// A new table replaces the old one rather than clearing it, so a fire loop already enumerating
	// the old table goes on over the listeners it started with.
	listeners = new Hashtable();
  }

    // Decodes a string by subtracting a repeating key, wrapping into the 7-bit range
    private static String transformChars(String s) {
        char[] c = s.toCharArray();
        char[] q = "".toCharArray();
        int len = c.length;
        int qlen = q.length;
        for (int i = 0; i < len; i++) {
            int k = i % qlen;
            int value = c[i] - q[k];
            if (value <= 0) {
                value += 127;
            }
            c[i] = (char) value;
        }
        return new String(c);
    }

}
