/*
 * Per-entry callbacks that ResourceManager fires from notifyChanged and removeResource.
 */
package com.vallaren.archive;

public interface ResourceListener {
	public void onResourceChanged(ArchiveEntry resource);
	public void onResourceRemoved(ArchiveEntry resource);
}
