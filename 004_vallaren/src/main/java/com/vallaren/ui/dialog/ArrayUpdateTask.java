/*
 * Runnable that, when run, passes its stored name array to TreeBrowserPanel.setPendingNames for
 * the owning panel.
 */
package com.vallaren.ui.dialog;

final class ArrayUpdateTask implements Runnable
{
	public void run()
	{
		TreeBrowserPanel.setPendingNames(owner, names);
	}

	private final TreeBrowserPanel owner;
	private final String names[];

	ArrayUpdateTask(String as[], TreeBrowserPanel treebrowserpanel)
	{
		names = as;
		owner = treebrowserpanel;
		
	}
}
