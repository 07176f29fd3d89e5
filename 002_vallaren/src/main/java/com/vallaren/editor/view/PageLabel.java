/*
 * Label that shows a TextView's cursor position as one-based row and column, registering itself as
 * that view's position listener and refreshing its text on each cursor move.
 */
package com.vallaren.editor.view;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import java.awt.Font;

public class PageLabel extends JLabel implements CursorListener
{
    public void cursorMoved(TextView model, int row, int col)
    {
        updateText();
    }

    public TextView getModel()
    {
        return model;
    }

    public PageLabel()
    {
        this( null );
    }
    public PageLabel( TextView model)
    {
        setFont( new Font( decodeText( "" ), Font.PLAIN, 12 ) );
        setText( decodeText( "" ) );
        setHorizontalAlignment( SwingConstants.CENTER );
        // Pins the preferred size to the one computed from the initial text, so later position
        // text does not change how much room the label asks for.
        this.setPreferredSize( this.getPreferredSize() );
        this.setDoubleBuffered( true );
        setModel( model );
    }
    /**
     * Unregisters from the previous view before registering with the new one, so the label never
     * listens to two views; null detaches it and leaves the last text shown.
     */
    public void setModel( TextView model )
    {
        if( this.model != null )
        {
            this.model.removePositionListener( this );
        }
        this.model = model;
        if( this.model != null )
        {
            this.model.addPositionListener( this );
            updateText();
        }
    }
    void updateText()
    {
        if( model != null )
        {
            // The view's positions are zero-based; cursor row 0, column 4 is shown as row 1,
            // column 5.
            int column = model.getCursorColumn() + 1;
            int row = model.getCursorRow() + 1;
            setText( new StringBuffer( decodeText( "" ) ).append( row ).append( decodeText( "" ) ).append( column ).toString() );
            revalidate();
        }
    }
    TextView model;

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
