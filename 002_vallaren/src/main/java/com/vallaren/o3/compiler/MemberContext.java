package com.vallaren.o3.compiler;

import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.TypeLookup;

/**
 * The member declaration node the class tree builder creates: the declaring class (node), the
 * member's symbol (target), its bindings (table) and whether the member is being parsed again
 * (active).
 */
public class MemberContext extends TargetState
{
}
