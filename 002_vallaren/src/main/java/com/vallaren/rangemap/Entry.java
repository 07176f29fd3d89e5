/*
 * A singly linked node pairing a key object with an int offset; its private fields are reached
 * only through static accessors that take the node.
 */
package com.vallaren.rangemap;

class Entry
{
	private Entry next;
	
	private int offset;
	
	private Object key;
	
	
	
	
	static Entry getNext(Entry e)
	{
		return e.next;
	}
	
	static void setNext(Entry e, Entry n)
	{
		e.next = n;
	}
	
	static int getOffset(Entry e)
	{
		return e.offset;
	}
	
	static void setOffset(Entry e, int _offset)
	{
		e.offset = _offset;
	}
	
	static Object getKey(Entry e)
	{
		return e.key;
	}
	
	static void setKey(Entry e, Object o)
	{
		e.key = o;
	}
}
