package com.vallaren.classfile.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Test;

import com.vallaren.classfile.ClassFile2;
import com.vallaren.classfile.ElementReader;
import com.vallaren.classfile.FieldCursor;
import com.vallaren.classfile.FieldInfo2;
import com.vallaren.classfile.RecordBase;

/**
 * Job 27 through 002's class-file library: ClassFile2 reads a class compiled here, and a
 * method's Code attribute is disassembled into 002's instruction classes.
 */
public class Part002ClassFileTest {

    private static byte[] compile() throws Exception {
        File dir = Files.createTempDirectory("p002cf").toFile();
        File src = new File(dir, "Sample.java");
        FileWriter w = new FileWriter(src);
        w.write("public class Sample {\n"
                + "  private int count;\n"
                + "  public static int sum(int n) {\n"
                + "    int s = 0;\n"
                + "    for (int i = 1; i <= n; i++) { if (i % 3 == 0) continue; s += i; }\n"
                + "    switch (n) { case 1: return -1; case 2: return -2; case 3: return -3; default: break; }\n"
                + "    switch (n) { case 100: return 1; case 10000: return 2; default: break; }\n"
                + "    return s;\n"
                + "  }\n"
                + "  public String describe(Object o) {\n"
                + "    StringBuffer b = new StringBuffer(\"x\");\n"
                + "    if (o instanceof String) b.append((String) o);\n"
                + "    int[][] grid = new int[2][3];\n"
                + "    try { count++; Object[] arr = new String[1]; b.append(arr.length); }\n"
                + "    catch (RuntimeException e) { b.append(e); }\n"
                + "    return b.append(grid.length).toString();\n"
                + "  }\n"
                + "}\n");
        w.close();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        assertEquals(0, javac.run(null, null, null, "--release", "8", "-d", dir.getPath(), src.getPath()));
        return Files.readAllBytes(new File(dir, "Sample.class").toPath());
    }

    // 002's ClassFile2 keeps the methods as FieldInfo2 (its getMethodIterator)
    private static FieldInfo2 method(ClassFile2 cf, String name) {
        for (FieldCursor it = cf.getMethodIterator(); it.hasNext();) {
            FieldInfo2 m = it.next();
            if (m.getName().equals(name))
                return m;
        }
        return null;
    }

    private static List<Integer> opcodes(CodeAttribute code) {
        List<Integer> ops = new ArrayList<Integer>();
        InstructionIterator it = code.getInstructions().iterator();
        for (it.reset(); !it.isLast(); it.advance())
            ops.add(it.current().getOpcode());
        ops.add(it.current().getOpcode());
        return ops;
    }

    @Test
    public void readsAClassAndDisassemblesAMethod() throws Exception {
        byte[] bytes = compile();
        ClassFile2 plain = new ClassFile2(new ByteArrayInputStream(bytes));
        assertEquals("Sample", plain.getClassName());
        assertEquals("java/lang/Object", plain.getSuperName());
        FieldInfo2 sum = method(plain, "sum");
        assertNotNull(sum);
        assertEquals("(I)I", sum.getDescriptor());
        // the Code attribute is kept raw by the plain reader; its name as the class file spells it
        String codeName = sum.getCode().next().getKey();

        ElementReader reader = new ElementReader();
        reader.register(codeName, CodeAttribute.class);
        ClassFile2 cf = new ClassFile2(new DataInputStream(new ByteArrayInputStream(bytes)), reader);
        RecordBase record = method(cf, "sum").getCode().next();
        assertTrue(record instanceof CodeAttribute);
        List<Integer> ops = opcodes((CodeAttribute) record);
        // int s = 0; int i = 1;
        assertEquals(Integer.valueOf(Opcodes.ICONST_0), ops.get(0));
        assertEquals(Integer.valueOf(Opcodes.ISTORE_1), ops.get(1));
        assertEquals(Integer.valueOf(Opcodes.ICONST_1), ops.get(2));
        assertEquals(Integer.valueOf(Opcodes.ISTORE_2), ops.get(3));
        assertTrue(ops.contains(Opcodes.IINC));
        assertTrue(ops.contains(Opcodes.IF_ICMPGT));
        assertTrue(ops.contains(Opcodes.TABLESWITCH));
        assertTrue(ops.contains(Opcodes.LOOKUPSWITCH));
        assertTrue(ops.contains(Opcodes.GOTO));
        assertEquals(Integer.valueOf(Opcodes.IRETURN), ops.get(ops.size() - 1));

        List<Integer> describe = opcodes((CodeAttribute) method(cf, "describe").getCode().next());
        assertTrue(describe.contains(Opcodes.NEW));
        assertTrue(describe.contains(Opcodes.LDC));
        assertTrue(describe.contains(Opcodes.INSTANCEOF));
        assertTrue(describe.contains(Opcodes.CHECKCAST));
        assertTrue(describe.contains(Opcodes.MULTIANEWARRAY));
        assertTrue(describe.contains(Opcodes.ANEWARRAY));
        assertTrue(describe.contains(Opcodes.GETFIELD));
        assertTrue(describe.contains(Opcodes.PUTFIELD));
        assertTrue(describe.contains(Opcodes.INVOKEVIRTUAL));
        assertTrue(describe.contains(Opcodes.INVOKESPECIAL));
        assertEquals(Integer.valueOf(Opcodes.ARETURN), describe.get(describe.size() - 1));
    }
}
