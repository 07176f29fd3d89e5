/*
 * Runnable that holds a remote value together with parallel arrays of child names and values; when
 * run, it forwards all of them to TreeBrowserPanel.updateChildValues for its owning panel, so the
 * update can be performed after construction.
 */
package com.vallaren.ui.dialog;

final class ChildUpdateTask implements Runnable
{
	public void run()
	{
		TreeBrowserPanel.updateChildValues(owner, node, names, values);
	}

	private final TreeBrowserPanel owner;
	private final String names[];
	private final com.vallaren.o3.debugger.RemoteValue node;
	private final com.vallaren.o3.debugger.RemoteValue values[];

	ChildUpdateTask(String as[], com.vallaren.o3.debugger.RemoteValue remotevalue, TreeBrowserPanel treebrowserpanel, com.vallaren.o3.debugger.RemoteValue aremotevalue[])
	{
		names = as;
		node = remotevalue;
		owner = treebrowserpanel;
		values = aremotevalue;
		
	}
}
