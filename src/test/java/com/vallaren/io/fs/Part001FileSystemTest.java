package com.vallaren.io.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

/**
 * Through 001's io.fs: a folder on disk and a jar file in it are listed as folders by a
 * ResourceManager; files are read, created, renamed and deleted through it.
 */
public class Part001FileSystemTest {

    private static Set<String> entries(AbstractDirectory dir) {
        Set<String> names = new HashSet<String>();
        AbstractResource[] files = dir.getFiles();
        for (int i = 0; i < files.length; i++)
            names.add(files[i].getName());
        AbstractDirectory[] dirs = dir.getDirectories();
        for (int i = 0; i < dirs.length; i++)
            names.add(dirs[i].getName() + "/");
        return names;
    }

    private static File folder() throws Exception {
        File dir = Files.createTempDirectory("p001fs").toFile();
        new File(dir, "sub").mkdir();
        FileWriter w = new FileWriter(new File(dir, "a.txt"));
        w.write("hello");
        w.close();
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "lib.jar")));
        jar.putNextEntry(new JarEntry("p/readme.txt"));
        jar.write("inside".getBytes("UTF-8"));
        jar.closeEntry();
        jar.close();
        return dir;
    }

    @Test
    public void listsAFolderAndAJarAsFolders() throws Exception {
        File dir = folder();
        ResourceManager manager = new ResourceManager();
        Resource found = manager.resolvePath(dir.getCanonicalPath());
        assertTrue(found instanceof AbstractDirectory);
        AbstractDirectory folder = (AbstractDirectory) found;
        assertEquals(new HashSet<String>(Arrays.asList("a.txt", "sub/", "lib.jar/")), entries(folder));

        Resource jar = folder.getEntry("lib.jar");
        assertTrue(jar instanceof ZipFileResource);
        assertEquals(new HashSet<String>(Arrays.asList("p/")), entries((AbstractDirectory) jar));
        Resource p = manager.resolvePath(dir.getCanonicalPath() + File.separator + "lib.jar" + File.separator + "p");
        assertTrue(p instanceof AbstractDirectory);
        assertTrue(((AbstractDirectory) p).getEntry("readme.txt") != null);
    }

    @Test
    public void readsCreatesRenamesAndDeletesFiles() throws Exception {
        File dir = folder();
        AbstractDirectory folder = (AbstractDirectory) new ResourceManager().resolvePath(dir.getCanonicalPath());
        BufferedReader in = new BufferedReader(((AbstractResource) folder.getEntry("a.txt")).openReader());
        assertEquals("hello", in.readLine());
        in.close();

        folder.createFile("b.txt");
        assertTrue(new File(dir, "b.txt").exists());
        ((AbstractResource) folder.getEntry("b.txt")).open("c.txt");
        assertTrue(new File(dir, "c.txt").exists());
        assertFalse(new File(dir, "b.txt").exists());
        assertTrue(entries(folder).contains("c.txt"));
        ((AbstractResource) folder.getEntry("c.txt")).delete();
        assertFalse(new File(dir, "c.txt").exists());
        assertEquals(new HashSet<String>(Arrays.asList("a.txt", "sub/", "lib.jar/")), entries(folder));
    }

    @Test
    public void reloadsEveryFolderQueuedInOneCycle() throws Exception {
        File dir = folder();
        new File(dir, "other").mkdir();
        ResourceManager manager = new ResourceManager();
        AbstractDirectory sub = (AbstractDirectory) manager.resolvePath(new File(dir, "sub").getCanonicalPath());
        AbstractDirectory other = (AbstractDirectory) manager.resolvePath(new File(dir, "other").getCanonicalPath());
        assertTrue(entries(sub).isEmpty());
        assertTrue(entries(other).isEmpty());
        new File(dir, "sub/x.txt").createNewFile();
        new File(dir, "other/y.txt").createNewFile();
        ResourceLoader loader = new ResourceLoader(manager);
        synchronized (loader) {
            loader.schedule(sub, false);
            loader.schedule(other, false);
        }
        for (int i = 0; i < 100 && (entries(sub).isEmpty() || entries(other).isEmpty()); i++)
            Thread.sleep(20);
        loader.stop();
        assertEquals(new HashSet<String>(Arrays.asList("x.txt")), entries(sub));
        assertEquals(new HashSet<String>(Arrays.asList("y.txt")), entries(other));
    }

    @Test(timeout = 10000)
    public void reloadsARemovedFolderTwiceWithoutWaiting() throws Exception {
        File dir = folder();
        DiskDirectory sub = (DiskDirectory) new ResourceManager().resolvePath(new File(dir, "sub").getCanonicalPath());
        assertTrue(entries(sub).isEmpty());
        sub.invalidate();
        sub.loadContents(false);
        sub.loadContents(false);
    }

    @Test
    public void tellsItsListenersWhenAJarEntryGoes() throws Exception {
        File dir = folder();
        ResourceManager manager = new ResourceManager();
        AbstractDirectory jar = (AbstractDirectory) manager.resolvePath(dir.getCanonicalPath() + File.separator + "lib.jar");
        // the jar's file entry, as the jar's folder makes one for an entry that is no archive
        ContentResource readme = new ContentResource(manager, jar, "readme.txt", "p/readme.txt");
        final List<AbstractResource> removed = new Vector<AbstractResource>();
        manager.addListener(readme, new ResourceListener() {
            public void onResourceRemoved(AbstractResource resource) {
                removed.add(resource);
            }
            public void onResourceAdded(AbstractResource resource) {
            }
        });
        readme.invalidate();
        for (int i = 0; i < 100 && removed.isEmpty(); i++)
            Thread.sleep(20);
        assertFalse(readme.exists());
        assertEquals(Arrays.<AbstractResource>asList(readme), removed);
    }
}
