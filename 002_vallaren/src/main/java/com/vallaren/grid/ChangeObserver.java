/*
 * Callback contract for changes to a Grid: its opening and closing, a catalog entry range, ranges
 * added, removed or changed, and a block span at a row and column.
 */
package com.vallaren.grid;

public interface ChangeObserver
{
	public void onOpen(Grid grid);

	public void onEntry(Grid grid, Catalog catalog, int row, int newRows);

	public void onRange(Grid grid, int d0, int f, int r0, int n);

	public void onRangeRemoved(Grid grid, int d0, int f, int r0, int n);

	public void onSpan(Grid grid, Block block, int row, int column);

    public void onRangeChanged(Grid grid, int d0, int f, int r0, int n);

	public void onClose(Grid grid);
}
