/*
 * Builds a CharSetSearcher with no opening or closing characters and no integer settings.
 */
package com.vallaren.lexer;

import com.vallaren.editor.CharSetSearcher;

public class EmptyCharPairs extends CharSetSearcher
{
	public EmptyCharPairs()
	{
		super(new char[] { }, new char[] { }, new int[] {});
	}
}
