/*
 * A blinking caret driven by a Swing Timer: each tick toggles visibility and asks the attached
 * editor to repaint the caret, and paintCaret draws it only while visible. start must receive the
 * editor before the timer fires or setBlinking is called, because both read target.
 */
package com.vallaren.editor;

import javax.swing.Timer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Caret
  implements ActionListener
{
  private Color color;
  private TextEditor target;
  private boolean visible;
  private boolean blinking;
  private Timer timer;

  public void actionPerformed(ActionEvent event)
  {
    if (this.blinking)
    {
      this.visible = (!this.visible);
      if (this.target.isShowing()) {
        this.target.repaintCaret();
        return;
      }
    }
  }

  public void stop()
  {
    this.timer.stop();
    this.visible = false;
  }
  public int getBlinkDelay() { return this.timer.getDelay();
  }

  public void start(TextEditor editor)
  {
    this.target = editor;
    this.timer.start();
  }
  public Caret() { this(250); }

  public Caret(int delay)
  {
    // Coalescing merges queued ticks into one, so a busy event thread does not run several toggles
    // back to back.
    this.timer = new Timer(delay, this);
    this.timer.setCoalesce(true);
    this.visible = true;
    this.blinking = true;
    this.color = Color.black;
  }

  public void paintCaret(Graphics g)
  {
    if (this.visible)
    {
      Rectangle clip = g.getClipBounds();
      if (clip != null)
      {
        g.setColor(this.color);
        // The bar is drawn at the Graphics origin, 2 pixels wide and as tall as the clip, so its
        // place on screen comes from how the caller translated and clipped g.
        g.fillRect(0, 0, 2, clip.height);
      }
    }
  }

  public void restart() {
    this.visible = true;
    this.timer.restart();
  }

  public void setBlinkDelay(int delay)
  {
    this.timer.setDelay(delay);
  }

  public void setBlinking(boolean blinking)
  {
    this.blinking = blinking;
    this.visible = true;
    if (this.target.isShowing())
      this.target.repaintCaret();
  }

  public void setColor(Color color)
  {
    this.color = color;
  }
}
