package com.vallaren.o3.classfile;

public interface AttributeIterator
{
	boolean hasNext();

	Attribute2 next();
}
