/*
 * Parses a Java class file from a stream into an editable model and writes the model back out. The
 * reading constructor consumes the format in order: magic, minor and major version, constant pool,
 * access flags, class and super names, interfaces, fields, methods and attributes, resolving names
 * through the ConstantPool read at the start. Writing builds a fresh ConstantPool2, registers
 * every name and member constant in it, writes it, and then writes the same sections using indices
 * from that pool. Fields, methods, interfaces and attributes live in tables that the add and
 * remove methods edit between reading and writing.
 */
package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.EnumerationCursor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ClassFile {
    private static final int MAGIC = 0xCAFEBABE;
    private static final boolean debug = false;
    // Variables
    private AccessFlags accessFlags;
    private RecordTable attributes;
    private String className;
    private ItemTable fields;
    private NameSet interfaces;
    private int majorVersion, minorVersion;
    private EntryTable methods;
    private String superName;

    public AccessFlags getAccessFlags() {
        return accessFlags;
    }

    public RecordIterator getAttributeIterator() {
        return attributes.iterator();
    }

    public MethodCursor getFieldIterator() {
        return fields.iterator();
    }

    public String getClassName() {
        return className;
    }

    public EnumerationCursor getInterfaces() {
        return interfaces.keys();
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public FieldCursor getMethodIterator() {
        return methods.iterator();
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public String getSuperName() {
        return superName;
    }

    public ClassFile(InputStream inStream) throws IOException, FormatException {
        this(new DataInputStream(inStream));
    }

    public ClassFile(DataInputStream inStream) throws IOException, FormatException {
    	this(inStream, ElementReader.instance);
    }

    /**
     * Starts with empty tables but with no access flags or class name; a model built this way
     * needs setAccessFlags and setClassName before write, which reads both.
     */
    public ClassFile() {
		fields = new ItemTable();
		methods = new EntryTable();
        interfaces = new NameSet();
        attributes = new RecordTable();
	}

	/**
	 * Any EOFException raised inside this block, whether by these reads or by the pool, tables and
	 * reader, is reported as FormatException, as are a wrong magic number and a ClassCastException
	 * from the name lookups.
	 */
	public ClassFile(DataInputStream inStream, ElementReader reader) throws IOException, FormatException {
		this();
        try {
            // Read the magic
            int magic = inStream.readInt();
            if (magic != MAGIC) {
                throw new FormatException(decodeText("") + Integer.toHexString(magic));
            }
            // Read the version numbers
            setVersion(inStream.readUnsignedShort(), inStream.readUnsignedShort());

            // Read the constant pool
            ConstantPool pool = new ConstantPool(inStream);
            // Read the access-flags
            this.accessFlags = new AccessFlags(inStream.readUnsignedShort());
            // Read the class-name
            try {
                // The names are resolved with getUtf8, and a ClassCastException from either lookup
                // is turned into FormatException below.
                this.className = pool.getUtf8(inStream.readUnsignedShort());
                // Read the super-class entries
                int superIdx = inStream.readUnsignedShort();
                // Index 0 means there is no superclass and leaves superName null; write maps null
                // back to 0.
                this.superName = ((superIdx == 0)
                                  ? null
                                  : pool.getUtf8(superIdx));
            } catch (ClassCastException e) {
                throw new FormatException(decodeText(""));
            }
            readInterfaces(inStream, pool);
            readFields(inStream, reader, pool);
            readMethods(inStream, reader, pool);
            
            // The attribute table read here replaces the empty one the no-arg constructor created.
            this.attributes = reader.readList(inStream, pool);
            // Any byte after the attributes is an error; end of stream is expected
            try {
                // A successful read means bytes remain after the last attribute, which is
                // rejected; only EOFException here counts as a clean end of input.
                inStream.readByte();
                throw new FormatException(decodeText(""));
            } catch (EOFException e) {
                ;
            }
        } catch (EOFException e) {
            throw new FormatException(decodeText(""));
        }
    }

    /**
     * Puts every constant the output will reference into the pool, the class and super names plus
     * whatever each interface, field, method and attribute adds, so the pool is complete before
     * write emits it.
     */
    private void registerConstants(ConstantPool2 cp) {
        cp.putClass(className);
        if (superName != null) {
            cp.putClass(superName);
        }
        interfaces.copyTo(cp);
        fields.apply(cp);
        methods.apply(cp);
        attributes.apply(cp);
    }

    /**
     * Each field is read as a MethodInfo and stored in the ItemTable; count is the 16-bit field
     * count from the stream.
     */
    private void readFields(DataInputStream inStream, ElementReader reader, ConstantPool pool) throws IOException, FormatException {
        int count = inStream.readUnsignedShort();
        for (int i = 0; i < count; ++i) {
            fields.addItem(new MethodInfo(inStream, reader, pool));
        }
    }

    private void readInterfaces(DataInputStream inStream, ConstantPool pool) throws IOException, FormatException {
        int count = inStream.readUnsignedShort();
        try {
            for (int i = 0; i < count; ++i) {
                int idx = inStream.readUnsignedShort();
                this.interfaces.add(pool.getUtf8(idx));
            }
        } catch (ClassCastException e) {
            throw new FormatException(decodeText(""));
        }
    }

    /**
     * Each method is read as a FieldInfo and stored in the EntryTable.
     */
    private void readMethods(DataInputStream inStream, ElementReader reader, ConstantPool pool) throws IOException, FormatException {
        int count = inStream.readUnsignedShort();
        for (int i = 0; i < count; ++i) {
            methods.addEntry(new FieldInfo(inStream, reader, pool));
        }
    }

    /**
     * The argument must also be a RecordBase, otherwise the cast throws ClassCastException.
     */
    public void addAttribute(Attributable attr) {
         attributes.addRecord((RecordBase) attr);
    }

    public void addField(MethodInfo method) {
        fields.addItem(method);
    }

    public void addInterface(String interf) {
        interfaces.add(interf);
    }

    public void addMethod(FieldInfo method) {
        methods.addEntry(method);
    }

    public void removeAttribute(Attributable attr) {
        attributes.removeRecord((RecordBase) attr);
    }

    public void removeField(MethodInfo method) {
        fields.removeItem(method);
    }

    public void removeInterface(String interf) {
        interfaces.remove(interf);
    }

    public void removeMethod(FieldInfo method) {
        methods.removeEntry(method);
    }

    public void setAccessFlags(AccessFlags flags) {
        this.accessFlags = flags;
    }

    public void setSuperName(String sName) {
        superName = sName;
    }

    public void setClassName(String cName) {
        className = cName;
    }

    /**
     * Minor comes first, then major, the same order in which the class file stores them.
     */
    public void setVersion(int minorVersion, int majorVersion) {
        this.minorVersion = minorVersion;
        this.majorVersion = majorVersion;
    }

    public void write(OutputStream outStream) throws IOException {
        write(new DataOutputStream(outStream));
    }

    /**
     * The pool precedes the access flags and names in the format, so registerConstants must run
     * before it is written; versions and counts go out through writeShort, which keeps only their
     * low 16 bits.
     */
    public void write(DataOutputStream outStream) throws IOException {
        outStream.writeInt(MAGIC);
        outStream.writeShort(getMinorVersion());
        outStream.writeShort(getMajorVersion());

        ConstantPool2 cp = new ConstantPool2();
        registerConstants(cp);
        cp.write(outStream);
        outStream.writeShort(accessFlags.getFlags());
        // Uses the pool index that addClass returns for the class name registered in
        // registerConstants.
        outStream.writeShort(cp.addClass(className));
        outStream.writeShort((this.superName == null)
                             ? 0
                             : cp.addClass(this.superName));
        // Each table writes its count and then its entries in Hashtable enumeration order, which
        // need not match the order they were read or added.
        interfaces.write(outStream, cp);
        fields.write(outStream, cp);
        methods.write(outStream, cp);
        attributes.write(outStream, cp);
    }
    
    // Decodes text by subtracting the key characters, wrapping non-positive results by 127
    private static String decodeText(String text) {
		char[] data = text.toCharArray();
		char[] key = "".toCharArray();

		int datalen = data.length;
		int keylen = key.length;

		for (int i = 0; i < datalen; i++) {
			int value = data[i] - key[i % keylen];
			if (value <= 0)
				value += 127;
			data[i] = (char) value;
		}

		return new String(data);
	}
}
