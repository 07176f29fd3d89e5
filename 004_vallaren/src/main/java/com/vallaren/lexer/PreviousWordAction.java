/*
 * Caret action that moves back to the start of the previous word. At column 0 it wraps to the end
 * of the prior row. It then steps left over whitespace and over the run of same-class characters
 * (identifier part or not) before the caret. At row 0, column 0 it does nothing.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class PreviousWordAction extends CaretMoveAction
{
	// public methods
	public void performAction(ActionEvent event)
	{
		controller.setMode(0);
		int caretColumn = controller.getCaretColumn();
		int caretRow = controller.getCaretRow();

		if(caretColumn == 0)
		{
			if(caretRow == 0)
				return;
			else
			{
				caretRow--;
				caretColumn = controller.getDocument().getLineLength(caretRow);
			}
		}

		if(caretColumn != 0)
		{
			caretColumn--;

			// Stops on the nearest non-whitespace character, or at column 0 if only whitespace
			// lies before it.
			while(caretColumn > 0)
			{
				if(!Character.isWhitespace(controller.getDocument().charAt(caretColumn,caretRow)))
					break;
				else
					caretColumn--;
			}

			if(caretColumn != 0)
			{
				boolean joinChar = Character.isJavaIdentifierPart(controller.getDocument().charAt(caretColumn,caretRow));

				// In "foo bar" from column 7, the whitespace step stops at 6 ('r'), then this loop
				// walks back to column 4.
				while (caretColumn > 0)
				{
					char ch = controller.getDocument().charAt(caretColumn - 1,caretRow);
					if(joinChar != Character.isJavaIdentifierPart(ch)
						|| Character.isWhitespace(ch))
						break;

					caretColumn--;
				}
			}
		}

		controller.setCaretPosition(caretColumn,caretRow);
	}
	
	// constructor
	PreviousWordAction(EditorComponent controller, EditorComponent instance)
	{
		super(instance);
		this.controller = controller;
	}

	// private members
	private final EditorComponent controller;
};
