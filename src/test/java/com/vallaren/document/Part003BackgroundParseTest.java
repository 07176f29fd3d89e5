package com.vallaren.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallaren.frame.ResourceLoader;
import com.vallaren.messages.MessageWriter;
import com.vallaren.model.symbol.ClassSymbol;
import com.vallaren.model.symbol.TypeNode;
import com.vallaren.parser.SourcePosition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Vector;
import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * The session's path tables (project and library folders) map the names the
 * type system asks for to files; a source of a project folder is parsed into the type system, and
 * a class it imports is read on demand from a library folder's class file. The files are read
 * through a plain folder here: 001's file resources open class files in a hidden mode
 * (001 io/BufferedFileInputStream.java:42). The session's worker would set up the type system first;
 * that step stops on the hidden names of the built-in classes (model/symbol/TypeSystem.java:513-523),
 * after the package tree is made.
 */
public class Part003BackgroundParseTest {

    private File root;

    @Test
    public void loadsASourceAndTheClassItImportsOnDemand() throws Throwable {
        root = Files.createTempDirectory("p003parse").toFile();
        new File(root, "src/p").mkdirs();
        new File(root, "lib").mkdirs();
        FileWriter sample = new FileWriter(new File(root, "src/p/Sample.java"));
        sample.write("package p;\n"
                + "import q.Counter;\n"
                + "public class Sample {\n"
                + "    Counter counter;\n"
                + "    int total(int by) {\n"
                + "        return counter.grow(by);\n"
                + "    }\n"
                + "}\n");
        sample.close();
        File counter = new File(root, "Counter.java");
        FileWriter library = new FileWriter(counter);
        library.write("package q; public class Counter { public int size; public int grow(int by) { return size += by; } }");
        library.close();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "--release", "8", "-d", new File(root, "lib").getPath(), counter.getPath()));

        Session session = new Session(new Folder());
        // the folders as ProjectTreePanel.publishGroups hands them over, taken up by the worker
        Session.callSetTables(session, new String[][] {{"src"}}, new String[][] {{"lib"}}, new String[0][]);
        Session.callApplyPending(session);
        EventSource types = Session.eventSourceOf(session);
        try {
            types.initialize();
        } catch (NullPointerException hiddenNames) {
        }

        ClassSymbol parsed = types.lookupClass(types.getRootPackage(), "p/Sample");
        assertEquals(1, parsed.getModifiers());
        assertEquals("counter", parsed.resolveSelfField("counter").getName());
        ClassSymbol loaded = types.lookupClass(parsed, "q/Counter");
        assertEquals(1, loaded.getModifiers());
        assertEquals("size", loaded.resolveSelfField("size").getName());
    }

    @Test
    public void typesOfAConditional() throws Throwable {
        root = Files.createTempDirectory("p003join").toFile();
        new File(root, "src/p").mkdirs();
        // Base's own superclass is not on the class path, so the hidden java.lang.Object is never asked for
        FileWriter base = new FileWriter(new File(root, "src/p/Base.java"));
        base.write("package p;\npublic class Base extends Missing { }\n");
        base.close();
        FileWriter sub = new FileWriter(new File(root, "src/p/Sub.java"));
        sub.write("package p;\npublic class Sub extends Base { }\n");
        sub.close();
        Session session = new Session(new Folder());
        Session.callSetTables(session, new String[][] {{"src"}}, new String[0][], new String[0][]);
        Session.callApplyPending(session);
        EventSource types = Session.eventSourceOf(session);
        try {
            types.initialize();
        } catch (NullPointerException hiddenNames) {
        }

        ClassSymbol baseClass = types.lookupClass(types.getRootPackage(), "p/Base");
        ClassSymbol subClass = types.lookupClass(types.getRootPackage(), "p/Sub");
        assertEquals(baseClass, ((TypeNode) types.getBooleanType()).deriveBinaryTypes(subClass, baseClass).getResultType());
        // a char and an int constant that fits: the result is a char, the constant's own type is kept as the value type
        assertEquals(types.getIntType(), ((TypeNode) types.getBooleanType()).deriveBinaryResult(types.parseChar("'a'"), types.pushInt(98)).getValueType());
    }

    @Test
    public void protectedMemberClassIsSeenFromItsOwnPackageOnly() throws Throwable {
        root = Files.createTempDirectory("p003protected").toFile();
        new File(root, "src/p").mkdirs();
        FileWriter outer = new FileWriter(new File(root, "src/p/Outer.java"));
        outer.write("package p;\npublic class Outer extends Missing {\n    protected static class Inner { }\n}\n");
        outer.close();
        Session session = new Session(new Folder());
        Session.callSetTables(session, new String[][] {{"src"}}, new String[0][], new String[0][]);
        Session.callApplyPending(session);
        EventSource types = Session.eventSourceOf(session);
        try {
            types.initialize();
        } catch (NullPointerException hiddenNames) {
        }

        ClassSymbol outerClass = types.lookupClass(types.getRootPackage(), "p/Outer");
        ClassSymbol inner = types.lookupClass(outerClass, "p/Outer$Inner");
        assertEquals(3, inner.getModifiers());
        assertTrue(inner.isVisibleTo(inner.getRoot()));
        assertFalse(inner.isVisibleTo(types.getRootPackage()));
    }

    @Test
    public void reportNamesWhatItIsAbout() {
        final Vector messages = new Vector();
        MessageWriter writer = new MessageWriter() {
            protected void visitRange(SourcePosition start, SourcePosition end, String text) {
                messages.addElement(text);
            }
        };
        writer.writeWarning(new SourcePosition(3, 14), new SourcePosition(3, 18), "outer");
        assertTrue(((String) messages.elementAt(0)).indexOf("outer") >= 0);
    }

    /**
     * The message pass of a source opened in an editor (ResourceFetcher, as the
     * session's worker runs it) records in the document's model where members can be completed: after an
     * instance of a class and after an array. A pass that fails is run again by the worker, so a
     * fault shows as the time limit.
     */
    @Test(timeout = 60000)
    public void recordsWhereMembersCanBeCompleted() throws Throwable {
        root = Files.createTempDirectory("p003complete").toFile();
        new File(root, "src/p").mkdirs();
        FileWriter sample = new FileWriter(new File(root, "src/p/Names.java"));
        sample.write("package p;\n"
                + "public class Names {\n"
                + "    Names next;\n"
                + "    int count(Names[] all) {\n"
                + "        Names last = next.next;\n"
                + "        return all.length;\n"
                + "    }\n"
                + "}\n");
        sample.close();
        Session session = new Session(new Folder());
        Session.callSetTables(session, new String[][] {{"src"}}, new String[0][], new String[0][]);
        Session.callApplyPending(session);
        try {
            Session.eventSourceOf(session).initialize();
        } catch (NullPointerException hiddenNames) {
        }

        // the file opened in an editor (OperationQueue), then the worker's next round
        String[] path = {"src", "p", "Names.java"};
        Session.callEnable(session, path);
        Session.callApplyPending(session);
        DocumentModel model = session.getOrCreateEntry(path);
        assertTrue(model.setCursor(4, 25));   // next.
        assertTrue(model.setCursor(5, 18));   // all.
        assertFalse(model.setCursor(4, 26));
    }

    /**
     * The next message range after the caret (DocumentModel.startOfRange, as
     * DocumentTabs.findPreviousMatch asks for it) is found where it starts a later line at column 0;
     * the part of a range that only continues from the line above is not a start.
     */
    @Test
    public void findsTheNextRangeAtTheStartOfALaterLine() throws Exception {
        DocumentModel model = new DocumentModel(null);
        model.insertRange("a", 0, 5, 1, 3);
        model.insertRange("b", 2, 0, 2, 3);
        com.vallaren.util.Point2 next = model.startOfRange(0, 6);
        assertEquals(2, next.getX());
        assertEquals(0, next.getY());
    }

    private class Folder implements ResourceLoader {
        private File file(String[] path) {
            File file = root;
            for (int i = 0; i < path.length; i++) {
                file = new File(file, path[i]);
            }
            return file;
        }

        public String[] resolvePath(String[] path) {
            String[] names = file(path).list();
            return names != null ? names : new String[0];
        }

        public InputStream openStream(String[] path) throws IOException {
            return new FileInputStream(file(path));
        }

        public Reader openReader(String[] path) throws IOException {
            return new FileReader(file(path));
        }

        public Reader openRangeReader(String[] path, int line, int column) throws IOException {
            throw new IOException();
        }

        public boolean exists(String[] path) {
            return file(path).exists();
        }

        public void deleteResource(String[] path) {
        }

        public void clearCache(String[] path) {
        }
    }
}
