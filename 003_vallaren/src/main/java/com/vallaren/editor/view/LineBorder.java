package com.vallaren.editor.view;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * The vertical scroll bar of a {@link SimpleEditorScrollPane}: besides
 * scrolling, it draws a red line at the height of every marked row of the
 * editor's document, and repaints when the document changes.
 */
class LineBorder extends JScrollBar implements TextBufferListener
{
    private final EditorScrollPane pane;
    private TextBuffer buffer;
    private Rectangle bounds;

    LineBorder(EditorScrollPane pane)
    {
        super(JScrollBar.VERTICAL);
        this.pane = pane;
    }

    public void updateUI()
    {
        super.updateUI();
        if (bounds == null)
            bounds = new Rectangle(-1, 0, 0, 0);
        bounds.x = -1;
    }

    public void invalidate()
    {
        super.invalidate();
        if (bounds != null)
            bounds.x = -1;
    }

    /** The track: the bar's inside without its arrow buttons. */
    private void computeBounds()
    {
        Insets i = getInsets();
        bounds.x = i.left;
        bounds.y = (getComponentCount() > 0 ? ((JComponent) getComponent(0)).getHeight() : 0) + i.top;
        bounds.width = getWidth() - i.left - i.right;
        bounds.height = getHeight() - i.top - i.bottom;
        for (int j = 0; j < getComponentCount(); j++)
            bounds.height -= ((JComponent) getComponent(j)).getHeight();
    }

    private float unitHeight()
    {
        return (float) bounds.height / Math.max(1, getModel().getMaximum());
    }

    public void paintComponent(Graphics g)
    {
        if (bounds.x == -1)
            computeBounds();
        super.paintComponent(g);
        CharGridView grid = pane.getController();
        TextBuffer doc = (grid == null) ? null : grid.getDocument();
        if (doc != buffer)
        {
            if (buffer != null)
                buffer.removeListener(this);
            buffer = doc;
            if (buffer != null)
                buffer.addListener(this);
        }
        if (buffer == null)
            return;
        g.setColor(Color.red);
        Rectangle clip = g.getClipBounds();
        float unit = unitHeight();
        int min = Math.max(0, (int) ((clip.y - bounds.y) / unit));
        int max = Math.min(buffer.getRowCount() - 1, (int) ((clip.y - bounds.y + clip.height) / unit));
        for (int row = min; row <= max; row++)
        {
            if (buffer.isSeparator(row))
            {
                int y = bounds.y + (int) (unit * row + unit / 2);
                g.drawLine(bounds.x + 3, y, bounds.x + bounds.width - 4, y);
            }
        }
    }

    public void onTextChanged(TextBuffer buffer, int startRow, int startColumn, int endPos) { }
    public void onTextInserted(TextBuffer buffer, int column, int row, int size, char[] chars) { }
    public void onTextRemoved(TextBuffer buffer, int startRow, int startColumn, int endRow, char[] segment) { }
    public void onBufferReset(TextBuffer buffer) { }
    public void onSelectionChanged(TextBuffer buffer, int left, int right) { }

    public void onLineInserted(TextBuffer buffer, int row, int count)
    {
        repaint();
    }

    public void onLineRemoved(TextBuffer buffer, int row, int count)
    {
        repaint();
    }

    public void onBufferChanged(TextBuffer buffer)
    {
        repaint();
    }

    public void onRangeChanged(TextBuffer buffer, int startPos, int endPos)
    {
        repaint();
    }
}
