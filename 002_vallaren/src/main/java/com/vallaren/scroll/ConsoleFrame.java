/*
 * A window that shows a console text model in a grid scroll pane. Both public print streams are
 * opened on that same model, so error and normal output mix in one view. A listener on the model
 * adjusts the scroll pane as output changes.
 */
package com.vallaren.scroll;

import com.vallaren.editor.view.ConsoleTextModel;
import com.vallaren.editor.view.GridScrollPane;
import com.vallaren.editor.view.GridViewport;
import com.vallaren.editor.view.TextView;
import javax.swing.JFrame;
import javax.swing.RepaintManager;

import java.awt.Cursor;
import java.io.PrintStream;

public class ConsoleFrame extends JFrame {
  public final PrintStream out;
  public final PrintStream errStream;
  public ConsoleFrame(String s) {
    super(s);
    // setCurrentManager replaces the repaint manager for every component in the application, not
    // just this frame.
    RepaintManager.setCurrentManager(new com.vallaren.ui.RegionRepaintManager());
    ConsoleTextModel outmodel = new ConsoleTextModel();
    errStream = outmodel.openPrintStream();
    out = outmodel.openPrintStream();
    final TextView tv = new TextView(outmodel);
    GridViewport gv = new GridViewport(0);
    gv.setView(tv);
    GridScrollPane sp = new GridScrollPane();
    sp.setViewport(gv);
    tv.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    // The listener is given both the model and the scroll pane, so it can tie the scroll offset to
    // the text.
    outmodel.addListener(new ScrollOffsetAdjuster(outmodel,sp));
    getContentPane().add(sp);
    getRootPane().setDoubleBuffered(false);
    ((javax.swing.JComponent) getContentPane()).setDoubleBuffered(false);
  }
}
