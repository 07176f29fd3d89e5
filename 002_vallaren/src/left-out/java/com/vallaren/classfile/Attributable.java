package com.vallaren.classfile;

/** <p>
Attributable is a marker interface.</p> */
public interface Attributable{
}
