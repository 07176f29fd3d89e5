/*
 * Lazy tree model rooted at a directory; it accepts a node only when the application window's
 * current filter accepts children for that node.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.tree.LazyTreeModel;

class FilteredTreeModel
        extends LazyTreeModel {
    public FilteredTreeModel(ApplicationWindow filter, AbstractDirectory node) {
        super(node);
        this.filter = filter;
        this.filter = filter;
    } /*END OF CONSTRUCTOR*/

    public boolean accepts(Resource node) {
        return ApplicationWindow.getFilter(filter).acceptsChildren(node);
    }

    // data members
    private ApplicationWindow filter;
}
