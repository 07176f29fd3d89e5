package com.vallaren.frame.syntax;

import com.vallaren.o3.event.IndexNode;

/**
 * A name standing for itself in the source: the name of a package or import declaration.
 */
public class ExpressionNode extends IndexNode
{
	private final QualifiedName operand;

	public ExpressionNode(QualifiedName operand)
	{
		this.operand = operand;
	}

	public QualifiedName getOperand()
	{
		return operand;
	}
}
