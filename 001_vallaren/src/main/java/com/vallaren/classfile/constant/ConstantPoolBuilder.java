/*
 * Collects constant pool entries in a hash table keyed by the entries themselves, so value-equal
 * entries collapse into one. Callers first use the put methods, which also put the Utf8, class and
 * name-and-type entries that an entry depends on. Then assignIndices, which writeTo runs, replaces
 * each stored value with its slot number. The add and indexOf methods only look up that number and
 * throw when the entry was never put. writeTo emits the count and then each entry, and each
 * entry's own write looks up its dependencies here, so every dependency must have been put
 * beforehand.
 */
package com.vallaren.classfile.constant;

import com.vallaren.checksum.OpenHashTable;
import com.vallaren.classfile.ConstantValue;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

public class ConstantPoolBuilder implements com.vallaren.classfile.ConstantEntry {
    private int size;
	private OpenHashTable entries = new OpenHashTable();
	
	/**
	 * Maps the value's type code to the matching constant (11 string, 6 int, 7 long, 8 float, 9
	 * double) and returns its assigned index; any other code raises ClassFormatError.
	 */
	public int addEntry(ConstantValue cv) {
		switch (cv.getType()) {
			case 11:
				return indexOf(new StringConstant(cv.getString()));
			case 6:
				return indexOf(new IntegerConstant(cv.getInt()));
			case 7:
				return indexOf(new LongConstant(cv.getLong()));
			case 8:
				return indexOf(new FloatConstant(cv.getFloat()));
			case 9:
				return indexOf(new DoubleConstant(cv.getDouble()));
			default:
				throw new com.vallaren.classfile.ClassFormatError(decodeText("") + cv
						.getType() + "");
		}
	}

	/**
	 * Returns the index stored under a value-equal key and raises ClassFormatError when there is
	 * none. Before assignIndices runs, the stored value is the entry itself or Integer 0, so call
	 * this only after indices are assigned.
	 */
	public int indexOf(ConstantEntry range) {
		Integer result = null;
		if ((result = (Integer) entries.get(range)) != null) {
			return ((Integer) entries.get(range)).intValue();
		}
		throw new com.vallaren.classfile.ClassFormatError(decodeText(""));
	}

	/**
	 * Like every add method here, this only finds an entry put earlier; it never inserts one.
	 */
	public int addClass(String path) {
		return indexOf(new ClassInfo(path));
	}

	public int addFieldRef(String ownerPath, String name, String descriptor) {
		return indexOf(new FieldRef(ownerPath, name, descriptor));
	}

	public int addMethodRef(String ownerPath, String name, String descriptor) {
		return indexOf(new MethodRef(ownerPath, name, descriptor));
	}

	public int addMemberRef(MemberRef smThis) {
		return indexOf(smThis);
	}

	public int addUtf8(String value) {
		return indexOf(new Utf8Info(value));
	}
	
	/**
	 * Numbers the entries from 1; long and double entries take two slots.
	 */
	public void assignIndices() {
		// Example: entries int, long and utf8 in enumeration order get 1, 2 and 4, and size ends
		// at 5, one more than the slots used, as the class file's constant pool count expects.
		int index = 1;
		for (Enumeration keys = entries.keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			// Overwrites the placeholder stored by the put methods with the slot number.
			entries.put(key, new Integer(index));
			if (key instanceof DoubleConstant || key instanceof LongConstant)
				index++;
			index++;
		}
        size = index;
	}
	
    private void dump() {
        int index = 1;
		for (Enumeration keys = entries.keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			System.out.println("" + key + "" + entries.get(key));
			index++;
		}
    }
    
	/**
	 * Puts a value constant chosen by the same type codes as addEntry; a string also puts the Utf8
	 * holding its text.
	 */
	public void addRaw(com.vallaren.classfile.ConstantValue cv) {
		switch (cv.getType()) {
			case 11:
				putStringEntry(new StringConstant(cv.getString()));
				return;
			case 6:
				putValueEntry(new IntegerConstant(cv.getInt()));
				return;
			case 8:
				putValueEntry(new FloatConstant(cv.getFloat()));
				return;
			case 7:
				putValueEntry(new LongConstant(cv.getLong()));
				return;
			case 9:
				putValueEntry(new DoubleConstant(cv.getDouble()));
				return;
			default:
				throw new com.vallaren.classfile.ClassFormatError(decodeText("") + cv
						.getType() + "");
		}
	}


    /**
     * Puts the class and the Utf8 for its name, which ClassInfo.write later looks up.
     */
    private void putClassEntry(ClassInfo smValue) {
        entries.put(smValue, smValue);
        putUtf8Entry(new Utf8Info(smValue.getName()));
    }


    private void putNameAndTypeEntry(NameAndType smValue) {
        entries.put(smValue, smValue);
        putUtf8Entry(new Utf8Info(smValue.getName()));
        putUtf8Entry(new Utf8Info(smValue.getDescriptor()));
    }

    /**
     * Value constants depend on no other entries; Integer 0 only holds the place until
     * assignIndices runs.
     */
    private void putValueEntry(ValueEntry smValue) {
        entries.put(smValue, new Integer(0));
    }
    

    private void putStringEntry(StringConstant smValue) {
        entries.put(smValue, smValue);
        putUtf8Entry(new Utf8Info(smValue.getValue()));
    }

    private void putUtf8Entry(Utf8Info smValue) {
        entries.put(smValue, smValue);
    }
    
    public void putClass(String path) {
        putClassEntry(new ClassInfo(path));
    }
    
    public void putFieldRef(String ownerPath, String name, String descriptor) {
        putMemberRef(new FieldRef(ownerPath, name, descriptor));
    }
    
    public void putMethodRef(String ownerPath, String name, String descriptor) {
        putMemberRef(new MethodRef(ownerPath, name, descriptor));
    }
    
    /**
     * Puts the reference plus its class and name-and-type entries, and through them the Utf8s for
     * the class name, member name and descriptor, so MemberRef.write can find each index.
     */
    public void putMemberRef(MemberRef mr){
        entries.put(mr, mr);
        putClassEntry(new ClassInfo(mr.getClassName()));
        putNameAndTypeEntry(new NameAndType(mr.getMemberName(), mr.getDescriptor()));
    }
    
    public void putUtf8(String value) {
        putUtf8Entry(new Utf8Info(value));
    }
    

	/**
	 * Indices are reassigned on every call. Each entry's written position must match its assigned
	 * index, so this relies on the table enumerating its keys in the same order here as in
	 * assignIndices.
	 */
	public void writeTo(DataOutputStream dos) throws IOException {
        assignIndices();
		dos.writeShort(size);
		for (Enumeration keys = entries.keys(); keys.hasMoreElements();) {
			ConstantEntry smThis = (ConstantEntry) keys.nextElement();
			smThis.write(dos, this);
		}
	}
    
    /**
     * Subtracts from each char the key char at its position modulo the key length, adding 127 when
     * the difference is zero or negative; for example, 98 minus 99 gives -1, which is stored as
     * 126.
     */
    private static String decodeText(String buf) {
        char[] encyphered = buf.toCharArray();
        char[] keyString = "".toCharArray();
        int left = encyphered.length;
        int keyLength = keyString.length;
        int i = 0;
        while (i < left) {
            int offset = i % keyLength;
            int j = encyphered[i] - keyString[offset];
            j = j > 0 ? j : 127 + j;
            encyphered[i] = (char) j;
            i++;
        }
        return new String(encyphered);
    }
}
