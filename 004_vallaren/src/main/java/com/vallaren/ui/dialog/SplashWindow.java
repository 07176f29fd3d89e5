package com.vallaren.ui.dialog;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.ImageObserver;

public class SplashWindow extends Window {
	private Image image;

	private int width;
	private int height;

	private Object lock;

	private boolean skipNextPaint;

	static Image getImage(SplashWindow w) {
		return w.image;
	}

	static int getImageWidth(SplashWindow w) {
		return w.width;
	}

	static void setImageWidth(SplashWindow w, int width) {
		w.width = width;
	}

	static int getImageHeight(SplashWindow w) {
		return w.height;
	}

	static void setImageHeight(SplashWindow w, int height) {
		w.height = height;
	}

	static Object getLock(SplashWindow w) {
		return w.lock;
	}

	public void paint(Graphics g) {
		synchronized (lock) {
			if (skipNextPaint) {
				skipNextPaint = false;
			} else {
				g.drawImage(image, 0, 0, this);
			}
		}
	}

	public void update(Graphics g) {
		paint(g);
	}

	public SplashWindow(AppContext host) {
		super(host);

		// Create the lock object
		lock = new Object();

		// Grab a reference to the image. Use an image observer so
		// we make sure that we're finished loading the image
		// before we display the splash screen.
		image = host.getIconLibrary().getPlaceholderImage();

		Toolkit toolkit = getToolkit();

		// Determine the dimensions of the screen
		Dimension screenSize = toolkit.getScreenSize();

		ImageObserver observer = new ImageSizeObserver(this);

		// Has the image been loaded yet?
		synchronized (lock) {
			if (!prepareImage(image, observer)) {
				// Wait for the loading to complete
				try {
					lock.wait();
				} catch (InterruptedException e) {
				}
			} else {
				width = image.getWidth(this);
				height = image.getHeight(this);
			}
		}

		setBounds((screenSize.width - width) / 2,
				(screenSize.height - height) / 2, width, height);

		// Adds the MouseListener which will hide the splash window
		// when someone clicks on the splash window.
		addMouseListener(new PopupHideMouseListener(this));

		// Also hide the window when it is activated or deactivated
		addWindowListener(new SplashHideListener(this));
	}
	Image getImage() { return image; }
	Object getLock() { return getLock(this); }
	void setWidth(int width) { setImageWidth(this, width); }
	void setHeight(int height) { setImageHeight(this, height); }
}
