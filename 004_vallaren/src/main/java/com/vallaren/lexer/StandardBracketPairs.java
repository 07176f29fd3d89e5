/*
 * Passes CharSetSearcher four opening characters, their closers at the same indexes, and two
 * integer settings.
 */
package com.vallaren.lexer;

import com.vallaren.editor.CharSetSearcher;

public class StandardBracketPairs extends CharSetSearcher
{
	public StandardBracketPairs()
	{
	    super(new char[] { '(', '{', '[', '<' },
	    	new char[] { ')', '}', ']', '>' }, new int[] { 5, 3 });
	}
}
