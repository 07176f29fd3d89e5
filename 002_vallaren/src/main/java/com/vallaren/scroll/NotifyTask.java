/*
 * Marks an ImageView done and wakes one thread waiting on it, doing both under the view's monitor.
 */
package com.vallaren.scroll;

final class NotifyTask implements Runnable
{
	private final ImageView owner;

	NotifyTask(ImageView owner)
	{
		this.owner = owner;
	}

	public void run() 
	{
		synchronized(owner)
		{
			ImageView.setDone(owner, true);
			owner.notify();
		}
	}

}
