package com.vallaren.ui.async;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;

/**
 * A window that shows an image, centred on the screen. The constructor waits
 * until the image is loaded, so the window takes the image's size.
 */
public class AsyncImage extends Window
{
    private Image image;
    private int width;
    private int height;
    private Object lock;

    public void paint(Graphics g)
    {
        g.drawImage(image, 0, 0, this);
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public AsyncImage(Frame parent, Image image)
    {
        super(parent);
        this.image = image;
        lock = new Object();
        synchronized (lock)
        {
            if (!prepareImage(image, new ImageLoadObserver(this)))
            {
                try
                {
                    lock.wait();
                }
                catch (InterruptedException e)
                {
                }
            }
        }
        width = image.getWidth(null);
        height = image.getHeight(null);
        Dimension screen = getToolkit().getScreenSize();
        setBounds((screen.width - width) / 2, (screen.height - height) / 2, width, height);
    }

    static Image getImage(AsyncImage source)
    {
        return source.image;
    }

    static void setWidth(AsyncImage source, int value)
    {
        source.width = value;
    }

    static void setHeight(AsyncImage source, int value)
    {
        source.height = value;
    }

    static Object getLock(AsyncImage source)
    {
        return source.lock;
    }
}
