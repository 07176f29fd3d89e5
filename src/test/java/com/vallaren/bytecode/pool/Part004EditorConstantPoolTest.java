package com.vallaren.bytecode.pool;

import static org.junit.Assert.assertEquals;

import com.vallaren.classfile.TaggedValue;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.junit.Test;

/** Job 27: a constant pool written by ConstantPoolBuilder reads back through ConstantPool. */
public class Part004EditorConstantPoolTest {

    @Test
    public void writtenPoolReadsBack() throws Exception {
        ConstantPoolBuilder builder = new ConstantPoolBuilder();
        builder.putMethodRef("java/lang/Object", "<init>", "()V");
        builder.putFieldRef("p/A", "count", "I");
        builder.putValue(new TaggedValue(42L));
        builder.putValue(new TaggedValue("hi"));
        builder.putValue(new TaggedValue(7));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        builder.writeTo(new DataOutputStream(bytes));

        ConstantPool pool = new ConstantPool(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        MethodRef method = pool.getMethodRef(builder.addMethodRef("java/lang/Object", "<init>", "()V"));
        assertEquals("java/lang/Object", method.getClassName());
        assertEquals("<init>", method.getName());
        assertEquals("()V", method.getDescriptor());
        MemberRef field = pool.getFieldRef(builder.addFieldRef("p/A", "count", "I"));
        assertEquals("count", field.getName());
        assertEquals("I", field.getDescriptor());
        // a long takes two slots; the entries after it must still be found
        assertEquals(42L, pool.getValue(builder.addValue(new TaggedValue(42L))).asLong());
        assertEquals("hi", pool.getValue(builder.addValue(new TaggedValue("hi"))).asString());
        assertEquals(7, pool.getValue(builder.addValue(new TaggedValue(7))).asInt());
    }
}
