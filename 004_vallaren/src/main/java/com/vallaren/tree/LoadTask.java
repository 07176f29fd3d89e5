/*
 * Runnable that refreshes the tree for one resource. Resources rejected by the model's filter are
 * dropped, and accepted ones go to the model root's refresh together with the recursive flag.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.Resource;

final class LoadTask implements Runnable {
    private final NodeTreeModel model;
    private final Resource item;
    private final boolean expanded;

    LoadTask(Resource item, boolean recursive, NodeTreeModel model) {
        super();
        this.item = item;
        // The constructor's recursive argument is stored as expanded and passed unchanged to
        // refresh.
        this.expanded = recursive;
        this.model = model;
    }

    public void run() {
        if (!NodeTreeModel.filterOf(model).accept(item)) {
            return;
        }
        NodeTreeModel.rootOf(model).refresh(item, expanded);
    }
}
