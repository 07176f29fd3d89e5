/*
 * Holds a method's local variable table as a list of Binding entries. Each entry ties a name, a
 * type label and a slot to a range between two instruction handles. read turns the stored start
 * offset and length into handles through offsets.keyAt, so entries follow instructions as code
 * moves. write turns the handles back into positions. resolve registers each name and label as
 * Utf8 constants before write looks up their indices.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.ElementReader;
import com.vallaren.classfile.FormatException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPool2;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class LocalVariableTable extends Attribute
{
    public static final boolean ENABLED = false;

    /**
     * Binding objects in read order; write emits them in the same order.
     */
    private Vector entries;

    public static final String nameText = "";

    public LocalVariableTable()
    {
        entries = new Vector();
    }

    /**
     * Returns the live vector itself, so callers see and can change this table's entries.
     */
    static Vector getEntries( LocalVariableTable table )
    {
        return table.entries;
    }

    public void addEntry( InstructionHandle first, InstructionHandle second, String name, String type, int index, boolean special )
    {
        entries.addElement( new Binding( first, second, name, type, index, special ) );
    }

    public String attributeName()
    {
        return decodeText( nameText );
    }

    /**
     * The returned ElementIterator is built over this table.
     */
    public VariableScope newTransformer()
    {
        return new ElementIterator( this );
    }

    public void resolve( ConstantPool2 constants )
    {
        super.resolve( constants );
        // Both strings of every entry must be in the pool so that write's addUtf8 lookups find
        // them.
        int size = entries.size();
        for ( int i = 0; i < size; i++ )
        {
            Binding binding = (Binding) entries.elementAt( i );
            constants.putUtf8( binding.name );
            constants.putUtf8( binding.label );
        }
    }

    public void read( ElementReader context, int size, DataInputStream in, ConstantPool constants, ContextualAttribute offsets ) throws FormatException, IOException
    {
        // Entry count, followed by five unsigned shorts per entry.
        int size2 = in.readUnsignedShort();
        for ( int i = 0; i < size2; i++ )
        {
            int start = in.readUnsignedShort();
            // The stored length is converted to an end offset here. Example: start 4 with length
            // 10 gives end 14.
            int end = start + in.readUnsignedShort();
            String name = constants.getClassName( in.readUnsignedShort() );
            String label = constants.getClassName( in.readUnsignedShort() );
            int index = in.readUnsignedShort();
            // The special flag is true only for entries starting at offset 0 whose name fails the
            // equals check against the decodeText result.
            addEntry( offsets.keyAt( start ), offsets.keyAt( end ), name, label, index, ( ( start == 0 ) && !name.equals( decodeText("") ) ) );
        }
    }

    public void write( DataOutputStream out, ConstantPool2 constants, PositionCalculator positions ) throws IOException
    {
        int size = entries.size();
        // The same count drives the loop, so the header always matches the number of entries
        // written.
        out.writeShort( entries.size() );
        for ( int i = 0; i < size; i++ )
        {
            Binding binding = (Binding) entries.elementAt( i );
            int start = positions.getPosition( binding.first );
            out.writeShort( start );
            // The length is recomputed from current positions. Example: handles now at 6 and 20
            // write start 6 and length 14.
            out.writeShort( positions.getPosition( binding.second ) - start );
            out.writeShort( constants.addUtf8( binding.name ) );
            out.writeShort( constants.addUtf8( binding.label ) );
            out.writeShort( binding.index );
        }
    }
    
    /**
     * Reverses a per-character key subtraction, raising any non-positive difference by 127.
     */
    private static String decodeText(String text){
    	char[] result = text.toCharArray();
    	char[] extraKeys = "".toCharArray();
    	int txtlen = result.length;
    	int extlen = extraKeys.length;
    	for(int i = 0; i < txtlen; i++){
    		int apriKey = i % extlen;
    		int res = result[i] - extraKeys[apriKey];
    		res  = res <= 0 ? 127 + res: res ;
    		result[i] = (char) res;
    	}
    	return new String(result);
    }
    
}
