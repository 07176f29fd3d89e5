/*
 * Records inner-class names in insertion order, each with a Boolean flag in a parallel vector, for
 * one target symbol. Index i in getName and getFlag refers to the same add call. apply resets the
 * target if one has been set and otherwise does nothing.
 */
package com.vallaren.classfile.reader;

import com.vallaren.model.symbol.ClassSymbol;

import java.util.Vector;

public class NameFlagList {
    private ClassSymbol target;
    private Vector names = new Vector();
    private Vector flags = new Vector();

    public void setTarget(ClassSymbol target) {
        this.target = target;
    }

    public void add(String name, boolean flag) {
        names.addElement(name);
        flags.addElement(new Boolean(flag));
    }

    public String getName(int i) {
        return (String) names.elementAt(i);
    }

    public int size() {
        return names.size();
    }

    public boolean getFlag(int i) {
        return (Boolean) flags.elementAt(i);
    }

    public void apply() {
        if (target != null) {
            target.reset();
        }
    }
}
