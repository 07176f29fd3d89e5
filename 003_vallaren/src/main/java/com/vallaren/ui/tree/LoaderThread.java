/*
 * Low-priority daemon thread that loads documents queued in the owner's pending-loads table, which
 * maps each resource to a completion Runnable. The constructor installs a fresh table on the
 * owner. Each pass copies the table under this thread's monitor, then reads every entry without
 * holding the lock. It hands each result or IOException to the Swing thread and waits for that
 * task before reading the next entry.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import javax.swing.SwingUtilities;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;

class LoaderThread extends Thread {
	
	private final DocumentTabs owner;
	private boolean stopRequested;

	/**
	 * The flag is set under the same monitor the run loop waits on, so a thread blocked in wait
	 * wakes up and returns.
	 */
	public synchronized void requestStop() {
		this.stopRequested = true;
		this.notify();
	}
	
	/**
	 * Blocks until the task has finished on the event dispatch thread; interruption and exceptions
	 * thrown by the task are dropped, so the loop continues.
	 */
	private void invokeAndWaitQuietly(final BackgroundTask task) {
		try {
			SwingUtilities.invokeAndWait(task);
		} catch (InterruptedException | InvocationTargetException ex) {}
	}
	
	public LoaderThread(final DocumentTabs owner) {
		this.owner = owner;
		this.setPriority(MIN_PRIORITY);
		this.setDaemon(true);
		this.setName(decode(""));
		DocumentTabs.setPendingLoads(owner, new Hashtable());
	}
	
	private void dispatchResult(final AbstractResource entry, final EditorTextArea target, final Runnable onDone) {
		invokeAndWaitQuietly(new AttachDocumentTask(this.owner, entry, target, onDone));
	}
	
	private void dispatchFailure(final AbstractResource entry, final IOException error) {
		invokeAndWaitQuietly(new ErrorReportTask(error, entry, this));
	}
	
	@Override
	public void run() {
		while (true) {
			Hashtable pendingLoads = null;
			Enumeration keys = null;
			synchronized (this) {
				// The thread waits only when nothing is queued and no stop was requested. After it
				// wakes, a stop request ends the thread; otherwise the table is processed.
				if (!this.stopRequested && DocumentTabs.pendingLoadsOf(this.owner).isEmpty()) {
					try {
						this.wait();
					} catch (InterruptedException ex) {}
					if (this.stopRequested) return;
				}
				// Working on a clone lets the loads run without the lock while the owner's table
				// changes.
				pendingLoads = (Hashtable) DocumentTabs.pendingLoadsOf(this.owner).clone();
				keys = pendingLoads.keys();
			}
			while (keys.hasMoreElements()) {
				AbstractResource entry = (AbstractResource) keys.nextElement();
				this.postStatus(new StringBuffer(decode("")).append(entry.getName()).append(decode("")).toString());
				try {
					final Runnable onDone = (Runnable) pendingLoads.get(entry);
					// The document is read on this thread; only the AttachDocumentTask runs on the
					// Swing thread.
					this.dispatchResult(entry, this.owner.readDocument(entry.openReader()), onDone);
				} catch (IOException ex) {
					this.dispatchFailure(entry, ex);
				}
				entry = null;
			}
		}
	}
	
	private void postStatus(final String message) {
		this.invokeAndWaitQuietly(new StatusUpdateTask(message, this));
	}
	
	/**
	 * Shifts each char back by the pattern char at i mod the pattern length. Results at or below
	 * zero get 127 added: 5 minus 10 gives -5, which becomes 122.
	 */
	private static String decode(final String buff) {
		final char[] strArr = buff.toCharArray();
		final char[] pattern = "".toCharArray();
		final int strLen = strArr.length;
		final int patternLen = pattern.length;
		for (int i = 0; i < strLen; ++i) {
			int patternOffset = i % patternLen;
			int code = strArr[i] - pattern[patternOffset];
			if (code <= 0) {
				code += 127;
			}
			strArr[i] = (char) code;
		}
		return new String(strArr);
	}

	static DocumentTabs ownerOf(final LoaderThread thread) {
		return thread.owner;
	}
}
