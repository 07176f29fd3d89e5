/*
 * Swaps a folder's loading node for its newly loaded children in listeners' view; queued on the
 * Swing event thread by the model once a delayed load finishes.
 */
package com.vallaren.tree;

final class ChildrenReloadTask implements Runnable {
    private final LazyNode node;
    private final LazyTreeModel model;
    private final Object path[];

    ChildrenReloadTask(LazyNode node, LazyTreeModel model, Object[] path) {
        this.node = node;
        this.model = model;
        this.path = path;
    }

    public void run() {
        int indices[] = new int[1];
        Object objects[] = new Object[1];

        // While unloaded, getChildCount reported 1 and getChild the shared loading node, so
        // listeners first see that node removed at index 0.
        objects[0] = LazyTreeModel.getExecutor();
        model.fireTreeNodesRemoved(path, indices, objects);

        int size = LazyNode.getChildren(node).size();
        // An empty folder gets only the removal event.
        if(size != 0) {
            indices = new int[LazyNode.getChildren(node).size()];
            objects = new Object[LazyNode.getChildren(node).size()];
            for(int i=0; i < size; i++) {
                indices[i] = i;
                objects[i] = LazyNode.getChildren(node).get(i);
            }
            model.fireTreeNodesInserted(path, indices, objects);
        }
    }
}
