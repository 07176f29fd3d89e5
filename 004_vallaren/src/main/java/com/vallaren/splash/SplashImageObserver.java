package com.vallaren.splash;

import java.awt.Image;
import java.awt.image.ImageObserver;

class SplashImageObserver
	implements ImageObserver
{
	private final SplashWindow window;

	public boolean imageUpdate(Image image, int infoflags, int x, int y, int width, int height)
	{
		if ((infoflags & ImageObserver.WIDTH) != 0)
			SplashWindow.setImageWidth(window, SplashWindow.getImage(window).getWidth(null));
		if ((infoflags & ImageObserver.HEIGHT) != 0)
			SplashWindow.setImageHeight(window, SplashWindow.getImage(window).getHeight(null));
		if ((infoflags & ImageObserver.ALLBITS) != 0)
		{
			synchronized (SplashWindow.getLock(window))
			{
				SplashWindow.getLock(window).notify();
			}
			return false;
		}
		return true;
	}

	SplashImageObserver(SplashWindow window)
	{
		this.window = window;
	}
}
