package com.vallaren.o3.report;

import com.vallaren.constants.ClassNode;
import com.vallaren.o3.event.SourceLocation;

/**
 * Receives the calls of a source from the grammar runner, for the parameter hints: each call
 * with the location of its name, the starts and ends of its arguments, the class it is made in
 * and what it calls. <code>onRow</code> tells how far the runner has come.
 */
public interface RowListener
{
	public abstract void onStart(SourceLocation start);

	public abstract void onRow(SourceLocation location);

	/** A call of the method name without a target. */
	public abstract void onSegment(SourceLocation range, SourceLocation[] starts, SourceLocation[] ends,
			ClassNode scope, String name);

	/** A constructor call of the class model. */
	public abstract void onPairSegment(SourceLocation range, SourceLocation[] starts, SourceLocation[] ends,
			ClassNode scope, ClassNode model);

	/** A call of the method name of the class model (an instance). */
	public abstract void onNamedPairSegment(SourceLocation range, SourceLocation[] starts, SourceLocation[] ends,
			ClassNode scope, ClassNode model, String name);

	/** A call of the method name of the class model named as such (static). */
	public abstract void onFlaggedNamedPairSegment(SourceLocation range, SourceLocation[] starts,
			SourceLocation[] ends, ClassNode scope, ClassNode model, String name);
}
