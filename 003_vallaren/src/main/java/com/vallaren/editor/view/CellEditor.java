package com.vallaren.editor.view;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Status-bar label that shows the caret position (row and column, from 1)
 * of the grid it follows.
 */
public class CellEditor extends JLabel implements CaretListener
{
    private CharGridView grid;

    public CellEditor()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
        setDoubleBuffered(true);
    }

    public void onCaretMoved(CharGridView view, int oldColumn, int oldRow)
    {
        updateText();
    }

    public void setGrid(CharGridView grid)
    {
        if (this.grid != null)
            this.grid.removeCaretListener(this);
        this.grid = grid;
        if (this.grid != null)
        {
            this.grid.addCaretListener(this);
            updateText();
        }
    }

    void updateText()
    {
        if (grid != null)
        {
            setText(new StringBuffer("").append(grid.getCaretRow() + 1).append("").append(grid.getCaretCol() + 1).toString());
            revalidate();
        }
    }
}
