package com.vallaren.tree;

import static org.junit.Assert.assertEquals;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file tree follows files created and deleted through the file system.
 * The tree is set up as ui.dialog.ContextPanel sets it up (a FolderNode root; select adds a folder);
 * ContextPanel itself takes the main window, whose licence manager stops at a hidden class name
 * (LicenseManager.loadClass(decodeText("")), LicenseManager.java:518).
 */
public class Part004NodeTreeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static List<String> names(GroupNode node) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < node.getChildCount(); i++) {
            AbstractTreeNode child = node.getChild(i);
            names.add(child instanceof GroupNode ? ((GroupNode) child).getKey().getName()
                    : ((ValueNode) child).getValue().getName());
        }
        return names;
    }

    private static void flush() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    }

    @Test
    public void treeShowsCreatedAndDropsDeletedFiles() throws Exception {
        File root = tmp.newFolder("work");
        new File(root, "a.txt").createNewFile();
        new File(root, "lib").mkdir();

        ResourceManager manager = new ResourceManager();
        AbstractDirectory dir = (AbstractDirectory) manager.resolvePath(root.getCanonicalPath());
        NodeTreeModel model = new NodeTreeModel(manager);
        FolderNode folders = new FolderNode(model, null);
        model.setRoot(folders);
        folders.addChild(dir.getPath(), folders.getChildCount());
        GroupNode top = (GroupNode) folders.getChild(0);
        top.load();
        assertEquals(2, names(top).size());

        dir.createFile("b.txt");
        flush();
        List<String> shown = names(top);
        assertEquals(3, shown.size());
        assertEquals(true, shown.contains("b.txt"));

        ((AbstractResource) dir.getEntry("a.txt")).delete();
        flush();
        shown = names(top);
        assertEquals(2, shown.size());
        assertEquals(false, shown.contains("a.txt"));
    }
}
