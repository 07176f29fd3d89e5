/*
 * Map key for a tree path: two keys are equal when their arrays have the same length and
 * pairwise-equal elements, and the hash uses only the last element, so hashCode needs a non-empty
 * path.
 */
package com.vallaren.ui.tree;

class TreePathKey {
	private Object[] path;

	public boolean equals(Object key) {
		if (!(key instanceof TreePathKey)) {
			return false;
		} else {
			TreePathKey path_key = (TreePathKey) key;
			if (path.length != path_key.path.length) {
				return false;
			} else {
				for (int i = 0; i < path.length; i++) {
					if (!path[i].equals(path_key.path[i])) {
						return false;
					}
				}
				return true;
			}
		}
	}

	public Object[] getPath() {
		return path;
	}

	public int hashCode() {
		return path[path.length - 1].hashCode();
	}

	public TreePathKey(Object[] path) {
		this.path = path;
	}
}
