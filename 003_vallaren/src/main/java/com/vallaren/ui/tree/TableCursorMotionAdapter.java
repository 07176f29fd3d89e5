/*
 * Sets a ListPanel's mouse cursor as the pointer moves. It shows a hand where the panel's
 * HighlightingEditor document finds a token reference at that line and character index, and a text
 * cursor everywhere else.
 */
package com.vallaren.ui.tree;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final
class TableCursorMotionAdapter
    extends MouseMotionAdapter
{
    TableCursorMotionAdapter(ListPanel owner)
    {
        this.owner = owner;
    }

    public void mouseMoved(MouseEvent real)
    {
        int x;
        int y;

        x = real.getX();
        y = real.getY();

        int line;
        int index;

        line = owner.getLineAt(x, y);
        index = owner.getCharIndexAt(x, y);

        NodeRef ref;

        ref = null;

        // A negative line or index skips the lookup and leaves ref null, so the text cursor is
        // shown.
        if(line >= 0 && index >= 0)
        {
            HighlightingEditor document;

            // The cast needs the panel's document to be a HighlightingEditor; any other type
            // throws ClassCastException.
            document = (HighlightingEditor) owner.getDocument();
            ref = document.findTokenAt(index, line);
        }

        // Show a hand cursor over tokens that can be followed.
        if(ref != null)
        {
            owner.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        else
        {
            owner.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        }
    }

    private final ListPanel owner;
}
