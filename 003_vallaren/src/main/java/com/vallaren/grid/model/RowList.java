/*
 * Keeps a growable, synchronized list of Settings rows that creates missing rows on demand and
 * deep-copies through each row's clone. rowCount reports 1 for an empty list, and addFreshRow
 * discards the existing rows first when none of them reports isSet.
 */
package com.vallaren.grid.model;

import java.util.Vector;

public class RowList implements Cloneable {
	private Vector rows = new Vector();

	public synchronized Settings addRow() {
		Settings newRow = new Settings();

		rows.addElement(newRow);

		return newRow;
	}

	/**
	 * E.g. with three rows and none set, the vector is replaced and the new row becomes the only
	 * one; if any row is set, it is appended after them.
	 */
	public synchronized Settings addFreshRow() {
		if (!hasData()) {
			rows = new Vector();
		}

		Settings newRow = new Settings();

		rows.addElement(newRow);

		return newRow;
	}

	public Object clone() {
		RowList copy = new RowList();

		for (int i = 0; i < rowCount(); i++) {
			copy.rows.addElement(getRow(i).clone());
		}

		return copy;
	}

	public synchronized Settings getRow(int row) {
		int last = rows.size();

		for (int i = last; i <= row; i++) {
			addRow();
		}

		return (Settings) rows.elementAt(row);
	}

	public synchronized int rowCount() {
		if (rows.size() == 0) {
			return 1;
		}

		return rows.size();
	}

	/**
	 * Walks only existing rows, so getRow never grows the list here; an empty list has no data.
	 */
	public synchronized boolean hasData() {
		for (int i = 0; i < rows.size(); i++) {
			if (getRow(i).isSet()) {
				return true;
			}
		}

		return false;
	}

	public synchronized void removeRow(int row) {
		rows.removeElementAt(row);
	}

	public synchronized void setRow(Settings value, int row) {
		rows.setElementAt(value, row);
	}

	/* The names the options page's profile actions call. */
}
