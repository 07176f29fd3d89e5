package com.vallaren.ui.lexer;

import com.vallaren.editor.CharSetSearcher;

/**
 * Bracket matching for sources coloured by JavaLexRule: brackets inside
 * literals (6) and comments (7) are skipped.
 */
public class KeywordSearcher extends CharSetSearcher
{
	public KeywordSearcher()
	{
	    super(new char[] { '(', '{', '[' },
	    	new char[] { ')', '}', ']' }, new int[] { 6, 7 });
	}
}
