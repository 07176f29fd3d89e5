package com.vallaren.bytecode.instruction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.vallaren.bytecode.classfile.ExceptionTable;
import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.AttributeReader;
import com.vallaren.classfile.ConstantTable;
import com.vallaren.classfile.SampleClass;

/**
 * Job 27 through 004's class-file library: a class compiled here is read with 004's ConstantPool
 * and AttributeReader (004 has no class of its own for the class-file frame, so the test walks the
 * frame), and a method's code attribute is disassembled into 004's instruction classes and
 * assembled again, its constant pool written by ConstantPoolBuilder and read back through ConstantPool.
 */
public class Part004ClassFileTest {

    /** Reads the class-file frame; returns each method's first attribute by method name. */
    private static Map<String, Attribute> methods(byte[] bytes, AttributeReader reader, List<String> names)
            throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        assertEquals(0xCAFEBABE, in.readInt());
        in.readUnsignedShort();
        in.readUnsignedShort();
        ConstantPool pool = new ConstantPool(in);
        in.readUnsignedShort();
        names.add(pool.getString(in.readUnsignedShort()));
        names.add(pool.getString(in.readUnsignedShort()));
        int interfaces = in.readUnsignedShort();
        for (int i = 0; i < interfaces; i++)
            in.readUnsignedShort();
        int fields = in.readUnsignedShort();
        for (int i = 0; i < fields; i++) {
            in.readUnsignedShort();
            in.readUnsignedShort();
            in.readUnsignedShort();
            reader.readEntries(in, pool);
        }
        Map<String, Attribute> result = new HashMap<String, Attribute>();
        int methods = in.readUnsignedShort();
        for (int i = 0; i < methods; i++) {
            in.readUnsignedShort();
            String name = pool.getText(in.readUnsignedShort());
            in.readUnsignedShort();
            ExceptionTable attributes = reader.readEntries(in, pool);
            ConstantTable table = attributes.getTable();
            assertTrue(table.hasNext());
            result.put(name, table.next());
        }
        return result;
    }

    private static List<Integer> opcodes(CodeAttribute code) {
        List<Integer> ops = new ArrayList<Integer>();
        InstructionIterator it = code.getInstructions().iterator();
        for (it.reset(); !it.isLast(); it.advance())
            ops.add(it.current().getOpcode());
        ops.add(it.current().getOpcode());
        return ops;
    }

    private static AttributeReader codeReader(byte[] bytes, List<String> names) throws Exception {
        Map<String, Attribute> plain = methods(bytes, new AttributeReader(), names);
        assertNotNull(plain.get("sum"));
        // unregistered attributes are kept raw; the code attribute's name as the class file spells it
        AttributeReader reader = new AttributeReader();
        reader.register(plain.get("sum").getTypeName(), CodeAttribute.class);
        return reader;
    }

    @Test
    public void readsAClassAndDisassemblesAMethod() throws Exception {
        byte[] bytes = SampleClass.compile();
        List<String> names = new ArrayList<String>();
        Map<String, Attribute> read = methods(bytes, codeReader(bytes, names), new ArrayList<String>());
        assertEquals("Sample", names.get(0));
        assertEquals("java/lang/Object", names.get(1));
        assertTrue(read.get("sum") instanceof CodeAttribute);
        List<Integer> sum = opcodes((CodeAttribute) read.get("sum"));
        // int s = 0; int i = 1;
        assertEquals(Integer.valueOf(3), sum.get(0));      // iconst_0
        assertEquals(Integer.valueOf(60), sum.get(1));     // istore_1
        assertEquals(Integer.valueOf(4), sum.get(2));      // iconst_1
        assertEquals(Integer.valueOf(61), sum.get(3));     // istore_2
        assertTrue(sum.contains(132));                     // iinc
        assertTrue(sum.contains(163));                     // if_icmpgt
        assertTrue(sum.contains(170));                     // tableswitch
        assertTrue(sum.contains(171));                     // lookupswitch
        assertTrue(sum.contains(167));                     // goto
        assertEquals(Integer.valueOf(172), sum.get(sum.size() - 1)); // ireturn

        List<Integer> describe = opcodes((CodeAttribute) read.get("describe"));
        assertTrue(describe.contains(187));                // new
        assertTrue(describe.contains(18));                 // ldc
        assertTrue(describe.contains(193));                // instanceof
        assertTrue(describe.contains(192));                // checkcast
        assertTrue(describe.contains(197));                // multianewarray
        assertTrue(describe.contains(189));                // anewarray
        assertTrue(describe.contains(180));                // getfield
        assertTrue(describe.contains(181));                // putfield
        assertTrue(describe.contains(182));                // invokevirtual
        assertTrue(describe.contains(183));                // invokespecial
        assertEquals(Integer.valueOf(176), describe.get(describe.size() - 1)); // areturn
    }

    @Test
    public void assemblesACodeAttributeAgain() throws Exception {
        byte[] bytes = SampleClass.compile();
        AttributeReader reader = codeReader(bytes, new ArrayList<String>());
        Map<String, Attribute> read = methods(bytes, reader, new ArrayList<String>());
        for (String name : new String[] {"<init>", "sum", "describe"}) {
            CodeAttribute code = (CodeAttribute) read.get(name);
            ConstantPoolBuilder builder = new ConstantPoolBuilder();
            code.registerStrings(builder);
            ByteArrayOutputStream pool = new ByteArrayOutputStream();
            builder.writeTo(new DataOutputStream(pool));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            code.write(new DataOutputStream(body), builder);

            CodeAttribute back = new CodeAttribute();
            back.read(reader, body.size(), new DataInputStream(new ByteArrayInputStream(body.toByteArray())),
                    new ConstantPool(new DataInputStream(new ByteArrayInputStream(pool.toByteArray()))));
            assertEquals(opcodes(code), opcodes(back));
        }
    }
}
