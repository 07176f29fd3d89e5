/*
 * Image observer for SplashWindow's constructor: it records the image width and height as they
 * become known. Once loading completes, fails or is aborted, it notifies the window's lock so the
 * waiting constructor can go on.
 */
package com.vallaren.splash;

import java.awt.Image;
import java.awt.image.ImageObserver;

class ImageLoadObserver implements ImageObserver
{

	private SplashWindow owner;

	public boolean imageUpdate(Image image, int infoflags, int x, int y,
			int width, int height)
	{
		if ((infoflags & ImageObserver.WIDTH) != 0)
			SplashWindow.setImageWidth(owner, SplashWindow.getImage(owner).getWidth(null));

		if ((infoflags & ImageObserver.HEIGHT) != 0)
			SplashWindow.setImageHeight(owner, SplashWindow.getImage(owner).getHeight(null));

		if ((infoflags & (ImageObserver.ALLBITS | ImageObserver.ERROR | ImageObserver.ABORT)) != 0)
		{
			synchronized (SplashWindow.getLock(owner))
			{
				SplashWindow.getLock(owner).notify();
			}
			// Returning false tells AWT that no more updates are wanted; true keeps them coming.
			return false;
		}
		return true;
	}

	ImageLoadObserver(SplashWindow owner)
	{
		this.owner = owner;
	}
}
