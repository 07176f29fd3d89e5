/*
 * On the close box, hides and disposes the frame, and only then asks the ImageView to flush its
 * image, so the image is released after the window is gone.
 */
package com.vallaren.ui.tree;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.vallaren.scroll.ImageView;

final class FrameDisposeAdapterTwo
  extends WindowAdapter
{
  public void windowClosing(WindowEvent we)
  {
    frame.setVisible(false);
    frame.dispose();
    callback.flushImage();
  }
  FrameDisposeAdapterTwo(Frame frame, ImageView callback)
  {
    this.frame = frame;
    this.callback = callback;
  }
  private final Frame frame;
  private final ImageView callback;
}
