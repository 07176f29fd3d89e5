/*
 * GridScrollPane whose vertical scroll bar is a MarkedScrollBar bound to this panel; constructors
 * that omit arguments pass a null TextView and r and c of 20 and 30.
 */
package com.vallaren.editor.view;

import javax.swing.JScrollBar;

public class ScrollPanel extends GridScrollPane
{
    public JScrollBar createVerticalScrollBar()
    {
        return new MarkedScrollBar( this );
    }

    public ScrollPanel( TextView view )
    {
        this( view, 20, 30 );
    }
    public ScrollPanel( int r, int c )
    {
        this( null, r, c );
    }
    public ScrollPanel()
    {
        this( null, 20, 30 );
    }
    public ScrollPanel(TextView theModel, int r, int c)
    {
        super(theModel,r,c);
    }


}
