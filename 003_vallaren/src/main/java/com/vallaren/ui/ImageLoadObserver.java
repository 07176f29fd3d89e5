package com.vallaren.ui;

import java.awt.Image;
import java.awt.image.ImageObserver;

class ImageLoadObserver implements ImageObserver {

    // lock that is used to synchronize with the main thread
    private Object lock;

    // mask of relavant information that will warrent releasing the lock
    private int flags;

    private Runnable callback;

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        if ((infoflags & ImageObserver.ERROR) != 0) {
            //call the callback to handle error
            callback.run();
            return false;
        }
        else if ((infoflags & flags) != 0) {
            //acquire the lock shared with the main thread
            synchronized (lock) {
                //let it run
                lock.notify();
            }

            return false;
        }

        return true;
    }


    public ImageLoadObserver(Object lock, int flags, Runnable callback) {
        this.lock = lock;
        this.flags = flags;
        this.callback = callback;
    }

}
