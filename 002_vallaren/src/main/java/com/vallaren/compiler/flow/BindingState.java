package com.vallaren.compiler.flow;

/**
 * The member declaration node of the flow checker: a FrameState (the member's class and scope).
 */
public class BindingState extends FrameState
{
}
