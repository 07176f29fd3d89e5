/*
 * Associates a name, a descriptor and a label with the AccessFlags they belong to, and each of
 * these can be changed through a setter. In this class isResolved always returns true. The
 * constructor may print the three strings when ListRecord.isDebug() allows it.
 */
package com.vallaren.classfile;

import com.vallaren.rangemap.Console;

/** <p>
Symbol is an association between a name, a type descriptor, a label
 * and a set of access flags.  An association is resolved by default.
</p> */
public class Symbol{

    /**
     * Package-private, so code in this package can read or change these fields without the
     * setters.
     */
    String name, descriptor ,label;
    AccessFlags parent;

    public AccessFlags getParent() {
        return parent;
    }
    public String getName() {
        return name;
    }
    public String getDescriptor() {
        return descriptor;
    }
    public String getLabel() {
        return label;
    }
    public boolean isResolved() {
        return true;
    }

    public Symbol(String n, String d, String l, AccessFlags pm){
	name=n;
	descriptor=d;
	label=l;
	parent=pm;
	// When ListRecord.isDebug() returns true, prints name, descriptor and label through
	// Console.print as one string. Each value follows a prefix and ends with a newline.
	if (ListRecord.isDebug()) Console.print(new StringBuffer(unscramble("")).append(n)
								 .append("\n")
								 .append(unscramble("")).append(d).append("\n")
								 .append(unscramble("")).append(l).append("\n").toString());
    }

    public void setParent(AccessFlags parent){
        this.parent=parent;
    }

    public void setName(String name){
        this.name=name;
    }

    public void setDescriptor(String descriptor){
        this.descriptor=descriptor;
    }

    public void setLabel(String label){
        this.label=label;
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
