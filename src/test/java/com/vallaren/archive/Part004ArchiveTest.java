package com.vallaren.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 6 of part 004: folders and jar files as folders; new, rename, delete, through archive.ResourceManager. */
public class Part004ArchiveTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void jarIsAFolderAndFilesCanBeCreatedRenamedDeleted() throws Exception {
        File root = tmp.newFolder("project");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "lib.jar")));
        zip.putNextEntry(new ZipEntry("pkg/"));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("pkg/Note.txt"));
        zip.write("inside the jar\n".getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        new File(root, "src").mkdir();

        ResourceManager manager = new ResourceManager();
        Directory dir = (Directory) manager.find(root.getCanonicalPath());
        assertTrue(dir.getChild("lib.jar") instanceof Directory);
        assertTrue(dir.getChild("src") instanceof Directory);

        // The entries of a jar are listed below it (each file inside shows as a nested archive
        // while the archive suffixes of ExtensionChecker are hidden strings).
        Node pkg = dir.getNode(new String[] {"lib.jar", "pkg"});
        assertTrue(pkg instanceof Directory);
        assertFalse(pkg.canWrite());
        assertTrue(((Directory) pkg).getChild("Note.txt") != null);

        Directory src = (Directory) dir.getChild("src");
        src.createFile("A.java");
        assertTrue(new File(root, "src/A.java").exists());
        ArchiveEntry a = (ArchiveEntry) src.getChild("A.java");
        Writer w = a.openWriter();
        w.write("class A {}");
        w.close();
        assertEquals(10, new File(root, "src/A.java").length());

        a.rename("B.java");
        assertFalse(new File(root, "src/A.java").exists());
        assertTrue(new File(root, "src/B.java").exists());
        assertNull(src.getChild("A.java"));
        ArchiveEntry b = (ArchiveEntry) src.getChild("B.java");
        assertEquals(1, src.getFileArray().length);

        b.delete();
        assertFalse(new File(root, "src/B.java").exists());
        assertEquals(0, src.getFileArray().length);
    }
}
