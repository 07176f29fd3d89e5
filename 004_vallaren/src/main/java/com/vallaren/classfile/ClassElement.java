package com.vallaren.classfile;

/** An attribute that may stand in a class, field or method (added to a code attribute by addClassElement). */
public interface ClassElement
{
}
