package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool2;
import com.vallaren.rangemap.EnumerationCursor;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/** <p>
 A NameSet holds a set of class names, adds them to a constant pool
 * and writes them as a counted list of class constant indexes.
</p> */

public class NameSet{
    private Hashtable entries = new Hashtable();

    public void add(String s){
        entries.put(s,s);
    }

    EnumerationCursor keys(){
        return new EnumerationCursor(entries.keys());
    }

    public void copyTo(ConstantPool2 p){
        EnumerationCursor i = this.keys();
        while (i.hasNext()){
            p.putClass(i.next());
        }
    }

    public void remove(String n){
        entries.remove(n);
    }

    public void write(DataOutputStream output, ConstantPool2 p) throws IOException{
        EnumerationCursor i = this.keys();
        output.writeShort(entries.size());
        while(i.hasNext()){
            output.writeShort(p.addClass(i.next()));
        }
    }
}
