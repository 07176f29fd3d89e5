package com.vallaren.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Search in files, through format.GrepSearcher over the archive file system. */
public class Part004GrepSearchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /** Runs one search and returns "file:line:text" for every match, sorted. */
    private List<String> grep(AbstractDirectory dir, String pattern, boolean regex, boolean ignoreCase, boolean word) throws Exception {
        final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        GrepSearcher searcher = new GrepSearcher(new SearchListener() {
            public void onError(AbstractResource entry, IOException exception) { hits.add("error " + entry.getName()); }
            public void onMatchBlock(AbstractResource entry, int line, char[] buffer, int offset, int length) {
                hits.add(entry.getName() + ":" + line + ":" + new String(buffer, offset, length));
            }
            public void onResult(AbstractDirectory directory) {}
            public void onFileStart(AbstractResource file) {}
            public void onFileEnd(AbstractResource file) {}
            public void onSearchStart() {}
            public void onSearchEnd() { done.countDown(); }
        });
        searcher.search(new AbstractDirectory[] {dir}, pattern, regex, ignoreCase, word, false);
        assertTrue("search did not end", done.await(20, TimeUnit.SECONDS));
        Collections.sort(hits);
        return hits;
    }

    @Test
    public void findsLinesInFilesOfAFolderTree() throws Exception {
        File root = tmp.newFolder("src");
        write(new File(root, "a.txt"), "alpha\nfind me here\nomega\n");
        write(new File(root, "sub/b.java"), "nothing\r\nFIND ME too\r\nfinder me\r\n");
        write(new File(root, "c.txt"), "no match at all");

        Resource node = new ResourceManager().resolvePath(root.getCanonicalPath());
        assertTrue(node instanceof AbstractDirectory);
        AbstractDirectory dir = (AbstractDirectory) node;

        assertEquals(Collections.singletonList("a.txt:1:find me here"), grep(dir, "find me", false, false, false));
        List<String> any = grep(dir, "find me", false, true, false);
        assertEquals(2, any.size());
        assertEquals("b.java:1:FIND ME too", any.get(1));
        assertEquals(Collections.singletonList("b.java:2:finder me"), grep(dir, "f.nder\\s+me$", true, false, false));
    }

    @Test
    public void aLineAfterACrEndedLineIsFoundWhole() throws Exception {
        File root = tmp.newFolder("mixed");
        write(new File(root, "m.txt"), "one\rfind two\nthree\n");
        AbstractDirectory dir = (AbstractDirectory) new ResourceManager().resolvePath(root.getCanonicalPath());
        assertEquals(Collections.singletonList("m.txt:1:find two"), grep(dir, "two", false, false, false));
    }

    @Test
    public void wholeWordSkipsHitsInsideWords() throws Exception {
        File root = tmp.newFolder("words");
        write(new File(root, "w.txt"), "prefixfind\nfind\n");
        AbstractDirectory dir = (AbstractDirectory) new ResourceManager().resolvePath(root.getCanonicalPath());
        assertEquals(Collections.singletonList("w.txt:1:find"), grep(dir, "find", false, false, true));
    }

    @Test
    public void eachFileIsBracketedByItsStartAndEnd() throws Exception {
        File root = tmp.newFolder("events");
        write(new File(root, "e.txt"), "one\nfind\n");
        AbstractDirectory dir = (AbstractDirectory) new ResourceManager().resolvePath(root.getCanonicalPath());
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        new GrepSearcher(new SearchListener() {
            public void onError(AbstractResource entry, IOException exception) { events.add("error"); }
            public void onMatchBlock(AbstractResource entry, int line, char[] buffer, int offset, int length) { events.add("match"); }
            public void onResult(AbstractDirectory directory) {}
            public void onFileStart(AbstractResource file) { events.add("start " + file.getName()); }
            public void onFileEnd(AbstractResource file) { events.add("end " + file.getName()); }
            public void onSearchStart() {}
            public void onSearchEnd() { done.countDown(); }
        }).search(new AbstractDirectory[] {dir}, "find", false, false, false, false);
        assertTrue("search did not end", done.await(20, TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList("start e.txt", "match", "end e.txt"), events);
    }
}
