package com.vallaren.classfile.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.vallaren.classfile.ClassFile2;
import com.vallaren.classfile.ElementReader;
import com.vallaren.classfile.FieldCursor;
import com.vallaren.classfile.FieldInfo2;
import com.vallaren.classfile.RecordBase;
import com.vallaren.classfile.SampleClass;

/**
 * Job 27 through 002's class-file library: ClassFile2 reads a class compiled here, and a
 * method's Code attribute is disassembled into 002's instruction classes, and ClassFile2.write
 * assembles the class again.
 */
public class Part002ClassFileTest {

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
        byte[] bytes = SampleClass.compile();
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

    private static ClassFile2 readWithCode(byte[] bytes) throws Exception {
        // a plain reader registers nothing: every attribute is kept raw, under the name it is written with
        ClassFile2 plain = new ClassFile2(new DataInputStream(new ByteArrayInputStream(bytes)), new ElementReader());
        ElementReader reader = new ElementReader();
        reader.register(method(plain, "sum").getCode().next().getKey(), CodeAttribute.class);
        return new ClassFile2(new DataInputStream(new ByteArrayInputStream(bytes)), reader);
    }

    @Test
    public void assemblesTheClassAgain() throws Exception {
        ClassFile2 cf = readWithCode(SampleClass.compile());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cf.write(out);
        ClassFile2 back = readWithCode(out.toByteArray());
        assertEquals("Sample", back.getClassName());
        for (String name : new String[] {"<init>", "sum", "describe"})
            assertEquals(opcodes((CodeAttribute) method(cf, name).getCode().next()),
                    opcodes((CodeAttribute) method(back, name).getCode().next()));
    }
}
