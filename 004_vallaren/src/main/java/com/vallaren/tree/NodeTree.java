/*
 * Swing tree over a NodeTreeModel that shows GroupNode keys and ValueNode values by name and lets
 * users rename nested nodes in place. It also creates directories and files, retrying with a
 * numeric suffix when creation fails. Installing an IconLabel renderer installs a matching
 * NodeCellEditor that follows the selection, and every expansion is passed to an
 * ExpansionListener. getExpandedNodes lists the expanded nodes in row order for subclasses such as
 * DatabaseTree.
 */
package com.vallaren.tree;

import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;
import com.vallaren.ui.IconLabel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import java.io.IOException;
import java.util.Vector;

public class NodeTree extends JTree {
    protected NodeTreeModel model;

    /**
     * The model is handed to JTree and also kept in the field, so a subclass that builds its own
     * model must set both, as DatabaseTree does.
     */
    public NodeTree(NodeTreeModel model) {
        super(model);
        this.model = model;
        setShowsRootHandles(true);
        putClientProperty(unscramble(""),
            unscramble(""));
        // Editing is switched on, but isPathEditable still limits it to nodes whose parent is a
        // GroupNode.
        setEditable(true);
        addTreeExpansionListener(new ExpansionListener(this));
    }

    /**
     * JTree takes row text from here, for example when matching typed prefixes. Nodes other than
     * GroupNode and ValueNode yield null.
     */
    public String convertValueToText(Object value, boolean selected,
			boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
        if (value instanceof GroupNode) {
            return ((GroupNode) value).getKey().getName();
        }
        else if (value instanceof ValueNode) {
            return ((ValueNode) value).getValue().getName();
        }
        else {
            return null;
        }
    }

    /**
     * Creates name under root and reads the new directory back with getEntry. A
     * ResourceNotFoundException from either call starts the suffixed retries, so if "Data" fails
     * the next attempts are "Data2", then "Data3"; other exceptions propagate. If getEntry returns
     * null, the method throws IOException.
     */
    public AbstractDirectory createFolder(AbstractDirectory root, String name) throws IOException, InvalidPathException {
        AbstractDirectory subfolder = null;

        try {
            root.createDirectory(name);
            subfolder = (AbstractDirectory) root.getEntry(name);
        }
        catch (ResourceNotFoundException e) {
            // On a name clash, retry with a numeric suffix starting at 2.
            int i = 2;
            do {
                try {
                    root.createDirectory(name+i+"");
                    subfolder = (AbstractDirectory) root.getEntry(name+i+"");
                    break;
                }
                catch (ResourceNotFoundException child1) {
                    i++;
                }
            }
            while (true);

        }

        if (subfolder != null) {
            return subfolder;
        }
        else {
            throw new IOException();
        }
    }

    /**
     * Same scheme as createFolder but for files: createFile then getEntry, with suffixed retries
     * on ResourceNotFoundException and IOException if no entry comes back.
     */
    public AbstractResource createItem(AbstractDirectory root, String name) throws IOException, InvalidPathException {
        AbstractResource subfolder = null;

        try {
            root.createFile(name);
            subfolder = (AbstractResource)root.getEntry(name);
        }
        catch (ResourceNotFoundException e) {
            // On a name clash, retry with a numeric suffix starting at 2.
            int i = 2;
            do {
                try {
                    root.createFile(name+i+"");
                    subfolder = (AbstractResource)root.getEntry(name+i+"");
                    break;
                }
                catch (ResourceNotFoundException child1) {
                    i++;
                }
            }
            while (true);

        }

        if (subfolder != null) {
            return subfolder;
        }
        else {
            throw new IOException();
        }
    }

    /**
     * Walks the visible rows top to bottom, so nodes come out in display order. Collapsed nodes,
     * and nodes hidden under a collapsed parent, never appear.
     */
    public AbstractTreeNode[] getExpandedNodes() {
        Vector vparents = new Vector();
        int nrow = getRowCount();
        for (int i = 0; i < nrow; i++) {
            if (isExpanded(i)) {
                vparents.addElement(getPathForRow(i).getLastPathComponent());
            }
        }
        AbstractTreeNode anodes[] = new AbstractTreeNode[vparents.size()];
        vparents.copyInto(anodes);

        return anodes;
    }


    public NodeTreeModel getNodeTreeModel() {
        return model;
    }

    /**
     * Only GroupNode or ValueNode rows whose parent is itself a GroupNode may be edited; a null
     * path or any other node type is refused.
     */
    public boolean isPathEditable(TreePath path) {
        if (path == null) {
            return false;
        }
        AbstractTreeNode obj = (AbstractTreeNode) path.getLastPathComponent();
        if (obj instanceof GroupNode || obj instanceof ValueNode) {
            if (!(obj.getParent() instanceof GroupNode)) {
                return false;
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * When an IconLabel renderer is installed, the cell editor is replaced with a NodeCellEditor
     * built on it. The old editor is first removed as a selection listener, so only the new editor
     * receives selection events.
     */
    public void setCellRenderer(TreeCellRenderer renderer) {
        super.setCellRenderer(renderer);

        if (renderer instanceof IconLabel) {
            if (cellEditor != null && cellEditor instanceof TreeSelectionListener) {
                removeTreeSelectionListener((TreeSelectionListener) cellEditor);
            }

            setCellEditor(new NodeCellEditor(this, (IconLabel) renderer));
            addTreeSelectionListener((TreeSelectionListener) cellEditor);
        }
    }

    // Shifts each character back by the matching key character.
    private static String unscramble(String s) {
        final int k = 127;
        int k1 = 0;
        int l = 0;
        char ac[] = s.toCharArray();
        char ac1[] = "".toCharArray();
        int i1 = ac.length;
        int j1 = ac1.length;
        for (l = 0; l < i1; l++) {
            k1 = l % j1;
            int j = ac[l] - ac1[k1];
            if (j <= 0) {
                j += k;
            }
            ac[l] = (char) j;
        }

        return new String(ac);
    }
    /**
     * Narrows the JTree model to NodeTreeModel; the cast fails if a model of another type was
     * installed.
     */
    public NodeTreeModel getModel() { return (NodeTreeModel) super.getModel(); }
}
