package com.vallaren.tree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ResourceManager;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The project tree's groups, as ui.dialog.ContextPanel keeps them in its root
 * FolderNode: the project's stored names opened (applyOptions), a folder added (onNodeMoved), moved
 * (cut) and removed (onNodeRemoved), and the names stored back (updateOptions).
 */
public class Part004ProjectTreeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensAddsMovesAndRemovesGroups() throws Exception {
        File src = tmp.newFolder("src");
        new File(src, "A.java").createNewFile();
        File lib = tmp.newFolder("lib");
        String missing = new File(tmp.getRoot(), "gone").getPath();

        ResourceManager resources = new ResourceManager();
        NodeTreeModel treeModel = new NodeTreeModel(resources);
        FolderNode root = new FolderNode(treeModel, null);
        treeModel.setRoot(root);

        String srcPath = ((AbstractDirectory) resources.resolvePath(src.getCanonicalPath())).getPath();
        root.setChildNames(new String[] {srcPath, missing});
        assertTrue(root.getChild(0) instanceof GroupNode);
        assertTrue(root.getChild(1) instanceof LabelNode);
        GroupNode group = (GroupNode) root.getChild(0);
        group.load();
        assertEquals("A.java", ((ValueNode) group.getChild(0)).getValue().getName());

        AbstractDirectory libDir = (AbstractDirectory) resources.resolvePath(lib.getCanonicalPath());
        root.addChild(libDir.getPath(), root.getChildCount());
        root.addChild(libDir.getPath(), root.getChildCount());
        assertEquals(3, root.getChildCount());
        assertEquals(libDir, ((GroupNode) root.getChild(2)).getKey());

        root.moveDown(root.getChild(0));
        root.removeChildAt(root.indexOfName(libDir.getPath()));
        assertArrayEquals(new String[] {missing, srcPath}, root.getChildNames());
    }
}
