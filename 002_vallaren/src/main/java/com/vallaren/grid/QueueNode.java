package com.vallaren.grid;

/**
 * The writer end of a session's command queue: each call becomes a command
 * that the session's worker thread carries out.
 */
public interface QueueNode extends RowWriter
{
	/** An open document's path: the session starts tracking it (appendLine). */
	public void addItem(String[] path);

	/** A closed document's path: the session stops tracking it (removeLine). */
	public void removeItem(String[] path);
}
