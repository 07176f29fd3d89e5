/*
 * Supplies characters one at a time, along with the style, color and underline color currently in
 * effect.
 */
package com.vallaren.print;

import java.awt.Color;
import java.io.IOException;

public interface CharSource
{
	public abstract int read()
		throws IOException;

	public abstract int getStyle();

	public abstract Color getColor();

	public abstract Color getUnderlineColor();
}
