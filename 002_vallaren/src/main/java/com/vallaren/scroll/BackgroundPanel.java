/*
 * Fills its whole bounds with the background colour and never calls super.paint, so it draws no
 * children and no border.
 */
package com.vallaren.scroll;

import javax.swing.JComponent;

import java.awt.Graphics;

class BackgroundPanel extends JComponent {
  public void paint(Graphics g) {
    g.setColor(getBackground());
    g.fillRect(0,0,getWidth(),getHeight());
  }
}
