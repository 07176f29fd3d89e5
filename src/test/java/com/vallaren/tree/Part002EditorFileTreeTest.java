package com.vallaren.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.rangemap.SortedList;
import com.vallaren.rangemap.StringComparator;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File-system tree: 002's tree model lists a folder of 001's io.fs and drops a file that is
 * deleted (listing, new, rename and delete themselves: Part001FileSystemTest).
 */
public class Part002EditorFileTreeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 20000)
    public void treeModelDropsADeletedFile() throws Exception {
        File dir = tmp.newFolder("model");
        new File(dir, "a.txt").createNewFile();
        new File(dir, "b.txt").createNewFile();
        ResourceManager tree = new ResourceManager();
        final AbstractDirectory folder = (AbstractDirectory) tree.resolvePath(dir.getCanonicalPath());
        final LazyTreeModel model = new LazyTreeModel(folder);
        final Object root = model.getRoot();
        assertEquals(2, model.getChildCount(root));

        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    ((AbstractResource) folder.getEntry("b.txt")).delete();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        assertNull(failure[0]);
        assertEquals(1, model.getChildCount(root));
        assertEquals("a.txt", ((Resource) model.getChild(root, 0)).getName());
    }

    /** The sorted list that holds a node's children, sorted again with room to spare. */
    @Test
    public void childListSortsOnlyItsElements() {
        SortedList list = new SortedList(new StringComparator());
        list.add("b.txt");
        list.add("a.txt");
        list.sort();
        assertEquals(2, list.size());
        assertEquals("a.txt", list.first());
        assertEquals("b.txt", list.last());
    }
}
