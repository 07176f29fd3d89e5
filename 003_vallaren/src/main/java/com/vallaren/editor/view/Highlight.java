package com.vallaren.editor.view;

import java.awt.Color;

/** A colored highlight at a position of a row */
public class Highlight
{
        // The position on this line (in characters)
    int position;

        // The color of this highlight
    Color color;

    public int getPosition()
    {
        return position;
    }

    public Color getColor()
    {
        return color;
    }

    public Highlight(Color co, int pos)
    {
		color = co;
        position = pos;
    }
}

// End of file.
