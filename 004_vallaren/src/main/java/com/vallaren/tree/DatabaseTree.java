/*
 * Single-selection tree over a database's resources, with a hidden FolderNode root that is given
 * two child names: the database root path and an initial path. It reports which groups are
 * expanded under each top-level child by walking the visible rows. It restores such a state by
 * collapsing every row and then expanding the listed paths.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.util.Vector;

public class DatabaseTree extends NodeTree {
    private ResourceManager database;
    private FolderNode rootNode;

    /**
     * Replaces the null model passed to NodeTree with one built on the database. The field, the
     * root and the JTree model are set in that order, so the root exists before the tree reads it.
     */
    public DatabaseTree(ResourceManager database, AbstractDirectory initialExpansionPath) {
        super(null);
        this.database = database;

        setDoubleBuffered(false);
        this.model = new NodeTreeModel(database);
        rootNode = new FolderNode(model, null);
        // Child 0 is named from the database root path and child 1 from initialExpansionPath; the
        // other methods depend on these two positions.
        rootNode.setChildNames(new String[] {database.getRoot().getPath(),
            initialExpansionPath.getPath()
        });
        model.setRoot(rootNode);
        setModel(model);
        DefaultTreeSelectionModel dtsm = new DefaultTreeSelectionModel();
        dtsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setSelectionModel(dtsm);
        setRootVisible(false);
        setDoubleBuffered(false);
    }

    /**
     * Scans rows in display order. Reaching an expanded top-level node at index 1 turns collection
     * on for the rest of the scan, and from then on each expanded GroupNode's key path is
     * gathered. With expanded rows [top 0, A, top 1, B] only B is returned; if top-level child 1
     * is collapsed, the result is empty.
     */
    public String[] getSelectedTableNames() {
        AbstractTreeNode nodes[] = getExpandedNodes();
        Vector vparents = new Vector();
        boolean started = false;
        int nrow = getRowCount();
        for (int i = 0; i < nrow; i++) {
            if (isExpanded(i)) {
                AbstractTreeNode item = (AbstractTreeNode) getPathForRow(i).getLastPathComponent();
                if (item.getParent() instanceof FolderNode) {
                    if (item.getParent().indexOf(item) == 1) {
                        started = true;
                    }
                }
                else {
                    if (item instanceof GroupNode && started) {
                        vparents.addElement(((GroupNode) item).getKey().getPath());
                    }
                }
            }
        }

        String anames[] = new String[vparents.size()];
        vparents.copyInto(anames);
        return anames;
    }

    /**
     * Collects expanded GroupNode key paths starting at expanded top-level node 0. It stops at the
     * first expanded top-level node at another index, or at any expanded group met before node 0.
     * For expanded rows [top 0, A, B, top 1, C] it returns A and B.
     */
    public String[] getSelectedViewNames() {
        AbstractTreeNode nodes[] = getExpandedNodes();
        Vector vparents = new Vector();
        boolean started = false;
        int nrow = getRowCount();
        for (int i = 0; i < nrow; i++) {
            if (isExpanded(i)) {
                AbstractTreeNode item = (AbstractTreeNode) getPathForRow(i).getLastPathComponent();
                if (item.getParent() instanceof FolderNode) {
                    if (item.getParent().indexOf(item) == 0) {
                        started = true;
                    }
                    else {
                        break;
                    }
                }
                else {
                    if (item instanceof GroupNode) {
                        if (!started) {
                            break;
                        }
                        vparents.addElement(((GroupNode) item).getKey().getPath());
                    }
                }
            }
        }

        String anames[] = new String[vparents.size()];
        vparents.copyInto(anames);
        return anames;
    }

    /**
     * Builds the two-element path from the root to top-level child 1 and asks JTree whether that
     * path is expanded.
     */
    public boolean isViewsExpanded() {
        return isExpanded(new TreePath(new Object[] {rootNode, rootNode.getChild(1)}));
    }

    /**
     * Same check for top-level child 0.
     */
    public boolean isTablesExpanded() {
        return isExpanded(new TreePath(new Object[] {rootNode, rootNode.getChild(0)}));
    }

    /**
     * Collapses from the last row upward: collapsing a row removes the rows below it, so a forward
     * loop would skip rows as indices shift.
     */
    public void expandPaths(boolean expandTables, String tables[], boolean expandViews, String views[]) {
        for (int i = getRowCount() - 1; i >= 0; i--) {
            if (isExpanded(i)) {
                collapseRow(i);
            }
        }
        if (expandTables){
            expandPath(new TreePath(new Object[] {rootNode, rootNode.getChild(0)}));
            // Each table path is resolved through the database; null results and non-directories
            // are skipped. When findNode returns a node, the whole path from the root to it is
            // expanded.
            for (int i = 0; i < tables.length; i++) {
                Resource node = database.resolvePath(tables[i]);
                if (node != null && node.isDirectory()) {
                    AbstractTreeNode _parent = ((GroupNode)rootNode.getChild(0)).findNode(node, true);
                    if (_parent != null) {
                        AbstractTreeNode nodes[] = _parent.getPathToRoot();
                        expandPath(new TreePath(nodes));
                    }
                }
            }
        }
        // Views take the same steps after top-level child 1 is expanded.
        if (expandViews) {
            expandPath(new TreePath(new Object[] {rootNode, rootNode.getChild(1)}));
            for (int i = 0; i < views.length; i++) {
                Resource node = database.resolvePath(views[i]);
                if (node != null && node.isDirectory()) {
                    AbstractTreeNode _parent = ((GroupNode)rootNode.getChild(0)).findNode(node, true);
                    if (_parent != null) {
                        AbstractTreeNode nodes[] = _parent.getPathToRoot();
                        expandPath(new TreePath(nodes));
                    }
                }
            }
        }
    }
}
