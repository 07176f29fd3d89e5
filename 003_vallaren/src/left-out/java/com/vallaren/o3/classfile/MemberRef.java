/*
 * Plain holder for a member reference's name, descriptor, signature and owning ClassAccessInfo,
 * with getters and setters that do no checks, so any value, null included, is stored.
 */
package com.vallaren.o3.classfile;

public class MemberRef {
    /**
     * Package-visible fields, so classes in this package can read and change them without going
     * through the setters.
     */
    String name, descriptor, signature;
    ClassAccessInfo type;

    public ClassAccessInfo getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public String getSignature() {
        return signature;
    }


    /**
     * Returns true for every instance, whatever the fields hold.
     */
    public boolean isValid() {
        return true;
    }

    public MemberRef(String name, String descriptor, String signature, ClassAccessInfo type) {
        this.name = name;
        this.descriptor = descriptor;
        this.signature = signature;
        this.type = type;

    }

    public void setType(ClassAccessInfo type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
