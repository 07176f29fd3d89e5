/*
 * Scales a whole image to the component's current size. Its constructor blocks until the image's
 * height and width are known. Observers sharing one NotifyTask are passed to getHeight and
 * getWidth, and while a size is unknown the constructor waits on this view's monitor. The static
 * getLoadFailed and setDone accessors let other package classes read and set the failure flag. A
 * set flag becomes an ImageLoadException.
 */
package com.vallaren.scroll;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class ImageView extends Component {
    private int height;
    private Image image;
    private boolean loadFailed;
    private int width;

    /*
    ** getLoadFailed
    */
    static boolean getLoadFailed(ImageView view) {
        return view.loadFailed;
    }

    /*
    ** setLoadFailed
    */
    static void setDone(ImageView view, boolean failed) {
        view.loadFailed = failed;
    }

    /*
    ** flushImage
    */
    public void flushImage() {
        image.flush();
    }

    /*
    ** getMaximumSize
    */
    public Dimension getMaximumSize() {
        // Fixed limits: at most 4096 by 4096, at least 4 by 4.
        return new Dimension(4096, 4096);
    }

    /*
    ** getMinimumSize
    */
    public Dimension getMinimumSize() {
        return new Dimension(4, 4);
    }

    /*
    ** getPreferredSize
    */
    public Dimension getPreferredSize() {
        // Read from the image on each call, not from the cached width and height fields.
        return new Dimension(
            image.getWidth(null),
            image.getHeight(null)
        );
    }

    /*
    ** ImageView
    */
    public ImageView(Image img) throws ImageLoadException {
        image = img;
        NotifyTask notifyTask = new NotifyTask(this);
        // The lock is held from the first size request through wait, so wait releases it until a
        // notify on this view wakes it.
        synchronized (this) {
            // If the thread is interrupted while waiting, the constructor returns normally with
            // only the sizes read so far.
            try {
                height = img.getHeight(
                    new ImageLoadObserver(
                        this, ImageObserver.HEIGHT, notifyTask
                    )
                );

                // A value of -1 means the size is not yet known. After waking, the size is read
                // again without an observer.
                if (height == -1) {
                    wait();
                    height = img.getHeight(null);
                }

                // Checked before the width request, so a failed load stops here.
                if (loadFailed) {
                    throw new ImageLoadException();
                }
                width = img.getWidth(
                    new ImageLoadObserver(
                        this, ImageObserver.WIDTH, notifyTask
                    )
                );

                if (width == -1) {
                    wait();
                    width = img.getWidth(null);
                }

                if (loadFailed) {
                    throw new ImageLoadException();
                }
            } catch (InterruptedException e) {
                // Interrupted while waiting for the image size.
            }
        }
    }

    /*
    ** paint
    */
    public void paint(Graphics g) {
        Dimension dimSize = getSize();
        // Drawing into the component's size scales the image. Passing this view as observer lets
        // later image updates repaint it.
        g.drawImage(
            image, 0, 0,
            dimSize.width, dimSize.height,
            this);
    }

    /*
    ** update
    */
    public void update(Graphics g) {
        // Calls paint directly and skips the background clear.
        paint(g);
    }
}
