package com.vallaren.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import com.vallaren.format.SourceFileKind;
import com.vallaren.tree.LazyTreeModel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 6, file-system tree: a folder with a sub-folder and files; new, rename and delete of a file.
 * The file kinds are registered as MainApp registers them (SourceFileKind); their suffixes are
 * hidden strings (SourceFileKind.java:15-27), so at run time no jar or zip file opens as a folder.
 */
public class Part002EditorFileTreeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void foldersAndFilesAreListedAndFilesChanged() throws Exception {
        File dir = tmp.newFolder("work");
        new File(dir, "src").mkdir();
        FileWriter w = new FileWriter(new File(dir, "A.java"));
        w.write("class A {}\n");
        w.close();

        TreeManager tree = new TreeManager();
        tree.addListener(new SourceFileKind());
        final Vector events = new Vector();
        tree.addListener(new TreeListener() {
            public void onFileEvent(TreeNode node, boolean local) { events.addElement("add " + node.getName()); }
            public void onNameEvent(TreeNode node, String name) { events.addElement("rename " + name + " " + node.getName()); }
            public void onDirectoryEvent(TreeNode node, AbstractFolder directory) { }
            public void onStateEvent(TreeNode node, boolean local) { events.addElement("remove " + node.getName()); }
        });

        AbstractFolder folder = (AbstractFolder) tree.findNode(dir.getCanonicalPath());
        assertEquals("work", folder.getName());
        assertEquals(1, folder.listFiles().length);
        assertEquals(1, folder.listFolders().length);
        assertTrue(folder.getChild("src").isDirectory());
        AbstractResource source = (AbstractResource) folder.getChild("A.java");
        BufferedReader r = new BufferedReader(source.openReader());
        assertEquals("class A {}", r.readLine());
        r.close();

        folder.createFile("N.txt");
        AbstractResource created = (AbstractResource) folder.getChild("N.txt");
        assertTrue(new File(dir, "N.txt").exists());
        created.rename("M.txt");
        assertTrue(new File(dir, "M.txt").exists());
        assertEquals(created, tree.findNode(new File(dir, "M.txt").getPath()));
        created.delete();
        assertFalse(new File(dir, "M.txt").exists());
        assertNull(folder.getChild("M.txt"));
        assertEquals("[add N.txt, rename N.txt M.txt, remove M.txt]", events.toString());
    }

    @Test(timeout = 20000)
    public void treeModelDropsADeletedFile() throws Exception {
        File dir = tmp.newFolder("model");
        new File(dir, "a.txt").createNewFile();
        new File(dir, "b.txt").createNewFile();
        TreeManager tree = new TreeManager();
        final AbstractFolder folder = (AbstractFolder) tree.findNode(dir.getCanonicalPath());
        final LazyTreeModel model = new LazyTreeModel(folder);
        final Object root = model.getRoot();
        assertEquals(2, model.getChildCount(root));

        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    ((AbstractResource) folder.getChild("b.txt")).delete();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        assertNull(failure[0]);
        assertEquals(1, model.getChildCount(root));
        assertEquals("a.txt", ((TreeNode) model.getChild(root, 0)).getName());
    }
}
