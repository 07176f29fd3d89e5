/*
 * Keeps a growable, synchronized list of cells that creates blank cells on demand when an index
 * past the end is read, and deep-copies through each cell's own clone.
 */
package com.vallaren.grid.model;

import java.util.Vector;

public class CellList implements Cloneable {
	private Vector cells = new Vector();

	public synchronized Cell addCell() {
		Cell newCell = new Cell();

		cells.addElement(newCell);

		return newCell;
	}

	public Object clone() {
		CellList copy = new CellList();

		for (int i = 0; i < size(); i++) {
			copy.cells.addElement(getCell(i).clone());
		}

		return copy;
	}

	/**
	 * An empty list reports 1, so clone still reads index 0, and getCell then creates that first
	 * cell in the list being copied.
	 */
	public synchronized int size() {
		if (cells.size() == 0) {
			return 1;
		}

		return cells.size();
	}

	/**
	 * Appends blank cells until the index exists; e.g. with 2 cells getCell(4) adds 3 and returns
	 * the last. A negative index still throws.
	 */
	public synchronized Cell getCell(int cell) {
		int last = cells.size();

		for (int i = last; i <= cell; i++) {
			addCell();
		}

		return (Cell) cells.elementAt(cell);
	}

	public synchronized void removeCell(int cell) {
		cells.removeElementAt(cell);
	}

	public synchronized void setCell(Cell value, int cell) {
		cells.setElementAt(value, cell);
	}

}
