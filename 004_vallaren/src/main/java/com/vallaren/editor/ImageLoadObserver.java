/*
 * Image observer that stops updates once an image has fully loaded, failed or been aborted, and
 * wakes one thread waiting on GifResources.lock.
 */
package com.vallaren.editor;

import java.awt.Image;
import java.awt.image.ImageObserver;

final class ImageLoadObserver implements ImageObserver {
   public boolean imageUpdate(Image img, int infoFlags, int x, int y, int width, int height) {
      // notify requires holding the lock's monitor, hence the synchronized block; returning false
      // tells the image producer that no further updates are needed.
      if((infoFlags & (ALLBITS | ERROR | ABORT)) != 0) {
         synchronized(GifResources.lock) {
            GifResources.lock.notify();
            return false;
         }
      } else {
         return true;
      }
   }
}
