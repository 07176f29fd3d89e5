/*
 * Hands work from callers to one background EventWorker, which the constructor creates and starts.
 * Directories go into two maps and removed entries into a list. Two flags ask for a change check
 * or for shutdown. Each synchronized producer method calls notify() to wake the worker waiting on
 * this object's monitor, and the worker copies and clears the shared data while it holds that
 * monitor.
 */
package com.vallaren.archive;

import com.vallaren.text.ActionMap;
import java.util.Vector;

class EventQueues {
	private boolean pending;
	private boolean finished;
	private ActionMap writeQueue;
	private ActionMap readQueue;
	private EventWorker worker;
	private Vector queue;
	private ResourceManager owner;

	private static final boolean TRACE = false;
	private static final boolean VERBOSE = false;
	private static final boolean STRICT = false;

	/* Accessors used by the worker thread */
	static ActionMap getWriteQueue(EventQueues queues) {
		return queues.writeQueue;
	}

	static ActionMap getReadQueue(EventQueues queues) {
		return queues.readQueue;
	}

	static Vector getQueue(EventQueues queues) {
		return queues.queue;
	}

	static boolean isPending(EventQueues queues) {
		return queues.pending;
	}

	static boolean isFinished(EventQueues queues) {
		return queues.finished;
	}

	static void setPending(EventQueues queues, boolean pending) {
		queues.pending = pending;
	}

	static ResourceManager getOwner(EventQueues queues) {
		return queues.owner;
	}

	public synchronized void signalPending() {
		pending = true;
		notify();
	}

	public void addFolderTask(Directory folder) {
		worker.addFolderTask(folder);
	}

	public synchronized void signalFinished() {
		finished = true;
		notify();
	}

	public synchronized void queueResource(ArchiveEntry resource) {
		queue.addElement(resource);
		notify();
	}

	public EventQueues(ResourceManager owner) {
		this.owner = owner;
		readQueue = new ActionMap();
		writeQueue = new ActionMap();
		queue = new Vector();
		worker = new EventWorker(this);
		worker.start();
	}
	
	/**
	 * Keyed by dir itself, so repeat requests made before the worker runs collapse into one
	 * reload; top picks reload(true), otherwise reload(false).
	 */
	public synchronized void enqueue(Directory dir, boolean top) {
		if (top) writeQueue.store(dir, dir);
		else readQueue.store(dir, dir);
		notify();
	}
}
