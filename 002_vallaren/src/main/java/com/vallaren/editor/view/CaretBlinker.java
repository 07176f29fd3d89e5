/*
 * Blinks a text caret: a Swing timer flips a visibility flag on each tick and asks the attached
 * TextView to repaint its cursor, and paint draws a bar only while the flag is set.
 */
package com.vallaren.editor.view;

import javax.swing.Timer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CaretBlinker implements ActionListener
{
    private TextView target;
    private boolean visible;
    private Timer timer;

    public void actionPerformed(ActionEvent e) 
    {
        visible = !visible;
        if(target.isShowing()) target.repaintCursor();
    }

    public void stopBlink()
    {
        timer.stop();
        visible = false;
    }

    public int getDelay()
    {
        return timer.getDelay();
    }

    /**
     * Must be called before the first tick, because actionPerformed dereferences target.
     */
    public void attach(TextView view)
    {
        target = view;
        timer.start();
    }

    public CaretBlinker() 
    {
        this( 250 );
    }

    public CaretBlinker(int blinkRate)
    {
        timer = new Timer( blinkRate, this );
        timer.setCoalesce( true );
        visible = true;
    }

    /**
     * Draws a black bar 2 pixels wide at x 0, as tall as the clip; a null clip draws nothing.
     */
    public void paint(Graphics g) 
    {
        if( visible )
        {
            Rectangle r = g.getClipBounds();
            if( r != null )
            {
                g.setColor( Color.black );
                g.fillRect( 0, 0, 2, r.height );
            }
        }
    }

    /**
     * Shows the caret at once and restarts the full delay before the next toggle.
     */
    public void resetBlink()
    {
        visible = true;
        timer.restart();
    }

    public void setDelay( int delay )
    {
        timer.setDelay( delay );
    }

}
