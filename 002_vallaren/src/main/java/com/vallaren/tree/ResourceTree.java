package com.vallaren.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;
import com.vallaren.scroll.IconLabel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.io.IOException;

public class ResourceTree extends JTree {
    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                     boolean hasFocus) {
        if (value instanceof LazyNode)
            return ((LazyNode) value).getResource().getName();
        else if (value instanceof Resource)
            return ((Resource) value).getName();

        return null;

    }

    public AbstractDirectory addFolder(AbstractDirectory parent, String name)
            throws IOException, InvalidPathException {
        AbstractDirectory result = null;

        try {
            parent.createDirectory(name);
            result = ((AbstractDirectory) parent.getEntry(name));
        } catch (ResourceNotFoundException err) {
            for (int i = 2; i < 10; i++) {
                try {
                    String newName = name + "" + i + "";

                    parent.createDirectory(newName);
                    result = ((AbstractDirectory) parent.getEntry(newName));

                    break;
                } catch (ResourceNotFoundException err2) {
                }
            }
        }

        if (result != null)
            return result;

        throw new IOException();
    }

    public Resource addFile(AbstractDirectory parent, String name)
            throws IOException, InvalidPathException {
        AbstractResource result = null;

        try {
            parent.createFile(name);
            result = ((AbstractResource) parent.getEntry(name));
        } catch (ResourceNotFoundException err) {
            for (int i = 2; i < 10; i++) {
                try {
                    String newName = name + "" + i + "";

                    parent.createFile(newName);
                    result = (AbstractResource) parent.getEntry(newName);

                    break;
                } catch (ResourceNotFoundException err2) {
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

        final Resource node;

        if (obj instanceof LazyNode)
            node = ((LazyNode) obj).getResource();
        else if (obj instanceof AbstractResource)
            node = (Resource) obj;
        else
            return false;

        if ((node.getParent() == null) || (! node.getParent().isArchive()))
            return false;

        return true;
    }

    public ResourceTree(TreeModel model) {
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
