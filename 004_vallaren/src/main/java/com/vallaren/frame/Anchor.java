package com.vallaren.frame;

/**
 * A named place of the outline of a source: a class (<code>GroupNode</code>), a field
 * (<code>ArrayTypeRef</code>), a method (<code>ListNode</code>) or a constructor
 * (<code>MarkerNode</code>). <code>EditBuffer</code> keeps each at the position of its name;
 * the text is the name, so <code>rangeOf</code> spans it.
 */
public class Anchor
{
	private final String text;

	public Anchor(String text)
	{
		this.text = text;
	}

	public String toString()
	{
		return text;
	}


}
