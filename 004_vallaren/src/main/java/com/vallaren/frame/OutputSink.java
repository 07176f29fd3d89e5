package com.vallaren.frame;

import com.vallaren.o3.event.EventListenerAdapter;
import com.vallaren.o3.event.SourceLocation;

/**
 * Takes the problems the grammar runner reports for a source into its log (the texts shown at
 * their positions). <code>onEvent</code> tells where the check starts, <code>onExit</code> that
 * the source is checked up to a location: the old problem marks before it are cleared.
 */
class OutputSink extends EventListenerAdapter
{
	private final ExecutionEngine engine;
	private int line;
	private int column;

	OutputSink(ExecutionEngine engine)
	{
		this.engine = engine;
	}

	public void onEvent(SourceLocation location)
	{
		line = location.getLine();
		column = location.getColumn();
	}

	public void onExit(SourceLocation location)
	{
		ExecutionEngine.getLog(engine).refreshRange(line, column, location.getLine(), location.getColumn());
		line = location.getLine();
		column = location.getColumn();
	}

	public void onReset()
	{
		line = 0;
		column = 0;
	}

	protected void onEvent(SourceLocation code, String summary)
	{
		ExecutionEngine.getLog(engine).replaceRange(line, column, summary, code.getLine(), code.getColumn());
		line = code.getLine();
		column = code.getColumn();
	}

	protected void onEvent(SourceLocation code, SourceLocation stack, String fmt)
	{
		ExecutionEngine.getLog(engine).replaceRangeBounds(line, column, fmt, code.getLine(), code.getColumn(),
				stack.getLine(), stack.getColumn());
		line = stack.getLine();
		column = stack.getColumn();
	}
}
