/*
 * A vertical scroll bar that draws a red line in its track for each document line whose isLocked
 * is true, mapping lines to track pixels in proportion to the scroll model's maximum. While
 * painting, it attaches itself as a listener to the editor's current document and swaps listeners
 * when the document changes; text and selection events then repaint the affected band. markerArea
 * holds the track rectangle and is recomputed lazily, with x set to -1 when it is stale.
 */
package com.vallaren.editor;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

class MarkerScrollBar extends JScrollBar
  implements CharSourceListener
{
  CharSource document;
  Rectangle markerArea;
  private final ScrollableEditor view;

  public void onInsertChar(CharSource source, int column, int line)
  {
  }

  void layoutMarkerArea()
  {
    Insets insets = getInsets();
    this.markerArea.x = insets.left;
    // The track starts below the first child, and its height loses every child's height; each
    // child is cast to JComponent.
    this.markerArea.y = (((JComponent)getComponent(0)).getHeight() + insets.top);
    this.markerArea.width = (getWidth() - insets.left - insets.right);
    this.markerArea.height = (getHeight() - insets.top - insets.bottom);
    for (int i = 0; i < getComponentCount(); i++)
      this.markerArea.height -= ((JComponent)getComponent(i)).getHeight();
  }

  public void onInsertLine(CharSource source, int column, int line, int count)
  {
  }

  public void onInsertText(CharSource source, int column, int line, int length, char[] chars)
  {
    repaint(this.markerArea.x, this.markerArea.y + (int)(line * rowHeight()) - 2, this.markerArea.width, (int)rowHeight() + 4);
  }

  public void onRemoveText(CharSource source, int column, int line, int length, char[] chars)
  {
  }

  float rowHeight()
  {
    return (float)this.markerArea.height / getModel().getMaximum();
  }

  public void invalidate() {
    super.invalidate();
    if (this.markerArea != null)
      this.markerArea.x = -1;
  }

  public void onRemoveChar(CharSource source, int column, int line) {
    repaint();
  }

  public void onReplaceChar(CharSource source, int column, int line) {
    repaint();
  }

  public MarkerScrollBar(ScrollableEditor view) {
    super(1);
    this.view = view;
    this.document = null;
    putClientProperty(unscramble(""), new Boolean(false));
  }
  public void paintComponent(Graphics g) {
    if (this.markerArea.x == -1)
      layoutMarkerArea();
    super.paintComponent(g);
    if (this.document != this.view.getEditor().getDocument()) {
      if (this.document != null)
        this.document.removeListener(this);
      this.document = this.view.getEditor().getDocument();
      this.document.addListener(this);
    }
    if (this.document != null) {
      g.setColor(Color.red);
      Rectangle clip = g.getClipBounds();
      float height = rowHeight();
      int first = (int)((clip.y - this.markerArea.y) / height);
      int last = (int)((clip.y - this.markerArea.y + clip.height) / height);
      if (first < 0) {
        first = 0;
      }
      if (last < 0) {
        return;
      }

      if (last > this.document.getLineCount() - 1) {
        last = this.document.getLineCount() - 1;
      }

      // A clip lying below the last line leaves only the last line to check.
      if (first > last) {
        first = last;
      }

      for (int line = first; line <= last; line++)
        if (this.document.isLocked(line))
          drawMarker(g, this.markerArea.y + (int)(line * height + height / 2.0F));
    }
  }

  public void drawMarker(Graphics g, int y)
  {
    g.drawLine(this.markerArea.x + 3, y, this.markerArea.x + this.markerArea.width - 4, y);
  }

  public void onLineChanged(CharSource source, int line)
  {
  }

  public void onChanged(CharSource source) {
  }

  public void onSelectionChanged(CharSource source, int firstLine, int lineCount) {
    repaint(this.markerArea.x, this.markerArea.y + (int)(firstLine * rowHeight()) - 2, this.markerArea.width, (int)(lineCount * rowHeight()) + 4);
  }

  public void onAttributeChanged(CharSource source, int firstLine, int lineCount) {
  }

  public void updateUI() {
    super.updateUI();
    // updateUI runs from the JScrollBar constructor before this class's constructor body, so the
    // rectangle is created here; markerArea has no initializer to reset it afterward.
    if (this.markerArea == null)
      this.markerArea = new Rectangle(-1, 0, 0, 0);
    this.markerArea.x = -1; } 
  private static String unscramble(String text) { char[] chars = text.toCharArray();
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
    return new String(chars); }

}
