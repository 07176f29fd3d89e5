/*
 * Mouse handler that registers itself on a TextView: a plain or button-1 press turns the selection
 * off and sets the anchor at the nearest position, and a drag under the same modifiers moves the
 * drag point and turns the selection on.
 */
package com.vallaren.editor.view;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class SelectionMouseHandler extends MouseAdapter
    implements MouseMotionListener
{
    private TextView target;
    private int modifiers;

    private static int adjust( int a, int b, int c, int d )
    {
        return Geometry.adjust( a, b, c, d );
    }

    public void mouseDragged( MouseEvent event )
    {
        // Checks the modifiers saved at press time, so a drag started with another button or a
        // modifier key changes nothing.
        if( modifiers == 0 || modifiers == InputEvent.BUTTON1_MASK )
        {
            int px = event.getX();
            int py = event.getY();
            int lineNum = target.nearestColumn( px, py );
            int cursorPos = target.nearestLine( px, py );
            target.setDragPoint( lineNum, cursorPos );
            target.setSelectionActive( true );
        }
    }

    public void mouseMoved( MouseEvent event )
    {
    }

    public void mousePressed( MouseEvent event )
    {
        modifiers = event.getModifiers();
        if( modifiers == 0 || modifiers == InputEvent.BUTTON1_MASK )
        {
            int px = event.getX();
            int py = event.getY();
            int lineNum = target.nearestColumn( px, py );
            int cursorPos = target.nearestLine( px, py );
            target.setSelectionActive( false );
            // A press outside the text is clamped to the document: -1 from nearestLine becomes the
            // last row, and -1 from nearestColumn becomes that row's length, its end; a row of
            // length 12 gives 12.
            if( cursorPos == -1 )
            {
                cursorPos = target.getDocument().getRowCount() - 1;
            }
            if( lineNum == -1 )
            {
                lineNum = target.getDocument().getRowLength( cursorPos );
            }
            target.setAnchor( lineNum, cursorPos );
        }
    }

    public SelectionMouseHandler( TextView target )
    {
        this.target = target;
        target.addMouseListener( this );
        target.addMouseMotionListener( this );
    }
}
