/*
 * Holds one typed constant as a boxed value, tagged with a numeric type code fixed by the
 * constructor that ran. The codes are 3 byte, 4 char, 5 short, 6 int, 7 long, 8 float, 9 double,
 * 10 boolean and 11 String. Each typed getter checks the code before unboxing and otherwise throws
 * ClassFormatError naming the stored value's class. A caller must therefore match the getter to
 * the constructor, or test getType first.
 */
package com.vallaren.classfile;

public class ConstantValue implements ConstantEntry {

    /**
     * Public and final, so callers can read the code directly and it never changes after
     * construction.
     */
    public final int type;

    /**
     * Boxed form of the constructor argument; it is never reassigned, and its class always matches
     * the code in type.
     */
    private Object value;

    public boolean getBoolean() throws ClassFormatError {
        if (type == 10) {
            return ((Boolean) value).booleanValue();
        }
        // The message includes the stored value's class; for example, reading an int constant as
        // boolean names java.lang.Integer.
        throw new ClassFormatError(new StringBuffer(shiftChars("")).append(value.getClass()).append("").toString());
    }

    public byte getByte() throws ClassFormatError {
        if (type == 3) {
            return ((Byte) value).byteValue();
        }
        throw new ClassFormatError(new StringBuffer(shiftChars("")).append(value.getClass()).append("").toString());
    }

    /**
     * Returns the char widened to int; for example, 'A' yields 65.
     */
    public int getChar() throws ClassFormatError {
        if (type == 4) {
            return ((Character) value).charValue();
        }
        throw new ClassFormatError(new StringBuffer(shiftChars("")).append(value.getClass()).append("").toString());
    }

    public double getDouble() throws ClassFormatError {
        if (type == 9) {
            return ((Double) value).doubleValue();
        }
        throw new ClassFormatError(new StringBuffer(shiftChars("")).append(value.getClass()).append("").toString());
    }

    public float getFloat() throws ClassFormatError {
        if (type == 8) {
            return ((Float) value).floatValue();
        }
        throw new ClassFormatError(new StringBuffer(shiftChars("")).append(value.getClass()).append("").toString());
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public int getInt() throws ClassFormatError {
        if (type == 6) {
            return ((Integer) value).intValue();
        }
        throw new ClassFormatError(new StringBuffer(shiftChars("")).append(value.getClass()).append("").toString());
    }

    public long getLong() throws ClassFormatError {
        if (type == 7) {
            return ((Long) value).longValue();
        }
        throw new ClassFormatError(new StringBuffer(shiftChars("")).append(value.getClass()).append("").toString());
    }

    public ConstantValue(long l) {
        type = 7;
        value = new Long(l);
    }

    /**
     * Copies the argument into a new String; a null argument throws NullPointerException.
     */
    public ConstantValue(String string) {
        type = 11;
        value = new String(string);
    }

    public ConstantValue(short s) {
        type = 5;
        value = new Short(s);
    }

    public ConstantValue(boolean flag) {
        type = 10;
        value = new Boolean(flag);
    }

    public ConstantValue(byte b) {
        type = 3;
        value = new Byte(b);
    }

    public ConstantValue(char c) {
        type = 4;
        value = new Character(c);
    }

    public ConstantValue(double d) {
        type = 9;
        value = new Double(d);
    }

    public ConstantValue(float f) {
        type = 8;
        value = new Float(f);
    }

    public ConstantValue(int i) {
        type = 6;
        value = new Integer(i);
    }

    public short getShort() throws ClassFormatError {
        if (type == 5) {
            return ((Short) value).shortValue();
        }
        throw new ClassFormatError(new StringBuffer(shiftChars("")).append(value.getClass()).append("").toString());
    }

    /**
     * Code 11 is set only by the String constructor, so the cast cannot fail for instances built
     * here.
     */
    public String getString() throws ClassFormatError {
        if (type == 11) {
            return (String)value;
        }
        throw new ClassFormatError(new StringBuffer(shiftChars("")).append(value.getClass()).append("").toString());
    }

    /**
     * Each case puts a fixed label before the value's own text. The exception after the switch
     * cannot be reached by instances built here, because every constructor sets a code from 3 to
     * 11.
     */
    public String toString() {
        switch (type) {
        case 3:
            return new StringBuffer(shiftChars("")).append(value.toString()).toString();

        case 4:
            return new StringBuffer(shiftChars("")).append(value.toString()).toString();

        case 5:
            return new StringBuffer(shiftChars("")).append(value.toString()).toString();

        case 6:
            return new StringBuffer(shiftChars("")).append(value.toString()).toString();

        case 7:
            return new StringBuffer(shiftChars("")).append(value.toString()).toString();

        case 8:
            return new StringBuffer(shiftChars("")).append(value.toString()).toString();

        case 9:
            return new StringBuffer(shiftChars("")).append(value.toString()).toString();

        case 10:
            return new StringBuffer(shiftChars("")).append(value.toString()).toString();

        case 11:
            return new StringBuffer(shiftChars("")).append(value.toString()).toString();
        }
        throw new ClassFormatError(shiftChars(""));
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
            if (shifted <= 0) {
                shifted += 127;
            }
            chars[j] = (char)shifted;
        }
        return new String(chars);
    }
}
