/*
 * Closes a frame on request by hiding and disposing it, then asking the ImageCanvas to release its
 * image.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.ImageCanvas;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final
class FrameCloseAltAdapter
    extends WindowAdapter
{
    FrameCloseAltAdapter(Frame frame, ImageCanvas controller)
    {
        this.frame = frame;
        this.controller = controller;
    }

    public void windowClosing(WindowEvent event)
    {
        frame.setVisible(false);
        frame.dispose();
        // The image is released only after the frame is disposed, so nothing on screen still
        // depends on it.
        controller.releaseImage();
    }

    private final Frame frame;
    private final ImageCanvas controller;
}
