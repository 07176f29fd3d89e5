package com.vallaren.bytecode.insn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Test;

import com.vallaren.classfile.AttributeIterator;
import com.vallaren.classfile.BlockFactory;
import com.vallaren.classfile.ClassFile;
import com.vallaren.classfile.Constant;
import com.vallaren.classfile.MethodInfo;
import com.vallaren.classfile.MethodIterator;

/**
 * Job 27 through 001's class-file library: com.vallaren.classfile.ClassFile reads a class file
 * that the build produced; a method's code is disassembled into 001's instruction classes, and
 * assembled again by ClassFile.write.
 */
public class Part001ClassFileTest {

    private static MethodInfo method(ClassFile cf, String name) {
        for (MethodIterator it = cf.getMethods(); it.hasNext();) {
            MethodInfo m = it.next();
            if (m.getName().equals(name))
                return m;
        }
        return null;
    }

    private static Constant firstAttribute(MethodInfo m) {
        AttributeIterator it = m.getAttributes();
        assertTrue(it.hasNext());
        return it.next();
    }

    private static List<Integer> opcodes(ClassFile cf, String name) {
        DataBlock code = (DataBlock) firstAttribute(method(cf, name));
        List<Integer> ops = new ArrayList<Integer>();
        NodeCursor cursor = code.getTree().cursor();
        while (true) {
            ops.add(cursor.getValue().getOpcode());
            if (cursor.isAtHead())
                break;
            cursor.moveNext();
        }
        return ops;
    }

    @Test
    public void readsAClassFileOfTheBuild() throws Exception {
        InputStream in = getClass().getResourceAsStream("/com/vallaren/checksum/Primes.class");
        assertNotNull(in);
        ClassFile cf = new ClassFile(in);
        assertEquals("com/vallaren/checksum/Primes", cf.getClassName());
        // the field named sourceFile holds the super class
        assertEquals("java/lang/Object", cf.getSourceFile());
        assertTrue(cf.getConstantPool().isPublic());
        assertTrue(cf.getConstantPool().isFinal());
        assertEquals(2, cf.getMethodCount());
        MethodInfo isPrime = method(cf, "isPrime");
        assertNotNull(isPrime);
        assertEquals("(I)Z", isPrime.getDescriptor());
        assertNotNull(method(cf, "<init>"));
    }

    private static byte[] compile() throws Exception {
        File dir = Files.createTempDirectory("p001cf").toFile();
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
                + "    long l = 123456789012L; double d = 2.5;\n"
                + "    int[][] grid = new int[2][3];\n"
                + "    try { count++; Object[] arr = new String[1]; b.append(arr.length); }\n"
                + "    catch (RuntimeException e) { b.append(e); }\n"
                + "    return b.append(l).append(d).append(grid.length).toString();\n"
                + "  }\n"
                + "}\n");
        w.close();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        assertEquals(0, javac.run(null, null, null, "--release", "8", "-g:none", "-d", dir.getPath(), src.getPath()));
        return Files.readAllBytes(new File(dir, "Sample.class").toPath());
    }

    @Test
    public void disassemblesAndAssemblesCode() throws Exception {
        byte[] bytes = compile();
        // the code attribute's name as the class file spells it, taken from a first plain read
        ClassFile plain = new ClassFile(new ByteArrayInputStream(bytes));
        String codeName = firstAttribute(method(plain, "sum")).getValue();

        BlockFactory factory = new BlockFactory();
        factory.register(codeName, DataBlock.class);
        ClassFile cf = new ClassFile(new DataInputStream(new ByteArrayInputStream(bytes)), factory);
        List<Integer> sum = opcodes(cf, "sum");
        // int s = 0; int i = 1;
        assertEquals(Integer.valueOf(Opcodes.OPCODE_ICONST_0), sum.get(0));
        assertEquals(Integer.valueOf(Opcodes.OPCODE_ISTORE_1), sum.get(1));
        assertEquals(Integer.valueOf(Opcodes.OPCODE_ICONST_1), sum.get(2));
        assertEquals(Integer.valueOf(Opcodes.OPCODE_ISTORE_2), sum.get(3));
        assertTrue(sum.contains(Opcodes.OPCODE_TABLESWITCH));
        assertTrue(sum.contains(Opcodes.OPCODE_LOOKUPSWITCH));
        assertTrue(sum.contains(Opcodes.OPCODE_IINC));
        assertTrue(sum.contains(Opcodes.OPCODE_GOTO));
        assertEquals(Integer.valueOf(Opcodes.OPCODE_IRETURN), sum.get(sum.size() - 1));
        List<Integer> describe = opcodes(cf, "describe");
        assertTrue(describe.contains(Opcodes.OPCODE_MULTIANEWARRAY));
        assertTrue(describe.contains(Opcodes.OPCODE_CHECKCAST));
        assertTrue(describe.contains(Opcodes.OPCODE_ANEWARRAY));
        assertTrue(describe.contains(Opcodes.OPCODE_LDC));
        assertTrue(describe.contains(Opcodes.OPCODE_GETFIELD));
        assertTrue(describe.contains(Opcodes.OPCODE_PUTFIELD));
        assertTrue(describe.contains(Opcodes.OPCODE_INVOKEVIRTUAL));

        // assemble: write the class, read it back under the name the code attribute was written with
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cf.write(out);
        ClassFile plainAgain = new ClassFile(new DataInputStream(new ByteArrayInputStream(out.toByteArray())),
                new BlockFactory());
        assertEquals("Sample", plainAgain.getClassName());
        BlockFactory again = new BlockFactory();
        again.register(firstAttribute(method(plainAgain, "sum")).getValue(), DataBlock.class);
        ClassFile back = new ClassFile(new DataInputStream(new ByteArrayInputStream(out.toByteArray())), again);
        assertEquals(sum, opcodes(back, "sum"));
        assertEquals(describe, opcodes(back, "describe"));
        assertEquals(opcodes(cf, "<init>"), opcodes(back, "<init>"));
    }
}
