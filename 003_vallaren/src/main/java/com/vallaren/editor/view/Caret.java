package com.vallaren.editor.view;

import javax.swing.Timer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The blinking caret of a {@link CharGridView}: a timer toggles its visibility
 * and asks the view to repaint the caret cell.
 */
class Caret implements ActionListener
{
    private CharGridView target;
    private boolean visible;
    private boolean shown;
    private Timer timer;

    public void actionPerformed(ActionEvent e)
    {
        shown = !shown;
        if (target != null && target.isShowing()) target.repaintCaret();
    }

    /** Starts blinking in the given view. */
    public void start(CharGridView view)
    {
        target = view;
        shown = true;
        timer.start();
    }

    /** Stops blinking and hides the caret. */
    public void stop()
    {
        timer.stop();
        shown = false;
    }

    /** Shows the caret at once and restarts the blink period, after a caret move. */
    public void update()
    {
        shown = true;
        timer.restart();
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
        if (target != null) target.repaintCaret();
    }

    public void paint(Graphics g)
    {
        if (visible && shown)
        {
            Rectangle r = g.getClipBounds();
            if (r != null)
            {
                g.setColor(Color.black);
                g.fillRect(0, 0, 2, r.height);
            }
        }
    }

    public Caret()
    {
        timer = new Timer(250, this);
        timer.setCoalesce(true);
        visible = true;
    }
}
