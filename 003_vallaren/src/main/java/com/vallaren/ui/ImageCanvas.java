/*
 * Component that shows an Image scaled to its own size, and whose constructor blocks until the
 * image's height and width are known. For each dimension the constructor registers an
 * ImageLoadObserver, all sharing one WakeUpTask, and waits on the canvas monitor while the Image
 * reports -1. The loadFailed flag, reached through the package-level static accessors, turns a
 * failed load into ImageLoadException.
 */
package com.vallaren.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImageCanvas extends Component {
    private Image image;
    private int width;
    private int height;
    private boolean loadFailed;

    static boolean isLoadFailed(ImageCanvas thisObj) { return thisObj.loadFailed; }
    static void setLoadFailed(ImageCanvas thisObj, boolean loadFailed) { thisObj.loadFailed = loadFailed; }
    public void releaseImage() {
        image.flush();
    }

    public Dimension getMaximumSize() {
        return new Dimension(4096, 4096);
    }

    public Dimension getMinimumSize() {
        return new Dimension(4, 4);
    }

    public Dimension getPreferredSize() {
        // Preferred size is the image's own pixel size, while paint stretches the image to
        // whatever size the layout assigns.
        return new Dimension(image.getWidth(null), image.getHeight(null));
    }

    public ImageCanvas(Image newImage) throws ImageLoadException {
        image = newImage;
        WakeUpTask wakeupTask = new WakeUpTask(this);
        // wait() requires holding this canvas's monitor; it releases the monitor until another
        // thread notifies the canvas or this thread is interrupted.
        synchronized (this) {
            try {
                height = image.getHeight(
                        new ImageLoadObserver(this, 2, wakeupTask));

                // Image.getHeight returns -1 while the height is still unknown; after waking, the
                // height is read again without an observer.
                if (height == -1) {
                    wait();
                    height = image.getHeight(null);
                }

                if (loadFailed) {
                    throw new ImageLoadException();
                }

                // Same wait-and-reread step for the width, with observer code 1 and the shared
                // wake-up task.
                width = image.getWidth(
                        new ImageLoadObserver(this, 1, wakeupTask));

                if (width == -1) {
                    wait();
                    width = image.getWidth(null);
                }

                if (loadFailed) {
                    throw new ImageLoadException();
                }
            } catch (InterruptedException te) {
            }
        }
    }

    public void paint(Graphics g) {
        Dimension size = getSize();
        g.drawImage(image, 0, 0, size.width, size.height, this);
    }

    public void update(Graphics g) {
        paint(g);
    }
}
