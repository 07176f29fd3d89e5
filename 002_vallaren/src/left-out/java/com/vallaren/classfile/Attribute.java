package com.vallaren.classfile;

/** <p>
 Attribute marks records that can be added to or removed from a MethodInfo.
</p> */
public interface Attribute{
}
