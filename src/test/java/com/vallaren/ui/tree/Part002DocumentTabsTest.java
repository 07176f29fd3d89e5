package com.vallaren.ui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceListener;
import com.vallaren.io.fs.ResourceManager;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Documents in tabs. EditorTabs itself needs the main window and reads hidden
 * setting keys (EditorTabs.java:360), and saving stops where the document's reader asks for a
 * hidden system property (editor/view/TabExpandingReader.java:26). So: a file is opened as
 * ResultDispatchThread opens it, edited, and the tab's watch on it (EditorTabs.insertEntry)
 * hears, on the refresh action's flush (RefreshResourcesAction), that the file changed on disk.
 */
public class Part002DocumentTabsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 20000)
    public void openedFileIsEditedAndItsChangeOnDiskIsReported() throws Exception {
        File f = tmp.newFile("A.java");
        FileWriter w = new FileWriter(f);
        w.write("class A {}\nint b;\n");
        w.close();
        ResourceManager tree = new ResourceManager();
        AbstractResource file = (AbstractResource) tree.resolvePath(f.getCanonicalPath());

        DocumentView doc = new DocumentView(file.openReader());
        assertEquals("class A {}", new String(doc.getLineChars(0)));
        assertEquals("int b;", new String(doc.getLineChars(1)));
        assertFalse(doc.isModified());
        doc.insertChar(0, 1, 'x', this);
        assertEquals("xint b;", new String(doc.getLineChars(1)));
        assertTrue(doc.isModified());

        final BlockingQueue<AbstractResource> told = new LinkedBlockingQueue<AbstractResource>();
        tree.addListener(file, new ResourceListener() {
            public void onResourceAdded(AbstractResource r) { told.add(r); }
            public void onResourceRemoved(AbstractResource r) { }
        });
        f.setLastModified(f.lastModified() - 60000);
        tree.flushNotifier();
        assertSame(file, told.poll(10, TimeUnit.SECONDS));
    }
}
