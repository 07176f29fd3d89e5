package com.vallaren.classfile;

public interface MethodAttribute {
	// Empty body
}
