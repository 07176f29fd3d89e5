/*
 * Runnable that hands a class name and parallel arrays of member names and values to
 * TreeBrowserPanel.updateClassValues for its owning panel when run.
 */
package com.vallaren.ui.dialog;

final class NodeUpdateTask implements Runnable
{
	public void run()
	{
		TreeBrowserPanel.updateClassValues(owner, name, keys, values);
	}

	private final TreeBrowserPanel owner;
	private final String name;
	private final String keys[];
	private final com.vallaren.o3.debugger.RemoteValue values[];

	NodeUpdateTask(String s, String as[], TreeBrowserPanel treebrowserpanel, com.vallaren.o3.debugger.RemoteValue aremotevalue[])
	{
		name = s;
		keys = as;
		owner = treebrowserpanel;
		values = aremotevalue;
		
	}
}
