package com.vallaren.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.vallaren.io.fs.ResourceManager;
import com.vallaren.format.FormatterEngine;
import com.vallaren.o3.compiler.LayeredRenderList;
import com.vallaren.rangemap.LineSegment;
import com.vallaren.ui.tree.DocumentView;
import com.vallaren.ui.tree.TreeModelPanel;
import java.io.StringReader;
import org.junit.Test;

/**
 * The outline of the current file. The engine's parse of an open document
 * (grid.TreeBuilder, as PipelineDriver.onFailure runs it) fills the document's Grid with the
 * declared types and, under each, its fields, constructors, methods and nested types at the
 * positions of their names, which the outline panel lists.
 */
public class Part002OutlineTest {

    @Test
    public void parseFillsTheOutline() throws Exception {
        SessionManager sessions = new SessionManager(new FormatterEngine(new ResourceManager()));
        String[] path = { "src", "Sample.java" };
        PipelineDriver driver = new PipelineDriver(sessions, path);
        ArrayAppender env = SessionManager.getHelper(sessions);
        // as grid.TaskWorker does first; the built-in classes' names are hidden strings
        // (evaluator/TypeEnvironment.java:711-717), so this stops with a NullPointerException
        // at :723, after the package tree and the primitive types are set up
        try {
            env.initialize();
        } catch (NullPointerException hiddenNames) {
        }
        Grid grid = sessions.getOwner(path);
        grid.clearPending();
        new TreeBuilder(driver).parse(env, new StringReader("public class Sample {\n"
                + "  int count;\n"
                + "  Sample() {}\n"
                + "  int sum(int n) { return n; }\n"
                + "  static class Inner { boolean flag; }\n"
                + "}\n"), new LayeredRenderList(), new String[][] { { "Sample" } });
        grid.commitPending();

        assertEquals(1, grid.entryCount());
        Group sample = grid.getEntry(0);
        assertEquals("Sample", sample.getName());
        assertEquals(4, sample.childCount());
        assertEquals("count", sample.getChild(0).getName());
        assertEquals(Caption.class, sample.getChild(1).getClass());
        assertEquals(Title.class, sample.getChild(2).getClass());
        assertEquals("sum", sample.getChild(2).getName());
        assertEquals("Inner", sample.getChild(3).getName());
        // the name "sum": row 3 (0-based), columns 6 to 8
        LineSegment sum = grid.locate(sample.getChild(2));
        assertEquals(3, sum.getX1());
        assertEquals(6, sum.getY1());
        assertEquals(8, sum.getY2());
    }

    /**
     * The outline panel of a document (as EditorTabs makes it) gets past the UI update that
     * JPanel's constructor calls before the panel's options menu is set; it stops later, where
     * its scroll pane loads a class by a hidden name (scroll/Viewport.java:108).
     */
    @Test
    public void outlinePanelGetsPastItsUiUpdate() throws Exception {
        try {
            new TreeModelPanel(null, new DocumentView(new StringReader("class A {}\n")));
        } catch (Throwable stop) {
            for (StackTraceElement at : stop.getStackTrace()) {
                assertFalse(stop.toString(), at.getMethodName().equals("updateUI"));
            }
        }
    }
}
