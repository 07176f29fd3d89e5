/*
 * Group is a Named node that holds child Named entries in the order they were added, plus an
 * enabled flag fixed at construction.
 */
package com.vallaren.grid;

import java.util.Vector;

public class Group implements Named {
	private boolean enabled;
	private Vector children;
	private String name;
    /**
     * Package-private, so only the grid package adds children; duplicates are kept.
     */
    void addChild(Named child) {
        children.addElement(child);
    }
    public Named getChild(int i) {
        return (Named)children.elementAt(i);
    }
	public String getName() {
        return name;
	}
    public int childCount() {
        return children.size();
    }
	public boolean isEnabled() {
        return enabled;
	}
	public Group(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
        children = new Vector();
	}
}
