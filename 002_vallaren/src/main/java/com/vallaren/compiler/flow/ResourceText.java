package com.vallaren.compiler.flow;

import com.vallaren.o3.compiler.CodeDescriptor;

/**
 * The operator node of the flow checker: an operator code and its text, as the class tree's.
 */
public class ResourceText extends CodeDescriptor
{
}
