package com.vallaren.classfile;

import com.vallaren.bytecode.insn.MemberReference;

public interface Flagged
{
    boolean isReady();
    MemberReference getSource();
}
