package com.vallaren.editor.view;

import java.awt.Color;

/**
 * A run of color in a document that delineates where to switch colors or draw text until.
 *
 */
public class ColorRun {

	int index;
	Color color;

	public int getIndex() {
		return index;
	}
	
	public Color getColor() {
		return color;
	}
	
	public ColorRun(Color aColor, int aPosition) {
		color = aColor;
		index = aPosition;
	}
}
