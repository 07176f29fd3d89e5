/*
 * Runnable that holds a remote entry and its array of child files and, when run, passes both to
 * the owning panel's onChildrenUpdated.
 */
package com.vallaren.ui.dialog;

final class TreeUpdateTask implements Runnable
{
	public void run()
	{
		owner.onChildrenUpdated(node, nodeArray);
	}

	private final TreeBrowserPanel owner;
	private final com.vallaren.o3.debugger.RemoteEntry node;
	private final com.vallaren.o3.debugger.RemoteFile nodeArray[];

	TreeUpdateTask(TreeBrowserPanel treebrowserpanel, com.vallaren.o3.debugger.RemoteEntry entry, com.vallaren.o3.debugger.RemoteFile aentry[])
	{
		owner = treebrowserpanel;
		node = entry;
		nodeArray = aentry;
	}
}
