/*
 * Callbacks that ResourceManager fans out to its observers when a resource's name, flag, parent or
 * state changes.
 */
package com.vallaren.io.fs;

public interface ChangeListener {
	public void onNameChanged(Resource caller, String old);

	public void onFlagChanged(Resource caller, boolean old);

	public void onParentChanged(Resource caller, AbstractDirectory oldParent);

	public void onStateChanged(Resource caller, boolean old);
}
