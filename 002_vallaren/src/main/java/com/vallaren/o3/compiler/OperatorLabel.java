package com.vallaren.o3.compiler;

/**
 * The operator node the class tree builder creates: an operator code and its text.
 */
public class OperatorLabel extends CodeDescriptor
{
}
