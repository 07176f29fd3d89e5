/*
 * Read-only editor view over a ConsoleView. Its insert and remove callbacks first run the
 * EditorComponent handling and then queue at most one Swing task at a time. The constructor turns
 * off the built-in mouse handling and editing and adds its own mouse, motion and key listeners,
 * each given this editor. The static accessors expose the buffer, the context and the move to the
 * last row to other classes of the package.
 */
package com.vallaren.ui.dialog;

import com.vallaren.editor.CharSource;
import com.vallaren.lexer.EditorComponent;
import javax.swing.SwingUtilities;

public class RowEditor extends EditorComponent {
	private AppContext frame;
	private StringBuffer buffer;
	private FlagResetTask repaintTask;

	@Override
	public void onInsertLine(final CharSource document, final int line, final int column, final int length) {
		super.onInsertLine( document, line, column, length );
		scheduleRepaint();
	}

	@Override
	public void onInsertText(final CharSource document, final int line, final int column, final int length,
			final char[] text) {
		super.onInsertText( document, line, column, length, text );
		scheduleRepaint();
	}

	@Override
	public void onRemoveChar(final CharSource document, final int line, final int column) {
		super.onRemoveChar( document, line, column );
		scheduleRepaint();
	}

	/**
	 * The flag is set before the task is queued, so edits that arrive while it stays set queue
	 * nothing more; nothing in this class clears it.
	 */
	private void scheduleRepaint()
	{
		if (!this.repaintTask.done) {
			this.repaintTask.done = true;
			SwingUtilities.invokeLater( this.repaintTask );
		}
	}

	/**
	 * Puts the caret after the last character of the last line: for a three-line document the row
	 * is 2 and the column is that line's length.
	 */
	private void selectLastRow()
	{
		final int row = getDocument().getLineCount() - 1;
		final int col = getDocument().getLineLength( row );
		setCaretPosition( col, row );
	}

	public RowEditor( final AppContext context, final ConsoleView editableDocument ) {
		super( editableDocument );
		this.frame = context;
		this.buffer = new StringBuffer();
		this.repaintTask = new FlagResetTask( this );
		setMouseHandlerEnabled( false );
		setEditable( false );
		setUnderlineStyle( 0 );
		addMouseListener( new TableDoubleClickListener( context, this ) );
		addMouseMotionListener( new CellCursorListener( this ) );
		addKeyListener( new KeyHandler( editableDocument, this ) );
	}

	static StringBuffer getBuffer(RowEditor owner) {
		return owner.buffer;
	}

	static AppContext getFrame(RowEditor owner) {
		return owner.frame;
	}
	static void selectLastRowOf(RowEditor editor) { editor.selectLastRow(); }
}
