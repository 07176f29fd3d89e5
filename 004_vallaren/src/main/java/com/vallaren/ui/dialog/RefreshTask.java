/*
 * When run, republishes any pending result, then installs a new LazyNodeLoader and marks the panel
 * as loading if no tasks are queued.
 */
package com.vallaren.ui.dialog;

final class RefreshTask implements Runnable
{
	public void run()
	{
		if(TreeBrowserPanel.hasPendingLoad(owner))
		{
			TreeBrowserPanel.setPendingResult(owner, TreeBrowserPanel.getPendingResult(owner));
		}
		// Holding the panel's lock keeps the loader swap and the queue check together.
		synchronized(TreeBrowserPanel.getLock(owner))
		{
			TreeBrowserPanel.setPendingLoader(owner, new LazyNodeLoader(owner));
			if(TreeBrowserPanel.getQueuedTasks(owner).isEmpty())
				TreeBrowserPanel.setLoading(owner, true);
		}
	}

	private final TreeBrowserPanel owner;

	RefreshTask(TreeBrowserPanel treebrowserpanel)
	{
		owner = treebrowserpanel;
		
	}
}
