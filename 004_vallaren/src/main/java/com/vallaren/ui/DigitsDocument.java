/*
 * Plain text document that accepts an insertion only when every character of the inserted string
 * is an ASCII digit.
 */
package com.vallaren.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DigitsDocument extends PlainDocument
{
	public void insertString(int offset, String s, AttributeSet attributeSet)
		throws BadLocationException
	{
		if (s == null)
		{
			return;
		}
		else
		{
			for (int index = 0; index < s.length(); ++index)
			{
				char ch = s.charAt(index);
				// One non-digit rejects the whole string, so inserting "12a" adds nothing at all
				// rather than "12".
				if (ch < '0' || ch > '9')
				{
					return;
				}
			}

			super.insertString(offset, s, attributeSet);
		}
	}
}
