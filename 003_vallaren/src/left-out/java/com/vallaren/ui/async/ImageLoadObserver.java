package com.vallaren.ui.async;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
* Listens for image load notifications. This records width and height on the image proxy on
* each update and notifies the proxy's lock once the image is complete, has failed or was aborted.
*/
class ImageLoadObserver implements ImageObserver
{
    private final AsyncImage p;

    ImageLoadObserver(AsyncImage p)
    {
        this.p = p;
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
    {
        if ((infoflags & WIDTH) != 0)
            AsyncImage.setWidth(p, AsyncImage.getImage(p).getWidth(null));
        if ((infoflags & HEIGHT) != 0)
            AsyncImage.setHeight(p, AsyncImage.getImage(p).getHeight(null));
        if ((infoflags & (ALLBITS | ERROR | ABORT)) != 0)
        {
            synchronized (AsyncImage.getLock(p))
            {
                AsyncImage.getLock(p).notify();
            }

            return false; // further update calls are not needed
        }

        return true; // wants more notifications
    }
}
