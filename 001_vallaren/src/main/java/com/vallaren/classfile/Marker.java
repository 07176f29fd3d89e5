package com.vallaren.classfile;

public interface Marker {
	// Empty body
}
