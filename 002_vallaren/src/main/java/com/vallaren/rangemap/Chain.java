/*
 * Holds the head of one singly linked list of Entry nodes.
 */
package com.vallaren.rangemap;

class Chain
{
	private Entry head;
	
	
	
	static Entry getHead(Chain c)
	{
		return c.head;
	}
	
	static void setHead(Chain c, Entry e)
	{
		c.head = e;
	}
}
