/*
 * Plain document accepting an insert only if every character is 0 to 9; inserting "12a" adds
 * nothing at all, and null is ignored.
 */
package com.vallaren.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DigitsOnlyDocument extends  PlainDocument {
	
	public void insertString(int offset, String str,AttributeSet a) throws BadLocationException {
		if (str == null)
			return;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return;
			}
		}
		super.insertString(offset, str, a);
	}
}
