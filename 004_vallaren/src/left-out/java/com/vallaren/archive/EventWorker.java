/*
 * Background daemon loop that drains EventQueues. It sleeps on the queues' monitor until work or a
 * flag appears, then copies and clears the shared maps and list under that lock. Outside the lock
 * it reloads directories, passes removed entries to the owner's removeResource, and runs the
 * owner's notifyChanged if it consumed a pending signal. The finished flag ends the thread before
 * it handles any work still queued.
 */
package com.vallaren.archive;

import com.vallaren.text.ActionMap;
import java.util.Enumeration;
import java.util.Vector;

class EventWorker extends Thread {
	private Vector pendingResources;
	private final EventQueues queues;
	private ActionMap currentResources;
	private ActionMap pendingFolders;
	/**
	 * Directories to skip in the next reload pass; addFolderTask fills it and every pass clears it
	 * at the end.
	 */
	private ActionMap processed;

	public void addFolderTask(Directory folder) {
		processed.store(folder, folder);
	}
	
	public void queueResource(ArchiveEntry resource) {
		EventQueues.getQueue(queues).addElement(resource);
	}

	public EventWorker(EventQueues queue) {
		queues = queue;
		setName(shiftChars(""));
		setDaemon(true);
		// NORM_PRIORITY is 5, so this runs at 1, the lowest priority; as a daemon it lets the JVM
		// exit while it waits.
		setPriority(NORM_PRIORITY - 4);
		currentResources = new ActionMap();
		pendingFolders = new ActionMap();
		processed = new ActionMap();
	}

	public void run() {
		boolean doUpdate = false;
		for (;;) {
			// An exception ends only the current pass and the loop carries on; doUpdate stays set
			// if the pass had not yet consumed it, so the next pass still notifies.
			try {
				synchronized (queues) {
					// A single check rather than a loop: a spurious wake-up just runs an empty
					// pass and returns here.
					if (EventQueues.getWriteQueue(queues).isEmptyMap() 
							&& EventQueues.getReadQueue(queues).isEmptyMap() 
							&& EventQueues.getQueue(queues).isEmpty()
							&& !EventQueues.isPending(queues) 
							&& !EventQueues.isFinished(queues))
							try {
							queues.wait();
						} catch (InterruptedException x) {}
					if (EventQueues.isFinished(queues)) return;
					if (!EventQueues.getWriteQueue(queues).isEmptyMap()) {
						// Copying and then resetting lets callers keep enqueuing while the slow
						// reloads below run without the lock.
						currentResources = (ActionMap)EventQueues.getWriteQueue(queues).clone();
						EventQueues.getWriteQueue(queues).reset();
					}
					if (!EventQueues.getReadQueue(queues).isEmptyMap()) {
						pendingFolders = (ActionMap)EventQueues.getReadQueue(queues).clone();
						EventQueues.getReadQueue(queues).reset();
					}
					if (EventQueues.isPending(queues)) {
						EventQueues.setPending(queues, false);
						doUpdate = true;
					}
				}
				
				Enumeration reload = currentResources.entries();
				while (reload.hasMoreElements()) {
					Directory folder = (Directory)reload.nextElement();
					if (!processed.holds(folder)) folder.reload(true);
				}
				currentResources.reset();
				reload = pendingFolders.entries();
				while (reload.hasMoreElements()) {
					Directory folder = (Directory)reload.nextElement();
					if (!processed.holds(folder)) folder.reload(false);
				}
				pendingFolders.reset();
				processed.reset();
				synchronized (queues) {
					pendingResources 
					= (Vector)EventQueues.getQueue(queues).clone();
					EventQueues.getQueue(queues).removeAllElements();
				}
				for (int index = 0; index < pendingResources.size(); index++) {
					ArchiveEntry removed = 
						(ArchiveEntry)pendingResources.elementAt(index);
					EventQueues.getOwner(queues).removeResource(removed);
				}
				pendingResources.removeAllElements();
				if (doUpdate) {
					doUpdate = false;
					EventQueues.getOwner(queues).notifyChanged();
				}
			} catch (Exception x) {}
		}
	}
	private static String shiftChars(String input) {
		char[] text = input.toCharArray();
		char[] key = "".toCharArray();

		int cIndex = 0;
		int kIndex = 0;
		int cEnd = text.length;
		int kEnd = key.length;

		while(cIndex < cEnd) {
			kIndex = cIndex % kEnd;    
			int shifted = text[cIndex] - key[kIndex];
			if (shifted <= 0) shifted += 127;
			text[cIndex] = (char) shifted;
			cIndex = cIndex + 1;
		}
		return new String(text);
	}
}
