package com.vallaren.archive;

import java.util.Enumeration;

public class ResourceDispatcher {
	protected void onFolder(Directory folder) {
	}
	protected void onResource(ArchiveEntry item) {
	}

	public void dispatch(Node node) {
		if (node instanceof ArchiveEntry) {
			onResource((ArchiveEntry)node);
		} else if (node instanceof Directory) {
			Enumeration children = ((Directory)node).getFiles();
			for (; children.hasMoreElements();) {
				dispatch((Node)children.nextElement());
			}
			children = ((Directory)node).getSubdirectories();
			for (; children.hasMoreElements();) {
				dispatch((Node)children.nextElement());
			}
			onFolder((Directory)node);
		}
	}
	public void collect(Node node, boolean recurse) {
		dispatchNode(node, recurse);
	}
	public void dispatchNode(Node node, boolean recurse) {
		if (recurse) {
			dispatch(node);
		} else {
			if (node instanceof ArchiveEntry) {
				onResource((ArchiveEntry)node);
			} else if (node instanceof Directory) {
				Enumeration children = ((Directory)node).getFiles();
				for (; children.hasMoreElements();) {
					onResource((ArchiveEntry)children.nextElement());
				}
				onFolder((Directory)node);
			} 
		}
	}
}
