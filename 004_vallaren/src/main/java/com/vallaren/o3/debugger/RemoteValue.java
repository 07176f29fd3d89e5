/*
 * One boxed value shown by the debugger. Each constructor sets exactly one of four kinds: plain
 * (number, text, char or boolean), named (long with label), padded (long with label, ordinal and
 * width) or empty. Equality, hashing and text output all branch on that kind first. A named or
 * padded value holds a Long, and so does a plain value built from a long.
 */
package com.vallaren.o3.debugger;

/**
 * A single value in the debug transport.
 * 
 */
public class RemoteValue {
    
    /**
     * Holds the boxed payload, which is null only for the empty kind.
     */
    private Object value;
    
    /**
     * The four kind flags are mutually exclusive, and each constructor sets exactly one of them.
     */
    private boolean padded;
    
    private boolean named;
    
    private boolean plain;
    
    private boolean empty;
    
    private String label;
    
    /**
     * The ordinal is set only by the padded constructor and is 0 otherwise. The page reader treats
     * 0 as nothing to read.
     */
    private int ordinal;
    
    /**
     * The width is used only when formatting padded values.
     */
    private int width;
    
    public boolean equals(Object obj)
    {
        if (!(obj instanceof RemoteValue)) return false;
        RemoteValue peer = (RemoteValue)obj;
        
        // The peer must be the same kind and hold an equal boxed value. Labels and ordinals are
        // ignored, and a plain Long 5 does not equal a plain Integer 5, because their boxed types
        // differ.
        if (plain) {
            return peer.plain && value.equals(peer.value);
        }
        else if (named) {
            return peer.named && value.equals(peer.value);
        }
        else if (padded) {
            return peer.padded && value.equals(peer.value);
        }
        else if (empty) {
            // Any two empty values are equal.
            return peer.empty;
        }
        // The flags are exhaustive, so this is reached only by a non-empty value whose kind test
        // failed.
        return false;
    }
    
    /**
     * Gets the ordinal of the value.
     * 
     */
    public int getOrdinal() {
        return ordinal;
    }
    
    /**
     * Gets the label, if any, of the value.
     * 
     */
    public String getLabel() {
        return label;
    }
    
    /**
     * Get the long value of the RemoteValue, or throw an exception.
     * @see java.lang.Long
     * 
     * @throws ClassCastException
     * @see java.lang.ClassCastException
     */
    public long getLongValue()
    {
        // This works only when the payload is a Long. Other payloads throw ClassCastException, and
        // an empty value throws NullPointerException when it is unboxed.
        return ((Long)value).longValue();
    }
    
    /**
     * Calculate the hashcode of the RemoteValue.
     * 
     */
    public int hashCode()
    {
        if (plain) {
            return value.hashCode();
        }
        else if (named) {
            return value.hashCode();
        }
        else if (padded) {
            return value.hashCode();
        }
        // Empty values hash to 0, consistent with all empties being equal.
        return 0;
    }
    
    /**
     * Returns true if this value is padded.
     * 
     */
    public boolean isPadded() {
        return padded;
    }
    
    /**
     * Returns true if this value is named.
     * 
     */
    public boolean isNamed() {
        return named;
    }
    
    RemoteValue(long value)
    {
        plain = true;
        this.value = new Long(value);
    }
    
    RemoteValue(long value, String label)
    {
        named = true;
        this.value = new Long(value);
        this.label = label;
    }
    
    RemoteValue(String string)
    {
        plain = true;
        value = string;
    }
    
    RemoteValue(short value)
    {
        plain = true;
        this.value = new Short(value);
    }
    
    RemoteValue(boolean value) {
        plain = true;
        this.value = new Boolean(value);
    }
    
    RemoteValue(long value, String label, int ordinal, int length)
    {
        padded = true;
        this.value = new Long(value);
        this.ordinal = ordinal;
        width = length;
        this.label = label;
    }
    
    RemoteValue()
    {
        empty = true;
        value = null;
    }
    
    RemoteValue(byte value) {
        plain = true;
        this.value = new Byte(value);
    }
    
    RemoteValue(char value) {
        plain = true;
        this.value = new Character(value);
    }
    
    RemoteValue(double value) {
        plain = true;
        this.value = new Double(value);
    }
    
    RemoteValue(float value) {
        plain = true;
        this.value = new Float(value);
    }
    
    RemoteValue(int value) {
        plain = true;
        this.value = new Integer(value);
    }
    
    public String toString()
    {
        StringBuffer result = new StringBuffer();
        
        if (plain) {
            if (value instanceof Character) {
                result.append("").append(value.toString()).append("");
                return result.toString();
            }
            else if (value instanceof String) {
                result.append("").append(value.toString()).append("");
                return result.toString();
            }
            else if (value instanceof Long) {
                result.append(RemoteValue.transformText("")).append(value.toString());
                return result.toString();
            }
            else if (value instanceof Float) {
                result.append(RemoteValue.transformText("")).append(value.toString());
                return result.toString();
            }
            else if (value instanceof Double) {
                result.append(RemoteValue.transformText("")).append(value.toString());
                return result.toString();
            }
            else if (value instanceof Byte) {
                result.append(RemoteValue.transformText("")).append(value.toString());
                return result.toString();
            }
            else if (value instanceof Short) {
                result.append(RemoteValue.transformText("")).append(value.toString());
                return result.toString();
            }
            // Integer and Boolean payloads fall through to their own string form.
            return value.toString();
        }
        else if (padded) {
            String space = new StringBuffer().append(label).append("").append(ordinal).append("").toString();
            
            // The filler is appended width - 1 times, so a width of 1 or less adds none.
            for (int i = 0; i < width-1; i++) {
                space += new StringBuffer().append("").toString();
            }
            space = new StringBuffer(space).append("").append(value).toString();
            return space;
        }
        else if (named) {
            result.append(label).append("").append(value);
            return result.toString();
        }
        // An empty value prints only a fixed transformed text.
        result.append(RemoteValue.transformText(""));
        return result.toString();
    }
    
    /**
     * Each char has the mask char at the same position, cycling through the mask, subtracted from
     * it. A result of zero or less gets 127 added, so 65 minus 66 gives -1, which wraps to 126.
     */
    private static String transformText(String value) {
        char[] chars = value.toCharArray();
        char[] mask = "".toCharArray();
        
        for (int charsLen = chars.length, maskLen = mask.length, i = 0; i < charsLen; i++) {
            int pos = i % maskLen;
            int ch = chars[i] - mask[pos];
            
            if (ch <= 0) ch += 127;
            chars[i] = (char)ch;
        }
        return new String(chars);
    }

}
