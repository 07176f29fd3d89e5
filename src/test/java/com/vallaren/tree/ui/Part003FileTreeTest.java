package com.vallaren.tree.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.Test;

/** The file-system tree shows a folder's sub-folders, jar files (as folders) and files, in order. */
public class Part003FileTreeTest {

    private static String name(Object node) {
        return node instanceof FolderNode ? ((FolderNode) node).toString() : ((Resource) node).getName();
    }

    @Test
    public void listsFoldersJarsAndFilesInOrder() throws Exception {
        File dir = Files.createTempDirectory("p003tree").toFile();
        new File(dir, "zeta").mkdir();
        new File(dir, "alpha").mkdir();
        new FileWriter(new File(dir, "b.txt")).close();
        new FileWriter(new File(dir, "a.txt")).close();
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "lib.jar")));
        jar.putNextEntry(new JarEntry("p/r.txt"));
        jar.closeEntry();
        jar.close();

        AbstractDirectory folder = (AbstractDirectory) new ResourceManager().resolvePath(dir.getCanonicalPath());
        LeafNode model = new LeafNode(folder);
        Object root = model.getRoot();

        assertEquals(5, model.getChildCount(root));
        String[] expected = { "alpha", "zeta", "lib.jar", "a.txt", "b.txt" };
        for (int i = 0; i < expected.length; i++)
            assertEquals(expected[i], name(model.getChild(root, i)));
        assertFalse(model.isLeaf(model.getChild(root, 2)));
        assertTrue(model.isLeaf(model.getChild(root, 3)));

        Object[] path = model.getPathTo(folder.getEntry("zeta"));
        assertEquals(2, path.length);
        assertEquals("zeta", name(path[1]));
        model.dispose();
    }

    @Test
    public void reportsAFolderMadeAndDeletedInTheTree() throws Exception {
        File dir = Files.createTempDirectory("p003tree").toFile();
        AbstractDirectory folder = (AbstractDirectory) new ResourceManager().resolvePath(dir.getCanonicalPath());
        LeafNode model = new LeafNode(folder);
        final Vector events = new Vector();
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {}
            public void treeNodesInserted(TreeModelEvent e) { events.addElement("+" + name(e.getChildren()[0])); }
            public void treeNodesRemoved(TreeModelEvent e) { events.addElement("-" + name(e.getChildren()[0])); }
            public void treeStructureChanged(TreeModelEvent e) {}
        });
        Runnable none = new Runnable() { public void run() {} };
        assertEquals(0, model.getChildCount(model.getRoot()));

        folder.createDirectory("beta");
        SwingUtilities.invokeAndWait(none);
        assertEquals(1, model.getChildCount(model.getRoot()));
        ((AbstractDirectory) folder.getEntry("beta")).delete();
        SwingUtilities.invokeAndWait(none);
        assertEquals("[+beta, -beta]", events.toString());
        assertEquals(0, model.getChildCount(model.getRoot()));
        model.dispose();
    }

    @Test
    public void showsAFileMadeInAFolderNotYetOpenedOnce() throws Exception {
        File dir = Files.createTempDirectory("p003tree").toFile();
        new File(dir, "zeta").mkdir();
        AbstractDirectory folder = (AbstractDirectory) new ResourceManager().resolvePath(dir.getCanonicalPath());
        LeafNode model = new LeafNode(folder);
        Object zeta = model.getChild(model.getRoot(), 0);

        ((AbstractDirectory) folder.getEntry("zeta")).createFile("n.txt");
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        assertEquals(1, model.getChildCount(zeta));
        assertEquals("n.txt", name(model.getChild(zeta, 0)));
        model.dispose();
    }
}
