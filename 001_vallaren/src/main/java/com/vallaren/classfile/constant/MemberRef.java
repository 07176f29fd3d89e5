/*
 * Base for field, method and interface method references, each identified by class name, member
 * name and descriptor. Subclasses add a class check to equals and write their own tag before
 * calling write here.
 */
package com.vallaren.classfile.constant;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class MemberRef extends ConstantEntry {
    private String className;
    private String memberName;
    private String descriptor;

    public boolean equals(Object other) {
        if (other != null && other instanceof MemberRef) {
        	MemberRef smOther = (MemberRef) other;
            return smOther.className.equals(className)
                    && smOther.memberName.equals(memberName)
                    && smOther.descriptor.equals(descriptor);
        }
        return false;
    }

    public String getClassName() {
        return className;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getDescriptor() {
        return descriptor;
    }

    /**
     * XOR can cancel: when the class name and member name are the same string, their hashes cancel
     * out and only the descriptor's hash remains; equals still tells such entries apart.
     */
    public int hashCode() {
        return className.hashCode() ^ memberName.hashCode() ^ descriptor.hashCode();
    }

    public MemberRef(String className, String memberName, String descriptor) {
        super();
        setClassName(className);
        setMemberName(memberName);
        setDescriptor(descriptor);
    }

    /**
     * @param className
     *            The className to set.
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * @param memberName
     *            The memberName to set.
     */
    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * @param descriptor
     *            The descriptor to set.
     */
    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    public void write(DataOutputStream dos, ConstantPoolBuilder pool)
            throws IOException {
        // Rebuilds value-equal ClassInfo and NameAndType keys to find their indices; putMemberRef
        // put both, and a reference added any other way must have them put separately.
        dos.writeShort(pool.indexOf(new ClassInfo(className)));
        dos.writeShort(pool.indexOf(new NameAndType(memberName, descriptor)));
    }
}
