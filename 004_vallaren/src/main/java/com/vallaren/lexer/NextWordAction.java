/*
 * Caret action that moves forward to the start of the next word. At the end of a row it jumps to
 * the first non-whitespace column of the following row. Otherwise it skips the run of characters
 * of the same class (identifier part or not) under the caret, then any whitespace after it. At the
 * end of the last row it does nothing.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class NextWordAction extends CaretMoveAction
{
	// public methods
	public void performAction(ActionEvent event)
	{
		controller.setMode(0);
		int caretColumn = controller.getCaretColumn();
		int caretRow = controller.getCaretRow();

		if(caretColumn == controller.getDocument().getLineLength(caretRow))
		{
			if(caretRow == controller.getDocument().getLineCount() - 1)
				return;
			else
			{
				caretRow++;

				int i = 0;

				// If the next row holds only whitespace, i stops at that row's length.
				for(; i < controller.getDocument().getLineLength(caretRow); i++)
				{
					if(!Character.isWhitespace(controller.getDocument().charAt(i,caretRow)))
						break;
				}

				controller.setCaretPosition(i,caretRow);
				return;
			}
		}
		else if(caretColumn != controller.getDocument().getLineLength(caretRow))
		{
			// The class of the character under the caret decides which run is skipped; in
			// "foo.bar" from column 0 the run "foo" ends at '.', so the caret stops at 3.
			boolean joinChar = Character.isJavaIdentifierPart(controller.getDocument().charAt(caretColumn,caretRow));

			while (caretColumn < controller.getDocument().getLineLength(caretRow))
			{
				char ch = controller.getDocument().charAt(caretColumn,caretRow);
				if(joinChar != Character.isJavaIdentifierPart(ch)
					|| Character.isWhitespace(ch))
					break;

				caretColumn++;
			}

			// Then the whitespace is skipped, so "a  b" from column 0 lands on column 3.
			while(caretColumn < controller.getDocument().getLineLength(caretRow))
			{
				if(!Character.isWhitespace(controller.getDocument().charAt(caretColumn,caretRow)))
					break;

				caretColumn++;
			}
		}

		controller.setCaretPosition(caretColumn,caretRow);
	}
	
	// constructor
	NextWordAction(EditorComponent controller, EditorComponent instance)
	{
		super(instance);
		this.controller = controller;
	}

	// private members
	private final EditorComponent controller;
};
