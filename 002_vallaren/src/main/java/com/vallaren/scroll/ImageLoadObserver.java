/*
 * Watches an image load. An error runs the callback. A report with none of the watched flags asks
 * for more updates. Any watched flag notifies one thread waiting on the lock object and stops
 * further updates.
 */
package com.vallaren.scroll;

import java.awt.Image;
import java.awt.image.ImageObserver;

class ImageLoadObserver implements ImageObserver
{
	private Runnable callback;
	private Object lock;
	private int flags;

	public boolean imageUpdate(Image img, 
		int infoflags, int x, int y, int width, int height) 
	{
		if ((infoflags & ImageObserver.ERROR) != 0)
		{
			callback.run();
			return false;
		}
		else if ((infoflags & flags) == 0)
		{
			return true;
		}
		else
		{
			synchronized(lock)
			{
				lock.notify();
			}
			return false;
		}
	}

	public ImageLoadObserver(Object lockObject, int flags, Runnable callback)
	{
		super();
		this.lock = lockObject;
		this.flags = flags;
		this.callback = callback;
	}

}
