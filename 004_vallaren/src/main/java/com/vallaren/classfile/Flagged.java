package com.vallaren.classfile;

public interface Flagged
{
    boolean isReady();
    MemberReference getSource();
}
