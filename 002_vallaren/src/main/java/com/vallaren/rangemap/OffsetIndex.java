/*
 * Maps key objects to positions made of a line index and an offset within that line, and edits
 * those positions as lines are split, merged, shifted or cut. Each slot of the chains vector holds
 * the Chain for one line, or null when the line has no entries. Entries are prepended, so a chain
 * is in no offset order. The keyIndex table maps each key to the Chain holding it, and positionOf
 * recovers the line index by finding that Chain in the vector, so inserting or removing a slot
 * renumbers every later line without touching its entries. putAt removes a key before adding it,
 * so each key sits in at most one entry.
 */
package com.vallaren.rangemap;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OffsetIndex
{
	/*
         *
         *                         Private
         *
        */	
	
	
	private Hashtable keyIndex;
	
	/**
	 * Slot i is the Chain for line i or null; initialize leaves one null slot, and putAt grows the
	 * vector with setSize, which pads it with nulls.
	 */
	private Vector chains;
	
	
	/**
	 * Lowest valid line index and offset; negative values are either rejected or clamped to these.
	 */
	private static final int MIN_INDEX  = 0;
	
	private static final int MIN_OFFSET = 0;
	
	private static final int MAX_INDEX  = Integer.MAX_VALUE;
	
	/**
	 * Used as the end offset when a range end is clamped to the last line, so every offset on that
	 * line falls inside the range.
	 */
	private static final int MAX_OFFSET = Integer.MAX_VALUE;    
        
        
        

	 /*
         *
         *                         Methods
         *
        */
	
	public final void putAt(Object object, int _index, 
                                int _offset)
	{
		// A negative index or offset, or a null key, leaves the index unchanged.
		if(_index < MIN_INDEX)
		{
			return;
		}
		
		
		if(_offset < MIN_OFFSET)
		{
			return;
		}
		
		
		if(object == null)
		{
			return;
		}
	
		
		
		// Dropping any earlier entry for the key first keeps one entry per key, so positionOf
		// finds a single offset.
		this.remove(object);
		
		
		
		
		// Grows the vector so that _index is a valid slot; for example, index 3 on a size-1 vector
		// makes the size 4, with slots 1 to 3 null.
		if(this.chains.size() <= _index)
		{
			this.chains.setSize(_index + 1);
		}
	
	
		Chain c = (Chain)this.chains.elementAt(_index);
		
                
                
                
		if(c == null)
		{
			this.chains.setElementAt(c = new Chain(),
                                                 _index);
		}
		
		
	
		Entry e = new Entry();
		
		Entry.setNext(e, Chain.getHead(c));
		Chain.setHead(c, e);
			
		Entry.setOffset(e, _offset);
		Entry.setKey(e, object);
	
		
		
		
		// Maps the key to its line's chain rather than to a line number; positionOf turns that
		// chain back into a line number.
		this.keyIndex.put(object, c);
	}


	
	public final void deleteRange(int _index1, int _offset1,
                                      int _index2, int _offset2)
	{
		Chain c;
		Entry e;
		Hashtable ki = this.keyIndex;
		
	
		if(_index1 > _index2)
		{
			return;
		}
	
		if(_index2 < MIN_INDEX)
		{
			return;
		}
		
		if(_index1 == _index2 &&
		   _offset1 > _offset2)
		{
			return;
		}	
	
	
		if(_index1 < MIN_INDEX)
		{
			_index1 = MIN_INDEX;
			_offset1 = MIN_OFFSET;
		}
		
		if(_index2 >= this.chains.size())
		{
			_index2 = this.chains.size() - 1;
			_offset2 = MAX_OFFSET;
			
			if(_index1 > _index2)
			{
				return;
			}
		}

			 
		if(_index1 != _index2)
		{
			Entry pe = null;
		
		
		
			c = (Chain)this.chains.elementAt(_index1);
			
			
			if(c != null)
			{
				e = Chain.getHead(c);
				
				// After an unlink, pe stays on the last kept entry, so the next removal relinks
				// from the right node, and e still advances through the removed node's next.
				while(e != null)
				{
					if(Entry.getOffset(e) >= _offset1)
					{
						ki.remove(Entry.getKey(e));
						
						if(pe != null)
						{
							Entry.setNext(pe, Entry.getNext(e));
						}
						else
						{
							Chain.setHead(c, Entry.getNext(e));
						}
					}
					else
					{
						pe = e;
					}
					
					e = Entry.getNext(e);
				}
				
				// A chain emptied by the removal is replaced with null, so empty lines hold no
				// Chain.
				if(Chain.getHead(c) == null)
				{
					this.chains.setElementAt(null, _index1);
				}
			}
			
			
			for(int a = _index1 + 1; a < _index2; ++a)
			{
				c = (Chain)this.chains.elementAt(a);
				
				if(c != null)
				{
					// Middle lines lie wholly inside the range, so the slot is cleared at once and
					// the loop only drops the keys.
					this.chains.setElementAt(null, a);
					
					
					e = Chain.getHead(c);
				
					while(e != null)
					{	
						ki.remove(Entry.getKey(e));
						e = Entry.getNext(e);
					}
				}
			}
			
			
			c = (Chain)this.chains.elementAt(_index2);
			// pe must restart at null for the last line's chain.
			pe = null;
			
			
			if(c != null)
			{
				e = Chain.getHead(c);
				
				while(e != null)
				{
					if(Entry.getOffset(e) <= _offset2)
					{
						ki.remove(Entry.getKey(e));
						
						if(pe != null)
						{
							Entry.setNext(pe, Entry.getNext(e));
						}
						else
						{
							Chain.setHead(c, Entry.getNext(e));
						}
					}
					else
					{
						pe = e;
					}
					
					e = Entry.getNext(e);
				}
				
				if(Chain.getHead(c) == null)
				{
					this.chains.setElementAt(null, _index2);
				}
			}
		}
		else
		{
			Entry pe = null;
			
		
			c = (Chain)this.chains.elementAt(_index1);
			
			if(c != null)
			{
				e = Chain.getHead(c);
				
				while(e != null)
				{
					if(Entry.getOffset(e) >= _offset1 &&
					   Entry.getOffset(e) <= _offset2)
					{
						ki.remove(Entry.getKey(e));
						
						if(pe != null)
						{
							Entry.setNext(pe, Entry.getNext(e));
						}
						else
						{
							Chain.setHead(c, Entry.getNext(e));
						}
					}
					else
					{
						pe = e;
					}
						
					e = Entry.getNext(e);
				}
				
				if(Chain.getHead(c) == null)
				{
					this.chains.setElementAt(null, _index1);
				}
			}
		}
	}
	
	

	/**
	 * Selects entries exactly as deleteRange does, after the same clamping, and puts each one into
	 * oi at the same line and offset. Because oi.putAt removes a key before adding it, a key
	 * already present in oi moves to its copied position.
	 */
	public final void copyRangeTo(int _index1, int _offset1,
                                      int _index2, int _offset2,
                                      OffsetIndex oi)
	{
		Chain c;
		Entry e;
	
		if(_index1 > _index2)
		{
			return;
		}
	
		if(_index2 < MIN_INDEX)
		{
			return;
		}
		
		if(_index1 == _index2 &&
		   _offset1 > _offset2)
		{
			return;
		}	
	
	
		if(_index1 < MIN_INDEX)
		{
			_index1 = MIN_INDEX;
			_offset1 = MIN_OFFSET;
		}
		
		if(_index2 >= this.chains.size())
		{
			_index2 = this.chains.size() - 1;
			_offset2 = MAX_OFFSET;
			
			if(_index1 > _index2)
			{
				return;
			}
		}

			 
		if(_index1 != _index2)
		{
			c = (Chain)this.chains.elementAt(_index1);
			
			if(c != null)
			{
				e = Chain.getHead(c);
				
				while(e != null)
				{
					if(Entry.getOffset(e) >= _offset1)
					{
						oi.putAt(Entry.getKey(e), _index1, Entry.getOffset(e));
					}
					
					e = Entry.getNext(e);
				}
			}
			
			
			for(int a = _index1 + 1; a < _index2; ++a)
			{
				c = (Chain)this.chains.elementAt(a);
				
				if(c != null)
				{
					e = Chain.getHead(c);
				
					while(e != null)
					{	
						oi.putAt(Entry.getKey(e), a, Entry.getOffset(e));
						e = Entry.getNext(e);
					}
				}
			}
			
			
			c = (Chain)this.chains.elementAt(_index2);
			
			if(c != null)
			{
				e = Chain.getHead(c);
				
				while(e != null)
				{
					if(Entry.getOffset(e) <= _offset2)
					{
						oi.putAt(Entry.getKey(e), _index2, Entry.getOffset(e));
					}
					
					e = Entry.getNext(e);
				}
			}
		}
		else
		{
			c = (Chain)this.chains.elementAt(_index1);
			
			if(c != null)
			{
				e = Chain.getHead(c);
				
				while(e != null)
				{
					if(Entry.getOffset(e) >= _offset1 &&
					   Entry.getOffset(e) <= _offset2)
					{
						oi.putAt(Entry.getKey(e), _index1, Entry.getOffset(e));
					}
						
					e = Entry.getNext(e);
				}
			}
		}
	}
	
		
	
	/**
	 * Counts distinct keys, since each key has exactly one keyIndex mapping.
	 */
	public final int size()
	{
		return this.keyIndex.size();
	}

	
	
	public final Enumeration keys()
	{
		return this.keyIndex.keys();
	}
	
	
	
	/**
	 * Row becomes the line index and column the offset, matching the IntPair that positionOf
	 * returns.
	 */
	public final void put(Object obj, IntPair ip)
	{
		this.putAt(obj, ip.getRow(), ip.getColumn());
	}
	
	
	
	/**
	 * The segment's X values are line indexes and its Y values are offsets.
	 */
	public final void removeRange(LineSegment ls)
	{
		this.deleteRange(ls.getX1(), ls.getY1(),
                                 ls.getX2(), ls.getY2());
	}
	
	
	
	public final void deleteRange(IntPair l, IntPair r)
	{
		this.deleteRange(l.getRow(), l.getColumn(),
                                 r.getRow(), r.getColumn());
	}
	
	
	
	
	/**
	 * Finds the key's chain through keyIndex, its line from the chain's place in the vector, and
	 * then its offset by scanning the chain. Throws IntegrityException for a null key, an unmapped
	 * key, a chain no longer in the vector, or a chain that does not hold the key.
	 */
	public final IntPair positionOf(Object obj) throws IntegrityException
	{
		if(obj == null)
		{
			throw new IntegrityException();
		}

                
                
                
		Chain c = (Chain)this.keyIndex.get(obj);
		
		if(c == null)
		{
			throw new IntegrityException();
		}
		
                
                
                
		Entry e = Chain.getHead(c);
		
                
                
		// Chain does not override equals, so indexOf matches this exact Chain object, scanning the
		// vector in time linear in the number of lines.
		int index = this.chains.indexOf(c);
		
		if(index == -1)
		{
			throw new IntegrityException();
		}

                
                
                
		while(e != null)
		{
			if(Entry.getKey(e).equals(obj) == true)
			{
				return new IntPair(index, Entry.getOffset(e));
			}
			
			e = Entry.getNext(e);
		}
		
		throw new IntegrityException();
	}
	
	
	
	/**
	 * Discards all entries and leaves a single empty line slot; the constructor calls it, and
	 * calling it again clears the index.
	 */
	public final void initialize()
	{
		this.chains = new Vector();
		this.chains.setSize(1);
		
		this.keyIndex = new Hashtable();
	}

	
	
	// Removes the entries from offset to offset + range - 1 on the
	// given line and moves the later entries back by range.
	//
	
	public final void collapseOffsets(final int line, 
                                          int offset,
                                          final int range)
	{
		Chain c;
		Entry e, le = null;
		Hashtable ki = this.keyIndex;
		
		
		// A missing line or an empty slot leaves everything unchanged.
		if(line < MIN_INDEX)
		{
			return;
		}
		
		if(line >= this.chains.size())
		{
			return;
		}

		c = (Chain)this.chains.elementAt(line);
		
		if(c == null)
		{
			return;
		}
		
		
		e = Chain.getHead(c);
		le = null;
		// offset now names the last removed offset: removing range 3 from offset 5 makes it 7, so
		// 5 to 7 are unlinked and an entry at 8 moves to 5.
		offset += range - 1;
		
		while(e != null)
		{
			// Shifted entries stay in the chain, so le must follow them just like kept entries.
			if(Entry.getOffset(e) > offset)
			{
				Entry.setOffset(e, Entry.getOffset(e) - range);
				le = e;
			}
			else if(Entry.getOffset(e) >= offset - range + 1)
			{
				ki.remove(Entry.getKey(e));
				
				if(le != null)
				{
					Entry.setNext(le, Entry.getNext(e));
				}
				else
				{
					Chain.setHead(c, Entry.getNext(e));
				}
			}
			else
			{
				le = e;
			}
				
			e = Entry.getNext(e);
		}
		
		
		// Emptying the chain nulls its slot but keeps the slot itself, so later lines keep their
		// numbers.
		if(Chain.getHead(c) == null)
		{
			this.chains.setElementAt(null, line);
		}
	}
	
	
	
	

	/**
	 * Unmaps the key, then unlinks every entry of its chain whose key equals obj, scanning to the
	 * end of the chain. An unknown key is ignored; a null key makes Hashtable.get throw
	 * NullPointerException.
	 */
	public final void remove(Object obj)
	{
		Chain c = (Chain)this.keyIndex.get(obj);
		
		
		if(c == null)
		{
			return;
		}
		
		
		this.keyIndex.remove(obj);
		
		
		Entry e = Chain.getHead(c), le = null;
		
		
		while(e != null)
		{
			if(Entry.getKey(e).equals(obj) == true)
			{
				if(le != null)
				{
					Entry.setNext(le, Entry.getNext(e));
				}
				else
				{
					Chain.setHead(c, Entry.getNext(e));
				}
			}
			else
			{
				le = e;
			}
			
			e = Entry.getNext(e);
		}
		
		
		
		
		// delete empty chains, if they exist.
		//
		
		if(Chain.getHead(c) == null)
		{
			// The slot is found by identity search, since only the Chain is known here.
			final int a = this.chains.indexOf(c);
		
		
			if(a != -1)
			{
				this.chains.setElementAt(null, a);
			}
		}
	}
		


	/**
	 * Adds positions to every offset at or after offset on the given line; for example, offset 4
	 * with positions 2 turns 4 and 9 into 6 and 11 and leaves 3 alone. A missing line or an empty
	 * slot does nothing.
	 */
	public final void shiftOffsets(final int line, 
                                       final int offset,
                                       final int positions)
	{
		Chain c;
		Entry e;
		
		
		if(line < MIN_INDEX)
		{
			return;
		}
	
		
		
		if(line >= this.chains.size())
		{
			return;
		}
		
		
		
		c = (Chain)this.chains.elementAt(line);
		
		if(c == null)
		{
			return;
		}
		
		
		
		e = Chain.getHead(c);
		
		while(e != null)
		{
			if(Entry.getOffset(e) >= offset)
			{
				Entry.setOffset(e, Entry.getOffset(e) + positions);
			}
			
			
			e = Entry.getNext(e);
		}
	}			
	
	
	
	
	// Splits a specified chain of offsets at the specified
	// offset position.
	//
		
	public final void splitChain(final int line, final int offset)
	{
		if(offset < MIN_OFFSET)
		{
			return;
		}
	
	
		if(line < MIN_INDEX)
		{
			return;
		}
	
	
	
		if(line >= this.chains.size())
		{
			return;
		}
		
		
		
		// Splitting the last line first appends a trailing null slot, and the insert below then
		// adds one more slot.
		if(line == this.chains.size() - 1)
		{
			this.chains.addElement(null);
		}
		
		
		
		Chain o = (Chain)this.chains.elementAt(line);
		
		// An empty line still splits: a null slot is inserted after it, so every later line's
		// number goes up by one, just as for a non-empty split.
		if(o == null)
		{
			this.chains.insertElementAt(null, line + 1);
			return;
		}
		
		Chain n = new Chain();
		
		
		
		
		Entry e = Chain.getHead(o), pne = null;
		while(e != null)
		{
			// Entries at or past the split point move to the new chain and are rebased so the
			// split point becomes offset 0; splitting at 4 sends an entry at 6 to offset 2 on the
			// next line, while an entry at 3 stays.
			if(Entry.getOffset(e) >= offset)
			{
				if(pne != null)
				{
					Entry.setNext(pne, Entry.getNext(e));
				}
				else
				{
					Chain.setHead(o, Entry.getNext(e));
				}
			
				// Reads next before e is relinked into the new chain, because setNext below
				// overwrites it.
				Entry ne = Entry.getNext(e);
			
			
			
			
				// Remove old mapping from key to
				// index.  Assign a new mapping from
				// key to index.
				//
			
				this.keyIndex.remove(Entry.getKey(e));
				this.keyIndex.put(Entry.getKey(e), n);
			
			
			
			
				Entry.setOffset(e, Entry.getOffset(e) - offset);
				Entry.setNext(e, Chain.getHead(n));
				Chain.setHead(n, e);
				
				e = ne;
			}
			else
			{
				pne = e;
				e = Entry.getNext(e);
			}
		}
		
		
		
		
		// Clean up any empty chains if they exist.
		//
		
		if(Chain.getHead(o) == null)
		{
			this.chains.setElementAt(null, line);
		}
		
		
		// Inserting at line + 1, rather than setting that slot, pushes every later line down by
		// one.
		if(Chain.getHead(n) != null)
		{
			this.chains.insertElementAt(n, line + 1);
		}
		else
		{
			this.chains.insertElementAt(null, line + 1);
		}
	}
	
	
	
	
	
	// Joins the chain after the given line onto it, moving the
	// joined entries forward by offsetsToAdd.
	//
	
	public final void mergeChains(final int line, 
                                      final int offsetsToAdd)
	{
		if(offsetsToAdd < MIN_OFFSET)
		{
			return;
		}
	
	
	
	
		if(line < MIN_INDEX)
		{
			return;
		}
	
	



		// There must be a slot after line to merge from.
		if(line >= this.chains.size() - 1)
		{
			return;
		}
	
	
	
	
	
		
		Chain o = (Chain)this.chains.elementAt(line);
		
		// When line is empty, removing its slot pulls the next line up into it; that chain keeps
		// its keyIndex mapping and only needs its offsets shifted.
		if(o == null)
		{
			this.chains.removeElementAt(line);
			
			
			o = (Chain)this.chains.elementAt(line);
			
			if(o == null)
			{
				return;
			}
		
		
			
			Entry e = Chain.getHead(o);
			
			
			while(e != null)
			{
				Entry.setOffset(e, Entry.getOffset(e) + offsetsToAdd);
				e = Entry.getNext(e);
			}
			
			return;
		}
	
	
	
		
		// The next slot is removed even when it is empty, so later lines move up by one either
		// way.
		Chain n = (Chain)this.chains.elementAt(line + 1);
		this.chains.removeElementAt(line + 1);
		
		
		if(n == null)
		{
			return;
		}
		
		
		
		
		Entry e = Chain.getHead(n);
		
		while(e != null)
		{
			Entry ne = Entry.getNext(e);
			
			
			
                        
			// Each moved key must now point at o; otherwise positionOf would look for a chain no
			// longer in the vector and throw.
			this.keyIndex.remove(Entry.getKey(e));
			this.keyIndex.put(Entry.getKey(e), o);
			
			
			
			
			// With offsetsToAdd 10, for example, an entry at 3 on the next line lands at 13 on
			// this line.
			Entry.setOffset(e, Entry.getOffset(e) + offsetsToAdd);
			Entry.setNext(e, Chain.getHead(o));
			Chain.setHead(o, e);
			
			
			
			// Advance to the next entry already.
			//
			
			e = ne;
		}
	}
	
	

	public OffsetIndex()
	{
		this.initialize();
	}
}
