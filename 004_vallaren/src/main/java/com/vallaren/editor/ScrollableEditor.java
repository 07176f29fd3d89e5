/*
 * An EditorPanel whose vertical scroll bar is a MarkerScrollBar; the constructors default to a
 * null editor and to 20 rows by 30 columns.
 */
package com.vallaren.editor;

import javax.swing.JScrollBar;

public class ScrollableEditor extends EditorPanel
{
  public JScrollBar createVerticalScrollBar()
  {
    return new MarkerScrollBar(this);
  }

  public ScrollableEditor(int rows, int columns) {
    this(null, rows, columns);
  }
  public ScrollableEditor(TextEditor editor) {
    this(editor, 20, 30);
  }
  public ScrollableEditor(TextEditor editor, int rows, int columns) {
    super(editor, rows, columns);
  }
  public ScrollableEditor() { this(null, 20, 30);
  }
}
