/*
 * Declares a readiness check and access to a LocalVariableEntry source.
 */
package com.vallaren.classfile;

import com.vallaren.bytecode.insn.LocalVariableEntry;

public interface Flagged
{
    boolean isReady();
    LocalVariableEntry getSource();
}
