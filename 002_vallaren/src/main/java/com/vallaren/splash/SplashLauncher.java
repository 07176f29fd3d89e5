/*
 * Shows a splash window while a task runs. The window is shown, and the task runs on a
 * NotifyingThread while this thread waits on a shared lock. The window then stays for delayMillis
 * more before it and its hidden owner frame are disposed.
 */
package com.vallaren.splash;

import java.awt.Frame;
import java.awt.Image;

public class SplashLauncher
{

	public SplashWindow createWindow(Frame owner, Image image)
	{
		return new SplashWindow(owner, image);
	}

	public void showWhile(Image image, Runnable task, int delayMillis)
	{
		Frame frame = new Frame();
		SplashWindow splash = createWindow(frame, image);

		splash.show();

		Object lock = new Object();
		NotifyingThread runner = new NotifyingThread(task, lock);
		// The runner is started while this thread holds the lock, so its notify cannot come before
		// wait has released the lock.
		synchronized (lock)
		{
			runner.start();
			try
			{
				lock.wait();
			} catch (InterruptedException ex)
			{}
		}
		splash.show();

		try
		{
			Thread.sleep(delayMillis);
		} catch (InterruptedException ex)
		{}

		splash.setVisible(false);
		splash.dispose();
		frame.dispose();
	}
}
