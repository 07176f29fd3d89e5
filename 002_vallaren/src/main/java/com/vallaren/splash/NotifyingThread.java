/*
 * Low-priority thread that runs a task while holding a lock and then notifies one waiter on that
 * lock; SplashLauncher waits on it to learn when the task is done.
 */
package com.vallaren.splash;

class NotifyingThread extends Thread
{
	Object lock;

	Runnable task;

	public NotifyingThread(Runnable task, Object lock)
	{
		this.task = task;
		this.lock = lock;

		setPriority(Thread.MIN_PRIORITY);
	}

	public void run()
	{
		synchronized (lock)
		{
			task.run();
			lock.notify();
		}
	}
}
