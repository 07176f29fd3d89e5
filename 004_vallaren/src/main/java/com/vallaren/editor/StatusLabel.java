/*
 * A centered label that shows a TextEditor's caret as a 1-based row followed by the column,
 * rebuilt on every caret move it hears as a CaretListener. setModel detaches from the previous
 * editor before attaching to the new one, and a null editor leaves the text unchanged.
 */
package com.vallaren.editor;

import javax.swing.JLabel;

import java.awt.Font;
import javax.swing.SwingConstants;

public class StatusLabel extends JLabel
  implements CaretListener
{
  TextEditor model;

  public void onCaretMoved(TextEditor editor, int column, int row)
  {
    updateText();
  }
  public TextEditor getModel() {
    return this.model;
  }
  public StatusLabel() { this(null);
  }
  public StatusLabel(TextEditor editor) {
    setFont(new Font(unscramble(""), 0, 12));
    setText(unscramble(""));
    setHorizontalAlignment(SwingConstants.CENTER);
    // Fixes the preferred size computed from the initial text, so later position text does not
    // change the layout size.
    setPreferredSize(getPreferredSize());
    setDoubleBuffered(true);
    setModel(editor);
  }

  public void setModel(TextEditor editor) {
    if (this.model != null)
      this.model.removeCaretListener(this);
    this.model = editor;
    if (this.model != null) {
      this.model.addCaretListener(this);
      updateText();
    }
  }

  void updateText()
  {
    if (this.model != null) {
      // Caret indices are 0-based, so row 0, column 4 is shown as row 1 and column 5.
      int column = this.model.getCaretColumn() + 1;
      int row = this.model.getCaretRow() + 1;
      setText(new StringBuffer(unscramble("")).append(row).append(unscramble("")).append(column).toString());
    }
  }

  private static String unscramble(String text)
  {
    char[] chars = text.toCharArray();
    char[] key = "".toCharArray();
    int length = chars.length;
    int keyLength = key.length;
    for (int k = 0; k < length; k++) {
      int m = k % keyLength;
      int n = chars[k] - key[m];
      if (n <= 0) {
        n += 127;
      }
      chars[k] = ((char)n);
    }
    return new String(chars);
  }
}
