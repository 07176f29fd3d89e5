package com.vallaren.ui.tree;

import com.vallaren.editor.view.ContainerLayout;
import com.vallaren.lexer.CodeEditor;
import com.vallaren.lexer.EditorBase;
import com.vallaren.lexer.RowHeader;

/**
 * An editor pane that shows a code editor and, optionally, a row header with
 * breakpoint markers.
 */
public class EditorWindow extends EditorBase {

    /** Debug flag; not read anywhere. */
	private static final boolean debug = false;

	/** Does nothing. */
	protected void finalize() {

	}
	/**
	 * A counter that is not used.
	 */
	private static int count;
	/**
	 * The layout mode: 0 for a light palette, 2 otherwise.
	 */
	private int mode;

	/**
	 * Constructor for the {@link EditorWindow} class that accepts custom components, such as the text editor and
	 * the rulers.
	 *
	 * @param editor The code editor component.
	 * @param ruler The breakpoint holder, or <code>null</code> if no row header.
	 * @param layout The theme whose palette selects the layout mode.
	 */
	public EditorWindow(CodeEditor editor, BreakpointSet ruler, AppContext layout) {
		if (layout.getMainController().isMarkerAtStartStrict())
			mode = 0;
		else
			mode = 2;
		this.setViewport(new ContainerLayout(mode));

		this.setView(editor);
		if (ruler != null) {
			RowHeader context = new RowHeader(this);
			context.setMarkers(ruler);
			this.setRowHeaderView(context);
		}
	}

}
