package com.vallaren.classfile.constant2;

public interface NumericConstant
{

}
