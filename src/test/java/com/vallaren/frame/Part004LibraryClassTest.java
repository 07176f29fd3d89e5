package com.vallaren.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Test;

import com.vallaren.bytecode.insn.NameListAttribute;
import com.vallaren.classfile.BlockFactory;
import com.vallaren.classfile.InnerClassesAttribute;
import com.vallaren.constants.ClassNode;
import com.vallaren.constants.MethodInfo;
import com.vallaren.constants.TypeResolver;

/**
 * Library classes: a class looked up in the type model is read from its class file under
 * a library folder, with its methods' thrown classes, and its nested class is read in turn.
 */
public class Part004LibraryClassTest {

    private static File classes;

    /** The class files of the library folder "lib". */
    private static class Loader implements ResourceLoader {
        private File file(String[] path) {
            File f = classes;
            for (int i = 1; i < path.length; i++)
                f = new File(f, path[i]);
            return f;
        }
        public String[] resolvePath(String[] path) { return path; }
        public InputStream openStream(String[] path) throws IOException {
            return new ByteArrayInputStream(Files.readAllBytes(file(path).toPath()));
        }
        public Reader openReader(String[] path) throws IOException { throw new IOException(); }
        public Reader openRangeReader(String[] path, int line, int column) throws IOException { throw new IOException(); }
        public boolean exists(String[] path) { return path[0].equals("lib") && file(path).exists(); }
        public void deleteResource(String[] path) { }
        public void clearCache(String[] path) { }
    }

    @Test
    public void readsALibraryClassAndItsNestedClass() throws Throwable {
        classes = Files.createTempDirectory("lib").toFile();
        File src = new File(classes, "Lib.java");
        FileWriter w = new FileWriter(src);
        w.write("package p;\n"
                + "public class Lib {\n"
                + "  public final void open() throws java.io.IOException, InterruptedException { }\n"
                + "  public static class Node { public void run() { } }\n"
                + "}\n");
        w.close();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        assertEquals(0, javac.run(null, null, null, "--release", "8", "-d", classes.getPath(), src.getPath()));
        // the attribute names are the class-file format's
        BlockFactory.INSTANCE.register("InnerClasses", InnerClassesAttribute.class);
        BlockFactory.INSTANCE.register("Exceptions", NameListAttribute.class);

        ResourceManager manager = new ResourceManager(new Loader());
        manager.setRules(new String[0][], new String[][] {{"lib"}}, new String[0][]);
        ResourceManager.checkAndReload(manager);
        TypeResolver resolver = ResourceManager.getRefresher(manager);
        try {
            resolver.initialize();
        } catch (NullPointerException e) {
            // the java.lang class names are hidden: initialize stops after the root package is made
        }

        ClassNode lib = resolver.resolveTypeName(resolver.getRootPackage(), "p/Lib");
        MethodInfo open = lib.findMethods("open")[0];
        assertEquals(2, open.getExceptionCount());
        assertTrue(open.isSynthetic());

        ClassNode node = lib.getOrCreateChild("Node");
        assertEquals(1, node.findMethods("run").length);
        assertTrue(node.isLocked());
    }
}
