package com.vallaren.lexer;

/**
 * Indentation strategy for an editor; DefaultIndenter copies the previous line's leading
 * whitespace.
 */
public interface Indenter {

  public int getIndent(EditorComponent panel, int line);

  public void indentLine(EditorComponent panel, int first, int last);

  public int computeColumn(EditorComponent panel, char aTypedChar, int caretX, int caretY);

  /*
   * Copies the leading whitespace of the previous line onto the given line
   * and returns its length.
   */

  public int countIndentChars(EditorComponent panel, int line);

}
