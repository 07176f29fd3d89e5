package com.vallaren.frame;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import org.junit.Test;

/**
 * The outline of a Java source, as the engine of a source open in an editor builds it
 * (the tracking visitor's parse into the source's log).
 */
public class Part004FrameOutlineTest {

    private static final String SOURCE =
        "package p;\n" +
        "import java.util.Vector;\n" +
        "public class Foo extends Base {\n" +
        "    private int count = 1;\n" +
        "    Foo(int n) { count = n; }\n" +
        "    public String name(int i, Vector v) {\n" +
        "        String s = \"x\";\n" +
        "        return s;\n" +
        "    }\n" +
        "    static class Inner { void run() { } }\n" +
        "}\n";

    /** One in-memory source. */
    private static class Loader implements ResourceLoader {
        public String[] resolvePath(String[] path) { return path; }
        public InputStream openStream(String[] path) throws IOException { throw new IOException(); }
        public Reader openReader(String[] path) { return new StringReader(SOURCE); }
        public Reader openRangeReader(String[] path, int line, int column) { return new StringReader(SOURCE); }
        public boolean exists(String[] path) { return path[path.length - 1].equals("Foo.java"); }
        public void deleteResource(String[] path) { }
        public void clearCache(String[] path) { }
    }

    @Test
    public void outlinesClassesAndMembers() throws Exception {
        String[] path = { "src", "p", "Foo.java" };
        ResourceManager manager = new ResourceManager(new Loader());
        ExecutionEngine engine = new ExecutionEngine(manager, path);
        EditBuffer log = manager.getSession(path);
        // the source is opened in an editor: the engine then parses it with the tracking visitor
        engine.endNested();
        engine.run();

        assertEquals(2, log.getCount());
        GroupNode foo = log.getItem(0);
        assertEquals("Foo", foo.toString());
        assertEquals(3, foo.getCount());
        assertEquals("count", foo.getChild(0).toString());
        assertEquals(ArrayTypeRef.class, foo.getChild(0).getClass());
        assertEquals(MarkerNode.class, foo.getChild(1).getClass());
        assertEquals("name", foo.getChild(2).toString());
        assertEquals(ListNode.class, foo.getChild(2).getClass());
        GroupNode inner = log.getItem(1);
        assertEquals("Inner", inner.toString());
        assertEquals("run", inner.getChild(0).toString());

        // find forward from the start of the class's line reaches the class's name, and from its
        // name the next name, the field
        assertEquals("Foo", log.getAnchorAt(2, 0).toString());
        assertEquals("count", log.getAnchorAt(2, 13).toString());
    }
}
