package com.vallaren.bytecode.instruction;

/**
 * A position in the code as branches, switches and the exception and
 * variable tables hold it; the labels themselves are LabelRefs.
 */
public abstract class Label
{
}
