package com.vallaren.frame;

import com.vallaren.o3.event.CountNode;

/**
 * A block (body) met by the tracking visitor's parse; the variables declared in it are
 * reported with it.
 */
class FrameTypeFactory extends CountNode
{
	private final ExecutionEngine tracker;

	FrameTypeFactory(ExecutionEngine tracker)
	{
		this.tracker = tracker;
	}
}
