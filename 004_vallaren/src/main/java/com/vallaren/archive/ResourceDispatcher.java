/*
 * Walks a Resource tree and calls two empty hooks that subclasses override. dispatch goes
 * depth-first: a directory's files, then its subdirectories recursively, then the directory itself
 * through onFolder. collect without recursion visits only a directory's files and then the
 * directory. Both ignore other node types.
 */
package com.vallaren.archive;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;

import java.util.Enumeration;

public class ResourceDispatcher {
	protected void onFolder(AbstractDirectory folder) {
	}
	protected void onResource(AbstractResource item) {
	}

	public void dispatch(Resource node) {
		if (node instanceof AbstractResource) {
			onResource((AbstractResource)node);
		} else if (node instanceof AbstractDirectory) {
			Enumeration children = ((AbstractDirectory)node).listFiles();
			for (; children.hasMoreElements();) {
				dispatch((Resource)children.nextElement());
			}
			children = ((AbstractDirectory)node).listDirectories();
			for (; children.hasMoreElements();) {
				dispatch((Resource)children.nextElement());
			}
			// onFolder runs after all children, so a subclass sees a folder only once its contents
			// are handled.
			onFolder((AbstractDirectory)node);
		}
	}
	public void collect(Resource node, boolean recurse) {
		if (recurse) {
			dispatch(node);
		} else {
			if (node instanceof AbstractResource) {
				onResource((AbstractResource)node);
			} else if (node instanceof AbstractDirectory) {
				Enumeration children = ((AbstractDirectory)node).listFiles();
				for (; children.hasMoreElements();) {
					onResource((AbstractResource)children.nextElement());
				}
				onFolder((AbstractDirectory)node);
			} 
		}
	}
}
