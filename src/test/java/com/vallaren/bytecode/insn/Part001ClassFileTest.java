package com.vallaren.bytecode.insn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Test;

import com.vallaren.checksum.CheckedDataInput;
import com.vallaren.checksum.CheckedDataOutput;
import com.vallaren.classfile.AttributeIterator;
import com.vallaren.classfile.BlockFactory;
import com.vallaren.classfile.ClassFile;
import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.MethodInfo;
import com.vallaren.classfile.MethodIterator;
import com.vallaren.classfile.RawAttribute;
import com.vallaren.classfile.SampleClass;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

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

    @Test
    public void firstIsTheInstructionAddedFirst() {
        NodeList list = new NodeList();
        list.add(InstructionConstants.ICONST_0);
        list.add(InstructionConstants.IRETURN);
        assertSame(InstructionConstants.ICONST_0, list.first());
    }

    private static byte[] written(Instruction insn) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        insn.write(new CheckedDataOutput(out), null, null);
        return out.toByteArray();
    }

    @Test
    public void iincOutsideTheSignedByteRangeIsWide() throws Exception {
        IincInstruction up = new IincInstruction(1, 200);
        assertEquals(6, up.computeSize(0));
        assertArrayEquals(new byte[] {(byte) 0xc4, (byte) 0x84, 0, 1, 0, (byte) 200}, written(up));
        IincInstruction down = new IincInstruction(1, -200);
        assertEquals(6, down.computeSize(0));
        assertArrayEquals(new byte[] {(byte) 0xc4, (byte) 0x84, 0, 1, (byte) 0xff, 0x38}, written(down));
    }

    private static Object operand(byte[] code, String field) throws Exception {
        Instruction insn = InstructionReader.readInstruction(new CheckedDataInput(new ByteArrayInputStream(code)),
                null, new LabelTable(code.length));
        assertArrayEquals(code, written(insn));
        Field f = insn.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(insn);
    }

    @Test
    public void readsSignedBytePushAndIncrements() throws Exception {
        // bipush -1; iinc 1 -1; wide iinc 1 -200
        assertEquals(-1, operand(new byte[] {0x10, (byte) 0xff}, "value"));
        assertEquals(-1, operand(new byte[] {(byte) 0x84, 1, (byte) 0xff}, "constant"));
        assertEquals(-200, operand(new byte[] {(byte) 0xc4, (byte) 0x84, 0, 1, (byte) 0xff, 0x38}, "constant"));
    }

    /** start, end and handler offset of each exception table entry of a plainly read method, in order */
    private static List<Integer> handlers(ClassFile plain, String name) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ((RawAttribute) firstAttribute(method(plain, name))).writeBody(new DataOutputStream(body), null);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body.toByteArray()));
        in.skipBytes(4);
        in.skipBytes(in.readInt());
        List<Integer> table = new ArrayList<Integer>();
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            table.add(in.readUnsignedShort());
            table.add(in.readUnsignedShort());
            table.add(in.readUnsignedShort());
            in.readUnsignedShort();
        }
        return table;
    }

    @Test
    public void keepsTheOrderOfNestedHandlers() throws Exception {
        String[] types = {"IllegalStateException", "RuntimeException", "Exception", "Throwable"};
        StringBuilder src = new StringBuilder("public class Nested {\n  public static int depth(int n) {\n");
        for (int i = 0; i < types.length; i++)
            src.append("try {\n");
        src.append("if (n > 0) throw new IllegalStateException(); return 0;\n");
        for (int i = 0; i < types.length; i++)
            src.append("} catch (").append(types[i]).append(" e) { return ").append(i + 1).append("; }\n");
        src.append("  }\n}\n");
        File dir = Files.createTempDirectory("nested").toFile();
        File java = new File(dir, "Nested.java");
        FileWriter w = new FileWriter(java);
        w.write(src.toString());
        w.close();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-d",
                dir.getPath(), java.getPath()));
        byte[] bytes = Files.readAllBytes(new File(dir, "Nested.class").toPath());

        ClassFile plain = new ClassFile(new DataInputStream(new ByteArrayInputStream(bytes)), new BlockFactory());
        List<Integer> order = handlers(plain, "depth");
        // each try also covers the handlers of the tries inside it
        assertTrue(order.size() > 3 * types.length);
        BlockFactory factory = new BlockFactory();
        factory.register(firstAttribute(method(plain, "depth")).getValue(), DataBlock.class);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ClassFile(new DataInputStream(new ByteArrayInputStream(bytes)), factory).write(out);
        ClassFile back = new ClassFile(new DataInputStream(new ByteArrayInputStream(out.toByteArray())),
                new BlockFactory());
        assertEquals(order, handlers(back, "depth"));
    }

    @Test
    public void skipListTakesKeysAtEveryLevel() {
        // with probability 1 every new key is given the highest level
        com.vallaren.checksum.SkipListDictionary d = new com.vallaren.checksum.SkipListDictionary(
                new com.vallaren.checksum.IntegerOrderComparator(), 1.0, 4);
        d.put(Integer.valueOf(2), "two");
        d.put(Integer.valueOf(1), "one");
        assertEquals(2, d.size());
        assertEquals("one", d.get(Integer.valueOf(1)));
        assertEquals("two", d.get(Integer.valueOf(2)));
    }

    @Test
    public void writesAFieldMadeInCode() throws Exception {
        com.vallaren.classfile.FieldInfo f = new com.vallaren.classfile.FieldInfo("count", "I", new com.vallaren.classfile.FieldAccessFlags());
        com.vallaren.classfile.constant.ConstantPoolBuilder pool = new com.vallaren.classfile.constant.ConstantPoolBuilder();
        f.collectConstants(pool);
        pool.writeTo(new java.io.DataOutputStream(new ByteArrayOutputStream()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        f.write(new java.io.DataOutputStream(out), pool);
        // flags, name, descriptor, no attributes
        assertEquals(8, out.size());
    }

    @Test
    public void writesABooleanFieldConstantAsAnInt() throws Exception {
        com.vallaren.classfile.FieldInfo f = new com.vallaren.classfile.FieldInfo("on", "Z", new com.vallaren.classfile.FieldAccessFlags());
        f.addAttribute(new com.vallaren.classfile.ConstantValueAttribute(new com.vallaren.classfile.ConstantValue(true)));
        ConstantPoolBuilder pool = new ConstantPoolBuilder();
        f.collectConstants(pool);
        pool.writeTo(new java.io.DataOutputStream(new ByteArrayOutputStream()));
        // the pool holds the value as the int 1
        assertTrue(pool.addEntry(new com.vallaren.classfile.ConstantValue(1)) > 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        f.write(new java.io.DataOutputStream(out), pool);
        // flags, name, descriptor, one attribute: name, length and the constant's index
        assertEquals(16, out.size());
    }

    @Test
    public void poolMatchesEntriesByTheirText() throws Exception {
        com.vallaren.classfile.constant.ConstantPoolBuilder pool = new com.vallaren.classfile.constant.ConstantPoolBuilder();
        pool.putClass(new String("a/B"));
        pool.putMethodRef(new String("a/B"), new String("run"), new String("()V"));
        pool.addRaw(new com.vallaren.classfile.ConstantValue("text"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pool.writeTo(new java.io.DataOutputStream(out));
        // class, method ref, name and type, string and the four texts: a count of 9
        assertEquals(9, new DataInputStream(new ByteArrayInputStream(out.toByteArray())).readUnsignedShort());
        assertTrue(pool.addClass(new String("a/B")) > 0);
        assertTrue(pool.addMethodRef(new String("a/B"), new String("run"), new String("()V")) > 0);
        assertTrue(pool.indexOf(new com.vallaren.classfile.constant.NameAndType(new String("run"), new String("()V"))) > 0);
        assertTrue(pool.addEntry(new com.vallaren.classfile.ConstantValue("text")) > 0);
    }

    @Test
    public void codeLengthCountsAGotoWidenedInALongMethod() throws Exception {
        // a goto back over more than 32767 bytes of code needs the wide offset
        NodeList code = new NodeList();
        code.add(InstructionConstants.NOP);
        Target start = code.last();
        for (int i = 0; i < 33000; i++)
            code.add(InstructionConstants.NOP);
        code.add(new BranchInsn(start));
        code.add(InstructionConstants.RETURN);
        CodeLayout layout = new CodeLayout();
        int length = layout.layout(code, new ConstantPoolBuilder());
        DataBlock block = new DataBlock();
        block.setTree(code);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        block.write(new DataOutputStream(out), new ConstantPoolBuilder(), layout);
        assertEquals(out.size(), length);
        assertEquals(length, layout.getOffset(new NullTarget()));
        // the wide form is goto_w with a four-byte offset
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
        in.skipBytes(33001);
        assertEquals(Opcodes.OPCODE_GOTO_W, in.readUnsignedByte());
        assertEquals(-33001, in.readInt());
        assertEquals(Opcodes.OPCODE_RETURN, in.readUnsignedByte());
    }

    @Test
    public void codeLengthCountsAGotoJustOutOfReachForward() throws Exception {
        // goto at 0 to offset 32768: the offset, counted from the opcode, no longer fits a short
        NodeList code = new NodeList();
        BranchInsn jump = new BranchInsn(null);
        code.add(jump);
        for (int i = 0; i < 32766; i++)
            code.add(InstructionConstants.NOP);
        jump.setLabel(code.last());
        code.add(InstructionConstants.RETURN);
        CodeLayout layout = new CodeLayout();
        int length = layout.layout(code, new ConstantPoolBuilder());
        DataBlock block = new DataBlock();
        block.setTree(code);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        block.write(new DataOutputStream(out), new ConstantPoolBuilder(), layout);
        assertEquals(32772, length);
        assertEquals(out.size(), length);
    }
}
