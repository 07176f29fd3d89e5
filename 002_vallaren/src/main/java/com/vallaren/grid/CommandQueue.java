package com.vallaren.grid;

import com.vallaren.rangemap.SynchronizedQueue;

/**
 * Queues the edits and file events of the open documents as commands for the
 * session's background worker ({@link TaskWorker}). Line and range edits move the
 * marks of the document's {@link Grid} at once, the rest waits for the worker.
 */
class CommandQueue implements QueueNode
{
	private final SessionManager registry;
	private SynchronizedQueue queue;

	static SessionManager getRegistry(CommandQueue queue)
	{
		return queue.registry;
	}

	static SynchronizedQueue getQueue(CommandQueue queue)
	{
		return queue.queue;
	}

	public void clearLine(String[] lrc)
	{
		queue.put(new RequestCommand(0, lrc));
	}

	public void insertSpan(String[] srcLrc, int row, int column, boolean isSource)
	{
		registry.getOwner(srcLrc).unshiftMarks(row, column);
		queue.put(new RequestCommand(1, srcLrc, row, column, isSource));
	}

	public void updateSpan(String[] doc, int row, int newRows, boolean isFrom)
	{
		registry.getOwner(doc).dropMarks(row, newRows);
		queue.put(new RequestCommand(2, doc, row, newRows, isFrom));
	}

	public void updateRows(String[] doc, int f, int t, int newRows, boolean isFrom)
	{
		registry.getOwner(doc).shiftMarks(f, t, newRows);
		queue.put(new RequestCommand(3, doc, f, t, newRows, isFrom));
	}

	public void deleteRows(String[] doc, int f, int t, int newRows, boolean isFrom)
	{
		queue.put(new RequestCommand(4, doc, f, t, newRows, isFrom));
	}

	public void insertRows(String[] doc, int f, int t, int newRows, boolean isFrom)
	{
		registry.getOwner(doc).restoreMarks(f, t, newRows);
		queue.put(new RequestCommand(5, doc, f, t, newRows, isFrom));
	}

	public void appendLine(String[] content)
	{
		queue.put(new RequestCommand(6, content));
	}

	public void removeLine(String[] lrc)
	{
		queue.put(new RequestCommand(7, lrc));
	}

	public void flush()
	{
		queue.put(new RequestCommand(11));
	}

	public void replaceAll(String[][] libdoc, String[][] librow, String[][] libcol)
	{
		queue.put(new RequestCommand(12, new String[][][] { libdoc, libcol, librow }));
	}

	/** Wakes the worker, which then stops the pass it is making. */
	void queueStop()
	{
		queue.put(new RequestCommand(13));
	}

	boolean isIdle()
	{
		return queue.isEmpty();
	}

	void start()
	{
		Thread t = new TaskWorker(this, TaskWorker.class.getName());
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	CommandQueue(SessionManager registry)
	{
		this.registry = registry;
		queue = new SynchronizedQueue();
	}

	public void addItem(String[] path) { appendLine(path); }

	public void removeItem(String[] path) { removeLine(path); }

}
