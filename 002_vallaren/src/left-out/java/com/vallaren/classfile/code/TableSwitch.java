package com.vallaren.classfile.code;

import java.io.IOException;
import java.util.Enumeration;

import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.ChecksumDataInput;
import com.vallaren.rangemap.ChecksumDataOutput;
import com.vallaren.rangemap.IntegerComparator;
import com.vallaren.util.SortedTable;

public class TableSwitch extends IndexedContainer 
{
	private static final boolean debug = false;
	InstructionHandle defaultTarget;
	// jump targets keyed by table entry, kept in ascending key order
	SortedTable targets = new SortedTable(new IntegerComparator());
	private static final int OPCODE = 170;

/**
 * Sets the target handle of a table entry.
 *
 * @param index the entry to set
 * @param handle the value to to place in the table
 */
public void put(int index, InstructionHandle handle)
{
	targets.put(new Integer(index), handle);
}
public Enumeration keys() 
{
	return targets.keys();
}
public String getMnemonic() 
{
	return decode("");
}
/**
 * Calculate the number of bytes necessary to represent the instruction when serialized.
 *
 * @param startPosition the instruction starting position relative to the start of the method code.
 * @return the number of bytes for the instruction.
 */
public int getSize(int startPosition) 
{
	return 	 1 +					// opcode
		(4 - (startPosition + 1) % 4) % 4 +		// alignment padding to next word bound
		4 +					// default value offset
		4 +					// low value
		4 +					// high value
		(getHighValue() - getLowValue() + 1) * 4;	// target offsets
}
public int getHighValue()
{
    /*
     * Since the targets are held in a sorted collection, the low and
     * high values can be pulled from the ends of the collection's
     * keys.  See next method for same logic.
     */
    
    Integer hv = (Integer) targets.lastKey();
    if(hv==null) return 0;
    return hv.intValue();
}
public int getLowValue() 
{
	Integer lv = (Integer) targets.firstKey();
	if(lv==null) return 0;
	return lv.intValue();
}
public String getDisplayName()
{
    return decode("");
}
public int getOpcode() 
{
	return OPCODE;
}
public InstructionHandle get(int key)
{
	return (InstructionHandle) targets.get(new Integer(key));
}

private InstructionHandle getTargetOrDefault(int key)
{
    InstructionHandle handle = get(key);
    if(handle==null) return defaultTarget;
    return handle;
}

/**
 * Reads the operands of the TableSwitch, resolving each target offset
 * to an instruction handle through the attribute.
 */

public TableSwitch(ChecksumDataInput in, ContextualAttribute attribute)
                                                throws IOException
{
    this();
    
    int lineNumber = (int) in.getChecksumValue() - 1;
	
    for(int i = 0; (i = (int) in.getChecksumValue()) % 4 != 0;){
        in.readByte();
    }
    
    defaultTarget = attribute.getHandle(lineNumber + in.readInt());
    int lowValue = in.readInt();
    int highValue = in.readInt();
    if(highValue < lowValue){
        throw new IOException("tableswitch high value " + highValue
                                + " is below low value " + lowValue);
    }
    
    for(long i = lowValue; i <= highValue; i++){
        put((int) i, attribute.getHandle(lineNumber + in.readInt()));
    }
}
public TableSwitch() 
{
	super();
}
public void remove(int key) 
{
	targets.remove(new Integer(key));
}
public void setPrimary(InstructionHandle handle)
{
	defaultTarget = handle;
}
public void writeTo(ChecksumDataOutput out, ConstantPool2 pool, PositionCalculator table) 
										throws IOException
{
	int position = (int) out.getChecksumValue();

	out.writeByte(getOpcode());
	for(int i = 0; (i = (int) out.getChecksumValue()) % 4 != 0;) out.writeByte(0);
	out.writeInt(table.getPosition(defaultTarget) - position);

	int low = getLowValue();
	int high = getHighValue();

	out.writeInt(low);
	out.writeInt(high);

	for(int i = low; i <= high; i++)
		out.writeInt(table.getPosition(getTargetOrDefault(i)) - position);
}
private static String decode(String s) {
	char[] c = s.toCharArray();
	char[] k = "".toCharArray();

	int clen = c.length;
	int klen = k.length;

	int i;

	for(int index = 0; index < clen; ++index){
		int j = k[index % klen];
		i = (int) c[index] -j;
		if(i <= 0){
			i += 127;
		}
		c[index] = (char) i;
	}
	return new String(c);
}
}
