package com.vallaren.splash;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;

public class SplashScreenWindow
	extends Window
{
	private boolean skipPaint;
	private Image image;
	private int imageHeight;
	private int imageWidth;
	private Object lock;

	public void paint(Graphics graphics)
	{
		synchronized (lock)
		{
			if (skipPaint)
				skipPaint = false;
			else
				graphics.drawImage(image, 0, 0, this);
		}
	}

	public void update(Graphics graphics)
	{
		paint(graphics);
	}

	public SplashScreenWindow(Frame parent, Image image)
	{
		super(parent);
		this.image = image;
		lock = new Object();
		Dimension screenSize = getToolkit().getScreenSize();
		synchronized (lock)
		{
			if (!prepareImage(image, new SplashImageObserver(this)))
			{
				try
				{
					lock.wait();
				}
				catch (InterruptedException ex)
				{
				}
			}
			else
			{
				imageWidth = image.getWidth(this);
				imageHeight = image.getHeight(this);
			}
		}
		setBounds((screenSize.width - imageWidth) / 2, (screenSize.height - imageHeight) / 2, imageWidth, imageHeight);
	}

	static Image getImage(SplashScreenWindow source)
	{
		return source.image;
	}

	static int getImageWidth(SplashScreenWindow source)
	{
		return source.imageWidth;
	}

	static void setImageWidth(SplashScreenWindow source, int value)
	{
		source.imageWidth = value;
	}

	static int getImageHeight(SplashScreenWindow source)
	{
		return source.imageHeight;
	}

	static void setImageHeight(SplashScreenWindow source, int value)
	{
		source.imageHeight = value;
	}

	static Object getLock(SplashScreenWindow source)
	{
		return source.lock;
	}
}
