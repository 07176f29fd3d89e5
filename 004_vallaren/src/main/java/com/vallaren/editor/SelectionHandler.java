/*
 * Mouse selection for a TextEditor: a press drops the selection and sets the anchor at the nearest
 * text position, and a drag moves the cursor there and turns the selection on. Modifiers are
 * recorded on press and reused while dragging. Both handlers act only when the modifiers are 0 or
 * 16, the plain left-button mask, so drags begun any other way are ignored.
 */
package com.vallaren.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class SelectionHandler extends MouseAdapter
  implements MouseMotionListener
{
  private TextEditor view;
  private int modifiers;

  private static int distance(int column1, int row1, int column2, int row2)
  {
    return PositionMath.distance(column1, row1, column2, row2);
  }

  public void mouseDragged(MouseEvent event)
  {
    if ((this.modifiers == 0) || (this.modifiers == 16)) {
      int x = event.getX();
      int y = event.getY();
      int column = this.view.getNearestColumn(x, y);
      int row = this.view.getNearestRow(x, y);
      this.view.setCursor2(column, row);

      this.view.setSelectionActive(true);
    }
  }

  public void mouseMoved(MouseEvent event) {
  }

  public void mousePressed(MouseEvent event) {
    this.modifiers = event.getModifiers();
    if ((this.modifiers == 0) || (this.modifiers == 16)) {
      int x = event.getX();
      int y = event.getY();
      int column = this.view.getNearestColumn(x, y);
      int row = this.view.getNearestRow(x, y);
      this.view.setSelectionActive(false);
      // A row of -1 becomes the last line, and a column of -1 becomes the end of that row.
      if (row == -1) {
        row = this.view.getDocument().getLineCount() - 1;
      }
      if (column == -1) {
        column = this.view.getDocument().getLineLength(row);
      }
      this.view.setAnchor(column, row);
    }
  }

  public SelectionHandler(TextEditor view) {
    this.view = view;
    view.addMouseListener(this);
    view.addMouseMotionListener(this);
  }
}
