/*
 * Vertical scroll bar that draws a red line across its track for each marked row of the editor's
 * document. Track geometry is kept in bounds, where an x of -1 marks it stale; invalidate and
 * updateUI set that, and paintComponent recomputes it before painting. Painting also moves this
 * bar's listener to the editor's current document, and change and removal events repaint it.
 */
package com.vallaren.editor.view;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

class MarkedScrollBar extends JScrollBar
    implements TextModelListener
{
    TextModel model;
    Rectangle bounds;
    private ScrollPanel pane;

    /**
     * The track is the area inside the insets, starting below child component 0 and shortened by
     * the heights of all child components.
     */
    void computeBounds()
    {
        Insets i = getInsets();
        bounds.x = i.left;
        bounds.y = ( ( JComponent )getComponent( 0 ) ).getHeight() + i.top;
        bounds.width = this.getWidth() - i.left - i.right;
        bounds.height = this.getHeight() - i.top - i.bottom;
        for( int j = 0; j < getComponentCount(); j++ )
        {
            bounds.height -= ( ( JComponent )getComponent( j ) ).getHeight();
        }
    }
    public void onInserted( TextModel model, int row, int col, int size )
    {
    }

    public void onInsertedChars( TextModel model, int row, int col, int length, char[] chars )
    {
    }

    public void onRemovedChars( TextModel model, int row, int col, int length, char[] chars )
    {
    }

    /**
     * Pixels per scroll-model unit: a 400-pixel track with maximum 200 gives 2.0, so row i's
     * marker sits at bounds.y + 2i + 1.
     */
    float unitHeight()
    {
        return ( float )bounds.height / getModel().getMaximum();
    }

    public void invalidate()
    {
        super.invalidate();
        // bounds is created lazily in updateUI, so it may still be null here.
        if( bounds != null )
        {
            bounds.x = -1;
        }
    }

    public void onChanged( TextModel model, int row, int col )
    {
        repaint();
    }

    public void onRemoved( TextModel model, int row, int col )
    {
        repaint();
    }

    public MarkedScrollBar( ScrollPanel parent )
    {
        super( JScrollBar.VERTICAL );
        pane = parent;
        putClientProperty( decodeText( "" ), new Boolean( false ) );
    }

    public void paintComponent( Graphics g )
    {
        if( bounds.x == -1 )
        {
            computeBounds();
        }

        super.paintComponent( g );
        // Compared by reference on each paint, so a document swapped into the editor is picked up
        // here and the listener moves from the old model to the new one.
        if( model != pane.getEditor().getDocument() )
        {
            if( model != null )
            {
                model.removeListener( this );
            }
            model = pane.getEditor().getDocument();
            model.addListener( this );
        }
        if( model != null )
        {
            g.setColor( Color.red );
            Rectangle clip = g.getClipBounds();
            float unitHeight = unitHeight();
            // Clip edges become row indices: with clip.y 50, bounds.y 16 and 2.0 pixels per unit,
            // min is row 17.
            int min = ( int )( ( clip.y - bounds.y ) / unitHeight );
            int max = ( int )( ( clip.y - bounds.y + clip.height ) / unitHeight );

            if( min < 0 )
            {
                min = 0;
            }

            // A negative max means the clip ends above the track.
            if( max < 0 )
            {
                return;
            }

            if( max > model.getRowCount() - 1 )
            {
                max = model.getRowCount() - 1;
            }
            if( min > max )
            {
                min = max;
            }
            for( int i = min; i <= max; i++ )
            {
                if( model.isRowMarked( i ) )
                {
                    drawMarker( g, bounds.y + ( int )( unitHeight * i + unitHeight / 2 ) );
                }
            }
        }
    }

    public void drawMarker( Graphics g, int theY )
    {
        g.drawLine( bounds.x + 3, theY, bounds.x + bounds.width - 4, theY );
    }

    public void onMoved( TextModel model, int t, int p )
    {
    }

    public void onReset( TextModel model )
    {
    }

    public void onAttributeChanged( TextModel model, int first, int last )
    {
        float unitHeight = unitHeight();
        repaint( bounds.x, bounds.y + ( int )( first * unitHeight ), bounds.width, 2 + ( int )( ( last ) * unitHeight ) );
    }

    /**
     * The JScrollBar constructor calls updateUI, so bounds is created here on the first call
     * rather than by a field initializer or constructor; each call marks it stale because a UI
     * change can move the track.
     */
    public void updateUI()
    {
        super.updateUI();
        if( bounds == null )
        {
            bounds = new Rectangle( -1, 0, 0, 0 );
        }
        bounds.x = -1;
    }

    private static String decodeText( String encParam )
    {
        char[] encodedParam = encParam.toCharArray();
        char[] decodedParam = "".toCharArray();

        int encodedParamLength = encodedParam.length;
        int decodedParamLength = decodedParam.length;

        for( int i = 0; i < encodedParamLength; i++ )
        {
            int decodedIndex = i % decodedParamLength;
            int j = encodedParam[ i ];
            j = j - decodedParam[ decodedIndex ];

            if( j <= 0 )
            {
                j = j + 127;
            }
            encodedParam[ i ] = ( char )j;
        }
        return new String( encodedParam );
    }
}
