/*
 * Watches a splash image as it loads and wakes one thread that is waiting on the splash window's
 * lock once loading ends.
 */
package com.vallaren.ui.dialog;

import java.awt.Image;
import java.awt.image.ImageObserver;

class ImageSizeObserver implements ImageObserver {
   
   public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
      // Width and height are read back from the owner's image as soon as their flags arrive, which
      // may happen in separate calls.
      if ((infoflags & ImageObserver.WIDTH) != 0)
         owner.setWidth(owner.getImage().getWidth(null));
      if ((infoflags & ImageObserver.HEIGHT) != 0)
	  owner.setHeight(owner.getImage().getHeight(null));
      // A complete image, an error or an abort ends the wait. notify must run while the lock's
      // monitor is held. Returning false stops further updates, while true keeps them coming.
      if ((infoflags & (ImageObserver.ALLBITS | ImageObserver.ERROR | ImageObserver.ABORT)) != 0) {
	  synchronized (owner.getLock()) {
	     owner.getLock().notify();
	  }
	  return false;
      }
      return true;
   }
   
   ImageSizeObserver(SplashWindow owner) {
      this.owner = owner;
   }
   
   private final SplashWindow owner;
   
}
