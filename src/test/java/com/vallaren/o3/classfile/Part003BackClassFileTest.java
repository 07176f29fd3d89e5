package com.vallaren.o3.classfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Test;

import com.vallaren.util.StringEnumerator;

/**
 * Job 27, reading class files, through 003's class-file reader: a class compiled
 * here is read with the attribute registry the reader uses, and its name, super
 * class, interfaces, fields and methods come out as written.
 */
public class Part003BackClassFileTest {
    private static byte[] compile(String name, String source) throws Exception {
        File dir = Files.createTempDirectory("p003cf").toFile();
        File src = new File(dir, name + ".java");
        FileWriter w = new FileWriter(src);
        w.write(source);
        w.close();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        assertNotNull(javac);
        assertEquals(0, javac.run(null, null, null, "--release", "8", "-d", dir.getPath(), src.getPath()));
        return Files.readAllBytes(new File(dir, name + ".class").toPath());
    }

    @Test
    public void readsNameSuperInterfacesFieldsAndMethods() throws Exception {
        byte[] bytes = compile("Sample",
                "public class Sample implements Runnable {\n"
                + "  private int count = 3;\n"
                + "  static final long LIMIT = 7L;\n"
                + "  public void run() { count++; }\n"
                + "  public static int add(int a, int b) throws java.io.IOException { return a + b; }\n"
                + "}\n");
        ClassReader cr = new ClassReader(new DataInputStream(new ByteArrayInputStream(bytes)), NodeReader.INSTANCE);

        assertEquals("Sample", cr.getClassName());
        assertEquals("java/lang/Object", cr.getSuperName());
        assertTrue(cr.getAccessInfo().isPublic());
        assertFalse(cr.getAccessInfo().isInterface());
        StringEnumerator in = cr.getInterfaceNames();
        assertTrue(in.hasMore());
        assertEquals("java/lang/Runnable", in.nextString());
        assertFalse(in.hasMore());

        Set<String> fields = new HashSet<String>();
        for (FieldIterator it = cr.getFields(); it.hasNext();) {
            FieldInfo f = it.next();
            fields.add(f.getName() + " " + f.getDescriptor());
            if (f.getName().equals("LIMIT"))
                assertTrue(f.getFlags().isStatic() && f.getFlags().isFinal());
        }
        assertEquals(new HashSet<String>(java.util.Arrays.asList("count I", "LIMIT J")), fields);

        Set<String> methods = new HashSet<String>();
        for (MethodIterator it = cr.getMethods(); it.hasNext();) {
            MethodInfo m = it.next();
            methods.add(m.getName() + m.getDescriptor());
            if (m.getName().equals("add"))
                assertTrue(m.getFlags().isStatic() && m.getFlags().isPublic());
        }
        assertEquals(new HashSet<String>(java.util.Arrays.asList("<init>()V", "run()V", "add(II)I")), methods);
        assertEquals(3, cr.getMethodCount());
    }
}
