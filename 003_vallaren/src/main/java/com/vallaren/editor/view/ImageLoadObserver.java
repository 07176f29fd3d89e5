package com.vallaren.editor.view;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * An image observer that wakes the threads waiting on the shared resource lock
 * once an image has been fully loaded, has failed or was aborted.
 */
final class ImageLoadObserver implements ImageObserver
{
	public boolean imageUpdate(Image img, int infoFlags, int x, int y, int width, int height) {
		if ((infoFlags & (ALLBITS | ERROR | ABORT)) != 0) {
			synchronized(GifImageLoader.lock) {
				GifImageLoader.lock.notify();
			}
			return false;
		}

		return true;
	}
}

// End of file.
