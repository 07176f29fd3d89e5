/*
 * Holds one grid cell's format, value and note strings, all starting empty, with a field-by-field
 * copy.
 */
package com.vallaren.grid.model;

public class Cell {
	public String format;

	public String value;

	public String note;

	public Object clone() {
		Cell copy = new Cell();

		copy.format = format;
		copy.value = value;
		copy.note = note;

		return copy;
	}

	public Cell() {
		format = "";
		value = "";
		note = "";
	}
}
