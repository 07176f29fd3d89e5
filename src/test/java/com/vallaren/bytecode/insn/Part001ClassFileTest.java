package com.vallaren.bytecode.insn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.vallaren.classfile.AttributeIterator;
import com.vallaren.classfile.BlockFactory;
import com.vallaren.classfile.ClassFile;
import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.MethodInfo;
import com.vallaren.classfile.MethodIterator;
import com.vallaren.classfile.SampleClass;

/**
 * Through 001's class-file library: com.vallaren.classfile.ClassFile reads a class compiled
 * here; a method's code is disassembled into 001's instruction classes, and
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

    private static Attribute firstAttribute(MethodInfo m) {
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
    public void readsDisassemblesAndAssemblesAClass() throws Exception {
        byte[] bytes = SampleClass.compile();
        ClassFile plain = new ClassFile(new ByteArrayInputStream(bytes));
        assertEquals("Sample", plain.getClassName());
        // the field named sourceFile holds the super class
        assertEquals("java/lang/Object", plain.getSourceFile());
        assertTrue(plain.getConstantPool().isPublic());
        assertEquals(3, plain.getMethodCount());
        assertEquals("(I)I", method(plain, "sum").getDescriptor());
        // the code attribute's name as the class file spells it, taken from the plain read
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
