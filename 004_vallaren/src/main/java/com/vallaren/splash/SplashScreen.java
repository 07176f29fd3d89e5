/*
 * Shows a splash window over a hidden Frame while a task runs on a low-priority thread. The window
 * then stays up for a delay before the window and the frame are disposed.
 */
package com.vallaren.splash;

import java.awt.Frame;
import java.awt.Image;

public class SplashScreen
{

	public SplashScreenWindow createWindow(Frame parent, Image image)
	{
		return new SplashScreenWindow(parent, image);
	}

	public void showWhile(Image image, Runnable task, int delay)
	{
		Frame frame = new Frame();
		SplashScreenWindow window = createWindow(frame, image);
		window.show();
		Object lock = new Object();
		// The lock is held before the task thread starts, so that thread cannot notify until wait
		// has released the lock, and the notify is never missed.
		synchronized (lock)
		{
			new TaskThread(task, lock).start();
			try
			{
				lock.wait();
			}
			catch (InterruptedException ex)
			{
			}
		}
		window.show();
		try
		{
			// delay is in milliseconds.
			Thread.sleep(delay);
		}
		catch (InterruptedException ex)
		{
		}
		window.setVisible(false);
		window.dispose();
		frame.dispose();
	}

}
