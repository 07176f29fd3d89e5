package com.vallaren.editor.view;

import javax.swing.SwingUtilities;

/**
 * A task that is queued at most once at a time on the event dispatch thread.
 */
abstract class ScheduledTask implements Runnable
{
	public boolean queued;
	private final CharGridView owner;

	/*
	 * Schedule this operation to be executed at some point in the future.
	 */
	public void schedule() {
		if (queued == false) {
			queued = true;
			SwingUtilities.invokeLater(this);
		}
	}

	ScheduledTask(CharGridView owner) {
		this.owner = owner;
	}

	public abstract void execute();

	/*
	 * Run the task.
	 */
	public void run() {
		execute();
		queued = false;
	}
}

// End of file
