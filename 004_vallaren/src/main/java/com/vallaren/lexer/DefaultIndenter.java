/*
 * Indenter with minimal behaviour: indentLine does nothing, and computeColumn and getIndent return
 * a caret value as given. countIndentChars copies indentation from the line above.
 */
package com.vallaren.lexer;

import com.vallaren.editor.TextEditor;

public class DefaultIndenter implements Indenter {

  public void indentLine( EditorComponent editor, int first, int last ) {
  }

  public int computeColumn( EditorComponent textCanvas, char aTypedChar, int caretX, int caretY ) {
    // Returns the caretY argument unchanged; the typed char and caretX are ignored.
    return caretY;
  }

  /*
   * Copies the leading whitespace of the previous line onto the given line
   * and returns its length.
   */

  public int countIndentChars( EditorComponent editor, int line ) {
    int i = 0;
    TextBuffer doc = editor.getDocument2();
    // Reads line-1, so line must be at least 1. With a previous line "\t  x", a tab and two spaces
    // are inserted at columns 0–2 and 3 is returned; an all-whitespace previous line is copied
    // whole.
    for ( ; i < doc.getLineLength( line-1 ); i++ )
      switch ( doc.charAt( i, line-1 ) ) {

      case ' ':
        doc.insertChar( i, line, ' ', editor );
        break;

      case '\t':
        doc.insertChar( i, line, '\t', editor );
        break;

      default:
        return i;

      }
    return i;
  }

  public int getIndent( EditorComponent editor, int line ) {
    // The line argument is ignored; the caret column is used.
    return editor.getCaretColumn();
  }

}
