/*
 * Runnable that rebinds the given row header through RowHeader.rebind when it runs.
 */
package com.vallaren.lexer;

final class ComponentAddTask implements Runnable {
	private final RowHeader owner;
	
	ComponentAddTask(RowHeader owner) {
		this.owner = owner;
	}
	
	public void run() {
		RowHeader.rebind(owner);
	}
}
