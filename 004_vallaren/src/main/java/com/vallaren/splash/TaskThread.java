/*
 * Runs a task on a minimum-priority thread while holding a shared lock, then notifies one thread
 * waiting on that lock, which lets SplashScreen.showWhile continue.
 */
package com.vallaren.splash;

class TaskThread
	extends Thread
{

	Runnable task;
	Object lock;

	public void run()
	{
		synchronized (lock)
		{
			task.run();
			// notify stays inside the synchronized block because it requires the lock's monitor.
			lock.notify();
		}
	}

	public TaskThread(Runnable task, Object lock)
	{
		super(unscramble(""));
		this.task = task;
		this.lock = lock;
		setPriority(Thread.MIN_PRIORITY);
	}

	private static String unscramble(String value)
	{
		char[] innerChars = value.toCharArray();
		char[] outerChars = "".toCharArray();
		int innerLength = innerChars.length;
		int outerLength = outerChars.length;
		for (int index = 0; index < innerLength; index = index + 1)
		{
			int outerIndex = index % outerLength;
			int arithDiff = innerChars[index] - outerChars[outerIndex];
			if (arithDiff <= 0)
				arithDiff = arithDiff + 127;
			innerChars[index] = (char)arithDiff;
		}
		return new String(innerChars);
	}
}
