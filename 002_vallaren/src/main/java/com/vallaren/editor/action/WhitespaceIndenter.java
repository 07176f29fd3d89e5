/*
 * Copies the leading tabs and spaces of the previous row into the given row and returns the column
 * just after them.
 */
package com.vallaren.editor.action;

public class WhitespaceIndenter implements Indenter {
  public int columnFor(EditorPane formEditor, int row) {
    int x = 0;
    TextDocument doc = formEditor.getEditorModel();
    // The row must be at least 1. For example, a previous row "\t  x" inserts three characters and
    // returns 3.
    while (x < doc.getRowLength(row - 1)) {
      switch (doc.charAt(x, row - 1)) {
        case '\t' :
          doc.insertChar(x, row, '\t', formEditor);
          break;
        case ' ' : {
          doc.insertChar(x, row, ' ', formEditor);
          break;
        }
        default :
          return x;
      }
      x++;
    }
    return x;
  }
}
