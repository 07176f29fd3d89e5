/*
 * List of named TextStyles kept flat in one Vector as alternating name and style.
 */
package com.vallaren.scroll;

import java.util.Vector;

class StyleList
{
	private Vector entries = new Vector();

	public void addEntry(String name, TextStyle style) 
	{
		entries.addElement(name);
		entries.addElement(style);
	}

	public TextStyle styleAt(int i) 
	{
		// Entry i sits at slots 2i and 2i+1, so entry 2 uses slots 4 and 5.
		return (TextStyle) entries.elementAt(i * 2 + 1);
	}

	public String nameAt(int i) 
	{
		return (String) entries.elementAt(i * 2);
	}

	public StyleList() 
	{
	}

	public int count() 
	{
		return entries.size() / 2;
	}
}
