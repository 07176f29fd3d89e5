/*
 * Holds a kind code, a row count, a column count and optional labels; the three-argument
 * constructor leaves labels null.
 */
package com.vallaren.ui.tree;

class GridSpec
{
    public int kind;
    public int columns;
    public int rows;

    public GridSpec(int kind, int rows, int columns)
    {
        this(kind, rows, columns, null);
    }

    public GridSpec(int kind, int rows, int columns, String[] labels) {
        this.kind = kind;
        this.rows = rows;
        this.columns = columns;
        this.labels = labels;
    }

    String[] labels;
}
