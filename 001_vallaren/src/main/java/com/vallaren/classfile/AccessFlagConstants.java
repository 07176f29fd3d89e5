package com.vallaren.classfile;

/**
 * A collection of constants used for setting access modifiers
 *
 */
public interface AccessFlagConstants {
    int ABSTRACT = 1024;
    int FINAL = 16;
    int INTERFACE = 512;
    int NATIVE = 256;
    int PRIVATE = 2;
    int PROTECTED = 4;
    int PUBLIC = 1;
    int STATIC = 8;
    int SYNCHRONIZED = 32;
    int SUPER = 32;
    int TRANSIENT = 128;
    int VOLATILE = 64;
}
