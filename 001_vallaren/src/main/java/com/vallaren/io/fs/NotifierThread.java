/*
 * Low-priority daemon thread that drains work queued on a ResourceLoader. Holding the owner's
 * monitor, it waits until a queue has items or the wakeup or stop flag is set, then moves the
 * priority and normal queues into its own tables. Outside the lock it calls loadContents(true) or
 * loadContents(false) on each directory not marked dispatched. It then takes the pending list,
 * removes each resource's key through the loader's owner, and prunes listeners when a wakeup was
 * seen.
 */
package com.vallaren.io.fs;

import com.vallaren.checksum.OpenHashTable;

import java.util.Enumeration;
import java.util.Vector;

class NotifierThread extends Thread {
	/**
	 * Copy of the priority queue for the current pass, loaded with loadContents(true); it is
	 * cleared after use.
	 */
	private OpenHashTable trueQueue;
	private OpenHashTable falseQueue;
	/**
	 * Directories marked through markDispatched are skipped in the current pass; the set is
	 * emptied at the end of every pass.
	 */
	private OpenHashTable dispatched;
	/**
	 * Copy of the pending list, taken under the lock so that removeKey runs without holding it.
	 */
	private Vector batch;
	private final ResourceLoader owner;

	public NotifierThread(ResourceLoader owner) {
		this.owner = owner;
		setName(unscramble(""));
		setDaemon(true);
		setPriority(Thread.MIN_PRIORITY);
		trueQueue = new OpenHashTable();
		falseQueue = new OpenHashTable();
		dispatched = new OpenHashTable();
	}

	public void run() {
		// Carries the wakeup flag out of the synchronized block, so pruning happens after the
		// pending batch and outside the lock.
		boolean doPrune = false;
		while (true) {
			try {
				synchronized (owner) {
					// Waits only when all three queues are empty and neither flag is set. This is
					// a single wait rather than a loop; after a notify, interrupt or spurious
					// wakeup the checks below simply find nothing to do and the outer loop comes
					// back.
					if (ResourceLoader.getPriorityQueue(owner).isEmpty()
							&& ResourceLoader.getNormalQueue(owner).isEmpty()
							&& ResourceLoader.getPending(owner).isEmpty()
							&& !ResourceLoader.isWakeup(owner)
							&& !ResourceLoader.isStopped(owner))
						try {
							owner.wait();
						} catch (InterruptedException ignored) {
						}

					// Stop is checked before any queued work, so directories still queued at that
					// moment are never loaded.
					if (ResourceLoader.isStopped(owner))
						return;
					if (!ResourceLoader.getPriorityQueue(owner).isEmpty()) {
						// Clone, then clear under the lock: producers may keep adding to the
						// owner's queues while this pass works on its copy. When a queue is empty,
						// the local table from the previous pass, already cleared, is kept.
						trueQueue = (OpenHashTable) ResourceLoader
								.getPriorityQueue(owner).clone();
						ResourceLoader.getPriorityQueue(owner).clear();
					}

					if (!ResourceLoader.getNormalQueue(owner).isEmpty()) {
						falseQueue = (OpenHashTable) ResourceLoader
								.getNormalQueue(owner).clone();
						ResourceLoader.getNormalQueue(owner).clear();
					}

					if (ResourceLoader.isWakeup(owner)) {
						ResourceLoader.setWakeup(owner, false);
						doPrune = true;
					}
				}

				// Priority directories load before normal ones. A directory present in both tables
				// and not marked dispatched is loaded once from each.
				Enumeration e = trueQueue.keys();
				while (e.hasMoreElements()) {
					AbstractDirectory key = (AbstractDirectory) e
							.nextElement();
					if (!dispatched.containsKey(key))
						key.loadContents(true);
				}

				trueQueue.clear();
				e = falseQueue.keys();
				while (e.hasMoreElements()) {
					AbstractDirectory key = (AbstractDirectory) e
							.nextElement();
					if (!dispatched.containsKey(key))
						key.loadContents(false);
				}

				falseQueue.clear();
				dispatched.clear();
				synchronized (owner) {
					// Copy, then empty under the lock, so resources enqueued during the removals
					// below wait for the next pass.
					batch = (Vector) ResourceLoader.getPending(owner).clone();
					ResourceLoader.getPending(owner).removeAllElements();
				}

				AbstractResource ar;
				for (int i = 0; i < batch.size(); i++) {
					ar = (AbstractResource) batch.elementAt(i);
					ResourceLoader.getOwner(owner).removeKey(ar);
				}

				batch.removeAllElements();
				if (doPrune) {
					doPrune = false;
					ResourceLoader.getOwner(owner).pruneListeners();
				}

			} catch (Exception ex) {
				// Any Exception from a pass is caught and the loop goes round again, so one
				// failing load or listener does not end the thread.
				;
			}
		}
	}

	public void markDispatched(AbstractDirectory dir) {
		dispatched.put(dir, dir);
	}

	/**
	 * Adds to the owner's pending list without taking the owner's monitor or notifying it. The
	 * resource is handled in a later pass, once something else wakes the thread.
	 */
	public void enqueue(AbstractResource res) {
		ResourceLoader.getPending(owner).addElement(res);
	}

	// Decodes an encoded string literal.
	private static String unscramble(String in) {
		// Each char is shifted down by the key char at the same position modulo the key length,
		// and a result at or below zero is lifted by 127.
		char[] chars = in.toCharArray();
		char[] key = "".toCharArray();
		int length = chars.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++) {
			int keyIndex = i % keyLength;
			int value = chars[i] - key[keyIndex];
			if (value <= 0) {
				value += 127;
			}

			chars[i] = (char) value;
		}

		return new String(chars);
	}
}
