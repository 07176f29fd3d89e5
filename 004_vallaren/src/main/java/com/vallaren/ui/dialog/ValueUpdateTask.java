/*
 * Runnable that stores a remote file with parallel arrays of value names and values and, when run,
 * forwards them to TreeBrowserPanel.updateFileValues for its owning panel.
 */
package com.vallaren.ui.dialog;

final class ValueUpdateTask implements Runnable
{
	public void run()
	{
		TreeBrowserPanel.updateFileValues(owner, node, keys, values);
	}

	private final TreeBrowserPanel owner;
	private final com.vallaren.o3.debugger.RemoteFile node;
	private final String keys[];
	private final com.vallaren.o3.debugger.RemoteValue values[];

	ValueUpdateTask(com.vallaren.o3.debugger.RemoteFile remotefile, String as[], TreeBrowserPanel treebrowserpanel, com.vallaren.o3.debugger.RemoteValue aremotevalue[])
	{
		node = remotefile;
		keys = as;
		owner = treebrowserpanel;
		values = aremotevalue;
		
	}
}
