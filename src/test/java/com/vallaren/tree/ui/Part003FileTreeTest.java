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
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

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
}
