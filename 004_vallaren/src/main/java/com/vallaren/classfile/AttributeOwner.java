package com.vallaren.classfile;

/** An attribute that holds no other data than its presence, or holds other attributes. */
public interface AttributeOwner
{
}
