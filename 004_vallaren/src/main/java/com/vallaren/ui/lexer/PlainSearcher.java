package com.vallaren.ui.lexer;

import com.vallaren.editor.CharSetSearcher;

/**
 * Bracket matching for Java sources coloured by JavaLexer: brackets inside
 * literals (6) and comments (7, 8) are skipped.
 */
public class PlainSearcher extends CharSetSearcher
{
	public PlainSearcher()
	{
	    super(new char[] { '(', '{', '[' },
	    	new char[] { ')', '}', ']' }, new int[] { 6, 7, 8 });
	}
}
