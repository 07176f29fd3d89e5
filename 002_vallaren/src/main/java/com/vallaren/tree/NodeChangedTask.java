/*
 * Notifies model listeners that the child found at one index changed; onChildRemoved queues it on
 * the Swing event thread with that child and index.
 */
package com.vallaren.tree;

final class NodeChangedTask implements Runnable {
    private final Object child;
    private final int index;
    private final Object path[];
    private final LazyTreeModel model;

    NodeChangedTask(Object child, int index, Object[] path, LazyTreeModel model) {
        this.child = child;
        this.index = index;
        this.path = path;
        this.model = model;
    }

    public void run() {
        model.fireTreeNodesChanged(path, new int[] {index}, new Object[] {child});
    }
}
