package com.vallaren.splash;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;

public class SplashWindow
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

	public SplashWindow(Frame parent, Image image)
	{
		super(parent);
		this.image = image;
		lock = new Object();
		Dimension screenSize = getToolkit().getScreenSize();
		if (!prepareImage(image, new SplashImageObserver(this)))
			synchronized (lock)
			{
				try
				{
					lock.wait();
				}
				catch (InterruptedException ex)
				{
				}
			}
		setBounds((screenSize.width - imageWidth) / 2, (screenSize.height - imageHeight) / 2, imageWidth, imageHeight);
	}

	static Image getImage(SplashWindow source)
	{
		return source.image;
	}

	static int getImageWidth(SplashWindow source)
	{
		return source.imageWidth;
	}

	static void setImageWidth(SplashWindow source, int value)
	{
		source.imageWidth = value;
	}

	static int getImageHeight(SplashWindow source)
	{
		return source.imageHeight;
	}

	static void setImageHeight(SplashWindow source, int value)
	{
		source.imageHeight = value;
	}

	static Object getLock(SplashWindow source)
	{
		return source.lock;
	}
}
