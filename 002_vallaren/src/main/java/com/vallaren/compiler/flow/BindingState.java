package com.vallaren.compiler.flow;

import com.vallaren.o3.compiler.TargetState;

/**
 * The member declaration node of the flow checker, as the class tree's.
 */
public class BindingState extends TargetState
{
}
