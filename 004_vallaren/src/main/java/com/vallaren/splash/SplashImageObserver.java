/*
 * Watches the splash image load and stores its width and height in the window as they become
 * known. Once loading finishes or fails, it wakes the thread waiting on the window's lock.
 */
package com.vallaren.splash;

import java.awt.Image;
import java.awt.image.ImageObserver;

class SplashImageObserver
	implements ImageObserver
{
	private final SplashScreenWindow window;

	public boolean imageUpdate(Image image, int infoflags, int x, int y, int width, int height)
	{
		if ((infoflags & ImageObserver.WIDTH) != 0)
			SplashScreenWindow.setImageWidth(window, SplashScreenWindow.getImage(window).getWidth(null));
		if ((infoflags & ImageObserver.HEIGHT) != 0)
			SplashScreenWindow.setImageHeight(window, SplashScreenWindow.getImage(window).getHeight(null));
		// Returning false tells AWT no further updates are needed. notify must be called while
		// holding the lock's monitor.
		if ((infoflags & (ImageObserver.ALLBITS | ImageObserver.ERROR | ImageObserver.ABORT)) != 0)
		{
			synchronized (SplashScreenWindow.getLock(window))
			{
				SplashScreenWindow.getLock(window).notify();
			}
			return false;
		}
		return true;
	}

	SplashImageObserver(SplashScreenWindow window)
	{
		this.window = window;
	}
}
