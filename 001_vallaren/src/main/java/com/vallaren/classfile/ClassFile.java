/*
 * Parses a class-file byte stream into an editable model and writes the model back out. The
 * parsing constructor reads the magic number, the version, the constant pool, the access flags,
 * two name indexes, the interfaces, the fields, the methods and the attributes, in that order. It
 * resolves names through the pool, which is held only in a local variable and is then dropped.
 * Writing builds a fresh pool with ConstantPoolBuilder from the current strings of every part, so
 * edits made through the add, remove and set methods appear in the output. Truncated input, a
 * ClassCastException while resolving the class or interface names, and trailing bytes each end
 * parsing with ClassParseException.
 */
package com.vallaren.classfile;

import com.vallaren.checksum.StringEnumerationReader;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ClassFile {

    /**
     * Returns the access-flags object held in the field named constantPool. The parser fills it
     * from the two bytes that follow the constant pool, and write emits it through getFlags.
     */
    public ClassAccessFlags getConstantPool() {
        return constantPool;
    }

    public AttributeIterator getAttributes() {
        return attributes.iterator();
    }

    public FieldIterator getFields() {
        return fields.iterator();
    }

    public StringEnumerationReader getInterfaces() {
        return interfaces.iterator();
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMethodCount() {
        return methods.size();
    }

    public MethodIterator getMethods() {
        return methods.iterator();
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public String getSourceFile() {
        return sourceFile;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Main parsing constructor. this() first creates the empty lists that the read helpers append
     * to, and the block factory's result later replaces the attribute table. Any EOFException
     * raised before the final check means the stream ended early and is reported as
     * ClassParseException.
     */
    public ClassFile(DataInputStream datainputstream, BlockFactory blockfactory) throws IOException, ClassParseException {
        this();
        try {
            int i = datainputstream.readInt();
            // class file magic number 0xCAFEBABE
            if (i != MAGIC) {
                // The message ends with the bad value in hex; for example, a stream whose first
                // four bytes are all zero reports 0.
                throw new ClassParseException(new StringBuffer(shiftChars("")).append(Integer.toHexString(i)).toString());
            }
            // The minor version comes before the major one in the stream, matching the parameter
            // order of setVersion.
            setVersion(datainputstream.readUnsignedShort(), datainputstream.readUnsignedShort());
            com.vallaren.classfile.constant.ConstantPool constantpool = new com.vallaren.classfile.constant.ConstantPool(datainputstream);
            // The two bytes after the pool are the access flags, kept in the field named
            // constantPool.
            constantPool = new ClassAccessFlags(datainputstream.readUnsignedShort());
            try {
                className = constantpool.getUtf8(datainputstream.readUnsignedShort());
                // A second index of zero means no source file and leaves sourceFile null; write
                // turns null back into 0.
                int j = datainputstream.readUnsignedShort();
                sourceFile = j == 0 ? null : constantpool.getUtf8(j);
            }
            catch (ClassCastException classcastexception) {
                // A ClassCastException from either lookup is reported as a parse failure.
                throw new ClassParseException(shiftChars(""));
            }
            readInterfaces(datainputstream, constantpool);
            readFields(datainputstream, blockfactory, constantpool);
            readMethods(datainputstream, blockfactory, constantpool);
            // Class-level attributes come last, and the block factory reads them against the same
            // pool as the members.
            attributes = blockfactory.readAttributes(datainputstream, constantpool);
            // trailing data after the attributes is rejected
            try {
                // A successful read here means bytes remain after the attributes, so parsing
                // fails. The expected EOFException is absorbed by the inner catch and never
                // reaches the outer one.
                datainputstream.readByte();
                throw new ClassParseException(shiftChars(""));
            }
            catch (EOFException eofexception) { }
        }
        catch (EOFException eofexception) {
            throw new ClassParseException(shiftChars(""));
        }
    }

    public ClassFile(DataInputStream datainputstream) throws IOException, ClassParseException {
        this(datainputstream, BlockFactory.INSTANCE);
    }

    /**
     * Nothing in this class closes the stream, so the caller keeps ownership of it.
     */
    public ClassFile(InputStream inputstream) throws IOException, ClassParseException {
        this(new DataInputStream(inputstream));
    }

    /**
     * Builds an empty class with no fields, methods, interfaces or attributes. Call
     * setConstantPool before write, because write dereferences that field.
     */
    public ClassFile() {
        fields = new FieldList();
        methods = new MethodList();
        interfaces = new InterfaceList();
        attributes = new AttributeTable();
    }

    /**
     * Registers every string that write will look up: the class name, the source file when
     * present, then each member list and the attribute table.
     */
    private void collectConstants(ConstantPoolBuilder pool) {
        pool.putClass(className);
        if (sourceFile != null) {
            pool.putClass(sourceFile);
        }
        interfaces.collectConstants(pool);
        fields.collectConstants(pool);
        methods.collectConstants(pool);
        attributes.collectConstants(pool);
    }

    private void readFields(DataInputStream datainputstream, BlockFactory blockfactory, com.vallaren.classfile.constant.ConstantPool constantpool) throws IOException, ClassParseException {
        // The count is an unsigned 16-bit value, so 0 to 65535 entries are read; zero reads none.
        int i = datainputstream.readUnsignedShort();
        for (int j = 0; j < i; j++) {
            fields.add(new FieldInfo(datainputstream, blockfactory, constantpool));
        }
    }

    private void readInterfaces(DataInputStream datainputstream, com.vallaren.classfile.constant.ConstantPool constantpool) throws IOException, ClassParseException {
        int i = datainputstream.readUnsignedShort();
        try {
            for (int j = 0; j < i; j++) {
                // Each entry is a pool index that is resolved to its string before it is stored.
                int k = datainputstream.readUnsignedShort();
                interfaces.add(constantpool.getUtf8(k));
            }
        }
        catch (ClassCastException classcastexception) {
            throw new ClassParseException(shiftChars(""));
        }
    }

    private void readMethods(DataInputStream datainputstream, BlockFactory blockfactory, com.vallaren.classfile.constant.ConstantPool constantpool) throws IOException, ClassParseException {
        int i = datainputstream.readUnsignedShort();
        for (int j = 0; j < i; j++) {
            methods.add(new MethodInfo(datainputstream, blockfactory, constantpool));
        }
    }

    /**
     * The cast requires the argument to also be an Attribute; otherwise it throws
     * ClassCastException.
     */
    public void addAttribute(ClassAttribute classattribute) {
        attributes.add((Attribute) classattribute);
    }

    public void addField(FieldInfo fieldinfo) {
        fields.add(fieldinfo);
    }

    public void addInterface(String s) {
        interfaces.add(s);
    }

    public void addMethod(MethodInfo methodinfo) {
        methods.add(methodinfo);
    }

    public void removeAttribute(ClassAttribute classattribute) {
        attributes.remove((Attribute) classattribute);
    }

    public void removeField(FieldInfo fieldinfo) {
        fields.remove(fieldinfo);
    }

    public void removeInterface(String s) {
        interfaces.remove(s);
    }

    public void removeMethod(MethodInfo methodinfo) {
        methods.remove(methodinfo);
    }

    public void setConstantPool(ClassAccessFlags constantpool) {
        constantPool = constantpool;
    }

    public void setSourceFile(String s) {
        sourceFile = s;
    }

    public void setClassName(String s) {
        className = s;
    }

    /**
     * The first argument is the minor version and the second is the major version.
     */
    public void setVersion(int i, int j) {
        minorVersion = i;
        majorVersion = j;
    }

    public void write(DataOutputStream dataoutputstream) throws IOException {
        dataoutputstream.writeInt(MAGIC);
        // writeShort keeps only the low 16 bits, so versions are expected in 0..65535, the range
        // the parser produces.
        dataoutputstream.writeShort(getMinorVersion());
        dataoutputstream.writeShort(getMajorVersion());
        // Constants are gathered from every part before the pool is written, because the pool
        // comes before all the indexes that the later add calls return.
        ConstantPoolBuilder pool = new ConstantPoolBuilder();
        collectConstants(pool);
        pool.writeTo(dataoutputstream);
        dataoutputstream.writeShort(constantPool.getFlags());
        dataoutputstream.writeShort(pool.addClass(className));
        // Zero stands for no source file, mirroring the parse side.
        dataoutputstream.writeShort(sourceFile != null ? pool.addClass(sourceFile) : 0);
        interfaces.write(dataoutputstream, pool);
        fields.write(dataoutputstream, pool);
        methods.write(dataoutputstream, pool);
        attributes.write(dataoutputstream, pool);
    }

    public void write(OutputStream outputstream) throws IOException {
        write(new DataOutputStream(outputstream));
    }
    
    // Decodes a string by subtracting the key characters, wrapping into the 1..127 range.
    private static String shiftChars(String s) {
        char chars[] = s.toCharArray();
        char key[] = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int j = 0; j < length; j++) {
            int keyIndex = j % keyLength;
            int shifted = chars[j] - key[keyIndex];
            // A difference at or below zero is raised by 127; for example, 'a' minus 'b' gives -1,
            // which is stored as 126.
            if (shifted <= 0) {
                shifted += 127;
            }
            chars[j] = (char)shifted;
        }
        return new String(chars);
    }
    

    private ClassAccessFlags constantPool;
    private AttributeTable attributes;
    private FieldList fields;
    private InterfaceList interfaces;
    private int majorVersion;
    private MethodList methods;
    private int minorVersion;
    private String sourceFile;
    private String className;
    private static final boolean debug = false;
    /**
     * readInt returns a signed value, so the magic is held in signed form: 0xCAFEBABE is
     * -889275714.
     */
    private static final int MAGIC = -889275714;

}
