package com.vallaren.tree;

import com.vallaren.cache2.AbstractFolder;
import com.vallaren.cache2.AbstractResource;
import com.vallaren.cache2.InvalidNodeException;
import com.vallaren.cache2.PathNotFoundException;
import com.vallaren.cache2.TreeNode;
import com.vallaren.scroll.IconLabel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.io.IOException;

public class NodeTree2 extends JTree {
    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                     boolean hasFocus) {
        if (value instanceof LazyNode)
            return ((LazyNode) value).getResource().getName();
        else if (value instanceof TreeNode)
            return ((TreeNode) value).getName();

        return null;

    }

    public AbstractFolder addFolder(AbstractFolder parent, String name)
            throws IOException, PathNotFoundException {
        AbstractFolder result = null;

        try {
            parent.createDirectory(name);
            result = ((AbstractFolder) parent.getChild(name));
        } catch (InvalidNodeException err) {
            for (int i = 2; i < 10; i++) {
                try {
                    String newName = name + "" + i + "";

                    parent.createDirectory(newName);
                    result = ((AbstractFolder) parent.getChild(newName));

                    break;
                } catch (InvalidNodeException err2) {
                }
            }
        }

        if (result != null)
            return result;

        throw new IOException();
    }

    public TreeNode addFile(AbstractFolder parent, String name)
            throws IOException, PathNotFoundException {
        AbstractResource result = null;

        try {
            parent.createFile(name);
            result = ((AbstractResource) parent.getChild(name));
        } catch (InvalidNodeException err) {
            for (int i = 2; i < 10; i++) {
                try {
                    String newName = name + "" + i + "";

                    parent.createFile(newName);
                    result = (AbstractResource) parent.getChild(newName);

                    break;
                } catch (InvalidNodeException err2) {
                }
            }
        }

        if (result != null)
            return result;

        throw new IOException();
    }

    public boolean isPathEditable(TreePath treePath) {
        if (treePath == null)
            return false;

        Object obj = treePath.getLastPathComponent();

        if (obj instanceof LoadingNode)
            return false;

        final TreeNode node;

        if (obj instanceof LazyNode)
            node = ((LazyNode) obj).getResource();
        else if (obj instanceof AbstractResource)
            node = (TreeNode) obj;
        else
            return false;

        if ((node.getParent() == null) || (! node.getParent().isArchived()))
            return false;

        return true;
    }

    public NodeTree2(TreeModel model) {
        super(model);

        setShowsRootHandles(true);
        putClientProperty(decode(""), decode(""));
        setEditable(true);

        addTreeExpansionListener(new ExpansionLoader(this));
    }

    public void setCellRenderer(TreeCellRenderer tcr) {
        super.setCellRenderer(tcr);

        if (tcr instanceof IconLabel) {
            if ((cellEditor != null) && (cellEditor instanceof TreeSelectionListener)) {
                removeTreeSelectionListener((TreeSelectionListener) cellEditor);
            }

            setCellEditor(new TreeNodeEditor(this, (IconLabel) tcr));
            addTreeSelectionListener((TreeSelectionListener) cellEditor);
        }
    }

    private static String decode(String s) {
        char ac[] = s.toCharArray();
        char ac1[] = "".toCharArray();
        int k = ac.length;
        int i1 = ac1.length;
        for (int j = 0; j < k; j++) {
            int l = ac[j] - ac1[j % i1];
            ac[j] = (char) (l > 0 ? l : l + 127);
        }

        return new String(ac);
    }
}
