/*
 * Tree-change callbacks; ResourceManager registers itself as one and clears its path cache on
 * each.
 */
package com.vallaren.archive;

public interface ResourceEventListener {
	public void onVisibilityChanged(Node node, boolean visible);
	public void onNameChanged(Node node, String name);
	public void onParentChanged(Node node, Directory parent);
	public void onFlagChanged(Node node, boolean flag);
}
