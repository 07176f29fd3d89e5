/*
 * Declares callbacks through which a listener learns that a leaf resource was added or removed.
 */
package com.vallaren.io.fs;

/**
 * Receives notifications about resources.
 */
public interface ResourceListener {
	public void onResourceRemoved(com.vallaren.io.fs.AbstractResource resource);
	public void onResourceAdded(com.vallaren.io.fs.AbstractResource resource);
}
