package com.vallaren.classfile;

import com.vallaren.bytecode.classfile.code.ContextReadableAttribute;
import com.vallaren.classfile.code.ContextualAttribute;
import com.vallaren.bytecode.classfile.code.GenericAttribute;
import com.vallaren.classfile.code.IndexTable;
import com.vallaren.classfile.code.LocalVariableTable;
import com.vallaren.classfile.code.StringListAttribute;
import com.vallaren.classfile.constant.ConstantPool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * ElementReader reads a list of
 * attributes or other instance families from an input stream.  It uses a
 * registered list of families to determine how the
 * family should be instantiated.
 */
public class ElementReader {

    /** maps element names to the classes that read them */
    private Hashtable registry = new Hashtable();
    private final static boolean debugEnabled = false;

    public static ElementReader instance = new ElementReader();

    static {
        instance.register(unscramble(""),new GenericAttribute().getClass());
	instance.register(unscramble(""),new ConstantVisitor().getClass());
	instance.register(unscramble(""),new StringListAttribute().getClass());
	instance.register(unscramble(""),new StringRecord().getClass());
	instance.register(unscramble(""),new IndexTable().getClass());
	instance.register(unscramble(""),new LocalVariableTable().getClass());
	instance.register(unscramble(""),new EmptyRecord().getClass());
	instance.register(unscramble(""),new NullRecord().getClass());
	instance.register(unscramble(""),new ListRecord().getClass());
    }
    
    /** read an element's name and length, then its body,
	returning an appropriate instance. Unregistered names
	are read as binary records. */
    RecordBase readElement(DataInputStream input, ConstantPool pool)
        throws FormatException, IOException {
        
        RecordBase record = null;
        String name;
        try {
            name =pool.getClassName(input.readUnsignedShort());
        } catch (ClassCastException ce) {
            throw new FormatException(unscramble(""));
        }
        int length = input.readInt();
        if (registry.containsKey(name)) {
	    try{
		Class c = (Class) registry.get(name);
		record=(RecordBase)
		    c.newInstance();
	    } catch(Exception ex){}
        } else {
            record = new BinaryRecord(name);
        }
        record.readBody(this,length,input,pool);
        return record;
    }
    
    /** read an element's name and length, then its body,
	returning an appropriate instance. Registered elements
	also receive the given context. */
    RecordBase readElementWithContext(DataInputStream input, ConstantPool pool,
                                      ContextualAttribute context)
        throws FormatException, IOException {

        RecordBase record = null;
        String name;
        try {
            name = pool.getClassName(input.readUnsignedShort());
        } catch (ClassCastException ce) {
            throw new FormatException(unscramble(""));
        }
    	int length = input.readInt();
        if (registry.containsKey(name)) {
	    try{
		Class c = (Class) registry.get(name);
		record=(RecordBase)
		    c.newInstance();
	    } catch(Exception ex){}
            
            ((ContextReadableAttribute) record).readBodyWithContext(this,length,input,pool,context);
        } else {
            record = new BinaryRecord(name);
            record.readBody(this,length,input,pool);
        }
        return record;
    }
    
    /** readList accepts an input stream and returns a table of elements
	filled with the given class/table mappings.  
    */ 
    public RecordTable readList(DataInputStream input, ConstantPool pool)
        throws IOException, FormatException {
    	int count = input.readUnsignedShort();
	RecordTable lat = new RecordTable();
	for (int i=0; i<count; i++)
	    lat.addRecord(readElement(input,pool));
	return lat;
    }


    /** readListWithContext accepts an input stream and returns a table of elements
	filled with the given class/table mappings.  Each attribute is passed
        the contextual information through the readBodyWithContext method.
    */ 
    public RecordTable readListWithContext(DataInputStream input, ConstantPool pool,
				       ContextualAttribute context)
	throws IOException, FormatException {
	int count = input.readUnsignedShort();
	RecordTable lat = new RecordTable();
	for (int i=0; i<count; i++)
	    lat.addRecord(readElementWithContext(input,pool,context));
	return lat;
    }

    public void register(String name, Class klass){
	registry.put(name,klass);
    }

    private static String unscramble(String s){
	char[] c = s.toCharArray();
	char[] key = "".toCharArray();
	int len = c.length;
	int seedlen = key.length;
	for (int i=0; i<len; i++){
	    int cipherChar = c[i] - key[i%seedlen];
	    if (cipherChar<=0) cipherChar +=127;
	    c[i]=(char)cipherChar;
	}
	return new String(c);
    }
}
