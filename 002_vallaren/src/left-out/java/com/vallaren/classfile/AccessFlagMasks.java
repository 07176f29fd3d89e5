package com.vallaren.classfile;

public interface AccessFlagMasks {
	int ACC_PUBLIC = 0x0001; // field, method, inner-class
	int ACC_PRIVATE = 0x0002; // field, method, inner-class
	int ACC_PROTECTED = 0x0004; // field, method, inner-class
	int ACC_STATIC = 0x0008; // field, method, inner-class
	int ACC_FINAL = 0x0010; // field, method, inner-class
	int ACC_SYNCHRONIZED = 0x0020; // method
	int ACC_SUPER = 0x0020; // class
	int ACC_VOLATILE = 0x0040; // field
	int ACC_TRANSIENT = 0x0080; // field
	int ACC_NATIVE = 0x0100; // method
	int ACC_INTERFACE = 0x0200; // class, inner-class
	int ACC_ABSTRACT = 0x0400; // method, class, inner-class
}
