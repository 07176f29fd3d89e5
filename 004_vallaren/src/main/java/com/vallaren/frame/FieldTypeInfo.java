package com.vallaren.frame;

import com.vallaren.o3.event.StatusCodeE;

/**
 * A top-level class declaration met by the tracking visitor's parse.
 */
class FieldTypeInfo extends StatusCodeE
{
	private final ExecutionEngine tracker;

	FieldTypeInfo(ExecutionEngine tracker)
	{
		this.tracker = tracker;
	}
}
