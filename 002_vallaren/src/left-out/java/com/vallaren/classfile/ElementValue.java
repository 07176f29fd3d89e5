/*
 * Wraps one primitive or String in its wrapper object and fixes a numeric tag for its type, chosen
 * by the constructor: 3 byte, 4 char, 5 short, 6 int, 7 long, 8 float, 9 double, 10 boolean, 11
 * String. Each typed accessor checks the tag before unwrapping and throws ParseError when the
 * caller asks for a different type. getValue and getTag expose the raw pair. There is no setter,
 * so tag and value stay matched for the instance's whole life.
 */
package com.vallaren.classfile;

/** <p>
	ElementValue works as an immutable container template with expected types
 * backed by their Wrapper class counterparts.
</p> */

public class ElementValue implements ConstantTags{
    /**
     * Holds the boxed form that matches tag. It is assigned only in the constructors.
     */
    private Object value;
    public final int tag;

    public ElementValue(byte p){
        this.tag=3;
        value=new Byte(p);
    }

    public ElementValue(short p){
        this.tag=5;
        value=new Short(p);
    }

    public ElementValue(int p){
        this.tag=6;
        value=new Integer(p);
    }

    public ElementValue(char p){
        this.tag=4;
        value=new Character(p);
    }

    public ElementValue(long p){
        this.tag=7;
        value=new Long(p);
    }

    public ElementValue(float p){
        this.tag=8;
        value=new Float(p);
    }

    public ElementValue(double p){
        this.tag=9;
        value=new Double(p);
    }

    public ElementValue(String s){
        this.tag=11;
        // Copies the argument into a new String, and a null argument throws NullPointerException
        // here.
        value= new String(s);
    }

    public ElementValue(boolean p){
        this.tag=10;
        value=new Boolean(p);
    }

    /**
     * Returns the char widened to int, so new ElementValue('A').asChar() gives 65. Any tag other
     * than 4, such as an int value with tag 6, throws ParseError naming the stored wrapper class.
     */
    public int asChar() throws ParseError{
        if (tag==4) return ((Character)value).charValue();
        else throw new ParseError(unscramble("")+value.getClass()+"");
    }

    public boolean asBoolean() throws ParseError{
        if (tag==10) return ((Boolean)value).booleanValue();
        else throw new ParseError(unscramble("")+value.getClass()+"");
    }

    public byte asByte() throws ParseError{
        if (tag==3) return ((Byte)value).byteValue();
        else throw new ParseError(unscramble("")+value.getClass()+"");
    }

    public short asShort() throws ParseError{
        if (tag==5) return ((Short)value).shortValue();
        else throw new ParseError(unscramble("")+value.getClass()+"");
    }

    public int asInt() throws ParseError{
        if (tag==6) return ((Integer)value).intValue();
        else throw new ParseError(unscramble("")+value.getClass()+"");
    }

    public long asLong() throws ParseError{
        if (tag==7) return ((Long)value).longValue();
        else throw new ParseError(unscramble("")+value.getClass()+"");
    }

    public float asFloat() throws ParseError{
        if (tag==8) return ((Float)value).floatValue();
        else throw new ParseError(unscramble("")+value.getClass()+"");
    }

    public double asDouble() throws ParseError{
        if (tag==9) return ((Double)value).doubleValue();
        else throw new ParseError(unscramble("")+value.getClass()+"");
    }

    public String asString() throws ParseError{
        if (tag==11) return (String)value;
        else throw new ParseError(unscramble("")+value.getClass()+"");
    }

    public int getTag(){
        return tag;
    }

    public Object getValue(){
        return value;
    }

    /**
     * Puts a per-type prefix before the value's own text. Each constructor sets one of the nine
     * listed tags, so the final throw only covers a tag outside them. ParseError must be
     * unchecked, because toString declares no exceptions.
     */
    public String toString(){
        switch(tag){
        case 3: return unscramble("")+value.toString();
        case 4: return unscramble("")+value.toString();
        case 9: return unscramble("")+value.toString();
        case 8: return unscramble("")+value.toString();
        case 6: return unscramble("")+value.toString();
        case 7: return unscramble("")+value.toString();
        case 5: return unscramble("")+value.toString();
        case 11: return unscramble("")+value.toString();
        case 10: return unscramble("")+value.toString();
        }
        throw new ParseError(unscramble(""));
    }

    /**
     * Subtracts the matching key character from each input character, cycling through the key by
     * index modulo its length. Any result at or below zero has 127 added.
     */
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
