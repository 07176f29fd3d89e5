/*
 * Holds shared state for a background worker: two tables of directories scheduled for loading, one
 * of them for priority requests, a vector of pending resources, and wakeup and stopped flags.
 * wakeUp, stop, enqueue and schedule each run synchronized on the loader and call notify, so a
 * thread waiting on its monitor can resume. The constructor starts a NotifierThread that is given
 * this loader, and the static accessors give package code access to the private fields.
 */
package com.vallaren.io.fs;

import com.vallaren.checksum.OpenHashTable;

import java.util.Vector;

/**
 * Queues directories and resources for processing by a worker thread.
 */
class ResourceLoader {
	public synchronized void wakeUp() {
		wakeup = true;
		notify();
	}
	/**
	 * Unlike the other producers, this method is not synchronized and does not notify; it hands
	 * the directory straight to the worker.
	 */
	public void submit(com.vallaren.io.fs.AbstractDirectory dir) {
		worker.markDispatched(dir);
	}
	public synchronized void stop() {
		this.stopped = true;
		notify();
	}
	public synchronized void enqueue(AbstractResource resource) {
		pending.addElement(resource);
		this.notify();
	}
	public ResourceLoader(ResourceManager tree) {
		owner = tree;
		normalQueue = new OpenHashTable();
		priorityQueue = new OpenHashTable();
		pending = new Vector();
		this.worker = new NotifierThread(this);
		worker.start();
	}
	public synchronized void schedule(com.vallaren.io.fs.AbstractDirectory dir, boolean priorityRequest) {
		if (priorityRequest) {
			priorityQueue.put(dir, dir);
		} else {
			normalQueue.put(dir, dir);
		}
		this.notify();
	}
	static OpenHashTable getPriorityQueue(ResourceLoader loader) {
		return loader.priorityQueue;
	}
	static OpenHashTable getNormalQueue(ResourceLoader loader) {
		return loader.normalQueue;
	}
	static Vector getPending(ResourceLoader loader) {
		return loader.pending;
	}
	static boolean isWakeup(ResourceLoader loader) {
		return loader.wakeup;
	}
	static boolean isStopped(ResourceLoader loader) {
		return loader.stopped;
	}
	static void setWakeup(ResourceLoader loader, boolean value) {
		loader.wakeup = value;
	}
	static ResourceManager getOwner(ResourceLoader loader) {
		return loader.owner;
	}
	private static final boolean TRACE_ENABLED = false;
	private static final boolean VERBOSE_ENABLED = false;
	private static final boolean CHECK_ENABLED = false;
	private ResourceManager owner;
	//-- table of normal priority resources awaiting load
	private com.vallaren.checksum.OpenHashTable normalQueue;
	//-- table of high priority resources awaiting load
	private com.vallaren.checksum.OpenHashTable priorityQueue;
	private boolean stopped;
	private NotifierThread worker;
	private boolean wakeup;
	private Vector pending;
}
