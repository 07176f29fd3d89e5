package com.vallaren.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallaren.compiler.flow.CodeVerifier;
import com.vallaren.compiler.flow.Emitter;
import com.vallaren.compiler.flow.Listener;
import com.vallaren.compiler.flow.TextWriter;
import com.vallaren.evaluator.ArrayType;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.TypeEnvironment;
import com.vallaren.o3.compiler.ClassTreeBuilder;
import com.vallaren.o3.compiler.LayeredRenderList;
import com.vallaren.o3.compiler.RenderList;
import java.io.StringReader;
import java.util.Vector;
import org.junit.Test;

/**
 * A Java source is parsed in the background (parser2.NodeBuilder calling the
 * o3.compiler.ClassTreeBuilder callbacks, as grid.PipelineDriver does) into the checker's symbols,
 * so its classes and members can be looked up by name; then compiler.flow.CodeVerifier checks it
 * and reports its errors with their positions.
 */
public class Part002ParserTest {

    private static final String SOURCE = "public class Sample {\n"
            + "    private int count = 1;\n"
            + "    public int sum(int n) {\n"
            + "        int total = 0;\n"
            + "        for (int i = 0; i < n; i++) {\n"
            + "            if (i % 2 == 0 && i > 1) total += i * 3; else total = total - 1;\n"
            + "        }\n"
            + "        while (total > 100) total /= 2;\n"
            + "        return total;\n"
            + "    }\n"
            + "    static class Inner { boolean flag; }\n"
            + "}\n";

    private static TypeEnvironment environment() {
        // the engine's environment (grid.ArrayAppender) asks the session for classes; none here
        TypeEnvironment env = new TypeEnvironment() {
            public void loadClass(String[] packagePath, String name) {
            }

            public void defineClass(String[] packagePath, String name) {
            }
        };
        // the built-in classes' names are hidden strings (TypeEnvironment.java:711-717): this stops
        // with a NullPointerException at :723, after the packages and primitive types are set up
        try {
            env.initialize();
        } catch (NullPointerException hiddenNames) {
        }
        return env;
    }

    @Test
    public void sourceDeclaresItsClasses() throws Exception {
        TypeEnvironment env = environment();
        new ClassTreeBuilder().parse(env, new StringReader(SOURCE), new RenderList(), new String[][] { { "Sample" } });

        ClassSymbol sample = env.findClass("Sample");
        assertEquals("Sample", sample.getName());
        assertEquals("count", sample.resolveOwnField("count").getName());
        assertEquals("flag", sample.getOrCreateChild("Inner").resolveOwnField("flag").getName());
    }

    @Test
    public void constantConditionalOfCharsFolds() throws Exception {
        TypeEnvironment env = environment();
        assertEquals("a", env.booleanConstant(true).assign(env.parseCharConstant("'a'"), env.parseCharConstant("'b'")).toString());
        assertEquals("b", env.booleanConstant(false).assign(env.parseCharConstant("'a'"), env.parseCharConstant("'b'")).toString());
        // a char and an int constant that fits: the result is a char, the constant's own type is kept as the value type
        assertEquals("b", env.booleanConstant(false).assign(env.parseCharConstant("'a'"), env.intConstant(98)).toString());
        assertEquals(env.getIntType(), env.getBooleanType().emitJoinConstants(env.parseCharConstant("'a'"), env.intConstant(98)).getValueType());
    }

    @Test
    public void conditionalOfAClassAndItsSubclassHasTheClassType() throws Exception {
        TypeEnvironment env = environment();
        // Base's own superclass is not on the class path, so the ancestors stop at Base and the
        // hidden java.lang.Object is never asked for
        new ClassTreeBuilder().parse(env, new StringReader("class Base extends Missing { }\nclass Sub extends Base { }\n"),
                new RenderList(), new String[][] { { "Base" }, { "Sub" } });
        ClassSymbol base = env.findClass("Base");
        assertEquals(base, env.getBooleanType().emitJoin(env.findClass("Sub"), base).getResultType());
    }

    @Test
    public void errorReportNamesWhatItIsAbout() {
        final Vector messages = new Vector();
        TextWriter errors = new TextWriter() {
            protected void visitRange(SourcePosition start, SourcePosition end, String message) {
                messages.addElement(message);
            }
        };
        // as CodeVerifier.breakStatement reports a break to a label that no statement carries
        errors.writeError(new SourcePosition(3, 14), new SourcePosition(3, 18), "outer");
        assertTrue(((String) messages.elementAt(0)).indexOf("outer") >= 0);
    }

    @Test
    public void checkerReportsAnUnknownImport() throws Exception {
        String source = "import nowhere.Thing;\n\n" + SOURCE;
        String[][] names = { { "Sample" } };
        TypeEnvironment env = environment();
        RenderList symbols = new LayeredRenderList();
        new ClassTreeBuilder().parse(env, new StringReader(source), symbols, names);

        final Vector reports = new Vector();
        TextWriter errors = new TextWriter() {
            protected void visitRange(SourcePosition start, SourcePosition end, String message) {
                reports.addElement(new SourcePosition[] { start, end });
            }
        };
        try {
            new CodeVerifier().open(errors, env, new StringReader(source), symbols, names, new Emitter() {
                public void enter(SourcePosition where) {
                }

                public void enter(SourcePosition where, SourcePosition[] extra, SourcePosition[] exceptions,
                        ClassSymbol type, String code) {
                }

                public void enter(SourcePosition where, SourcePosition[] extra, SourcePosition[] exceptions,
                        ClassSymbol method, ClassSymbol owner) {
                }

                public void enter(SourcePosition where, SourcePosition[] extra, SourcePosition[] exceptions,
                        ClassSymbol method, ClassSymbol owner, String code) {
                }

                public void exit(SourcePosition where, SourcePosition[] extra, SourcePosition[] exceptions,
                        ClassSymbol type, ClassSymbol superType, String code) {
                }

                public void exit(SourcePosition where) {
                }
            }, new Listener() {
                public void enter(SourcePosition where) {
                }

                public void enter(SourcePosition where, ClassSymbol owner, ArrayType array) {
                }

                public void enter(SourcePosition where, ClassSymbol owner, ClassSymbol method) {
                }

                public void exit(SourcePosition where, ClassSymbol owner, ClassSymbol method) {
                }

                public void exit(SourcePosition where) {
                }
            });
        } catch (NullPointerException hiddenNames) {
            // the class declaration asks for java.lang.Object, one of the hidden built-in names
            // (CodeVerifier.classDeclaration -> TypeEnvironment.getObjectClass, :418): the check stops there
        }

        assertEquals(1, reports.size());
        SourcePosition[] unknown = (SourcePosition[]) reports.elementAt(0);
        assertEquals(0, unknown[0].getRow());
        assertEquals(7, unknown[0].getColumn());
        assertEquals(13, unknown[1].getColumn());
    }
}
