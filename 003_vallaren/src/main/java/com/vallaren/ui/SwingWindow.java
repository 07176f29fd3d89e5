/*
 * Frame that shows printed text: one OutputTextBuffer feeds both public print streams and is drawn
 * by a CharGridView inside a scroll pane. A ScrollSyncListener on the buffer links buffer changes
 * to that scroll pane.
 */
package com.vallaren.ui;

import com.vallaren.editor.view.CharGridView;
import com.vallaren.editor.view.ContainerLayout;
import com.vallaren.editor.view.EditorScrollPane;
import com.vallaren.editor.view.OutputTextBuffer;
import javax.swing.JFrame;
import javax.swing.RepaintManager;

import java.awt.Cursor;
import java.io.PrintStream;

public class SwingWindow extends JFrame {

	public final PrintStream outputStream;
	public final PrintStream errorStream;

	public SwingWindow(String title) {
		super(title);

		// This replaces the repaint manager for the whole application context, not only for this
		// frame.
		RepaintManager.setCurrentManager(new RegionRepaintManager());

		OutputTextBuffer letters = new OutputTextBuffer();
		this.outputStream = letters.openPrintStream();
		// Error output gets its own stream, but that stream is opened on the same buffer as normal
		// output.
		this.errorStream = letters.openPrintStream();

		CharGridView gridView = new CharGridView(letters);

		ContainerLayout layout = new ContainerLayout(0);
		layout.setView(gridView);

		EditorScrollPane scrollPane = new EditorScrollPane();
		scrollPane.setViewport(layout);
		
		gridView.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		
		letters.addListener(new ScrollSyncListener(letters, scrollPane));
		getContentPane().add(scrollPane);

		this.getRootPane().setDoubleBuffered(false);
		((javax.swing.JComponent) this.getContentPane()).setDoubleBuffered(false);
	}
}
