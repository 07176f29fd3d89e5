package com.vallaren.ui.lexer;

import com.vallaren.editor.CharSetSearcher;

/**
 * Bracket matching for sources coloured by JavaTokenRule: brackets inside
 * literals (6), block comments (7) and line comments (8) are skipped.
 */
public class CommentSearcher extends CharSetSearcher
{
	public CommentSearcher()
	{
	    super(new char[] { '(', '{', '[' },
	    	new char[] { ')', '}', ']' }, new int[] { 6, 7, 8 });
	}
}
