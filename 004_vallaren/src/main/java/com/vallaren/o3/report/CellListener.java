package com.vallaren.o3.report;

import com.vallaren.constants.ArrayType;
import com.vallaren.constants.ClassNode;
import com.vallaren.o3.event.SourceLocation;

/**
 * Receives the member selections of a source from the grammar runner, for the completion:
 * the location after each dot with the type before it. <code>onCell</code> tells how far the
 * runner has come.
 */
public interface CellListener
{
	public abstract void onCellStart(SourceLocation start);

	public abstract void onCell(SourceLocation location);

	/** After the dot of an array value of the given type, in the class model. */
	public abstract void onCellArray(SourceLocation location, ClassNode model, ArrayType array);

	/** After the dot of a class named as such (key), in the class map. */
	public abstract void onCellPair(SourceLocation location, ClassNode map, ClassNode key);

	/** After the dot of a value of the class key, in the class model. */
	public abstract void onCellFlagged(SourceLocation location, ClassNode model, ClassNode key);
}
