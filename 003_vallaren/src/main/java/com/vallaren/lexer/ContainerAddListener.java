/*
 * Container listener that, for each added component, queues a ComponentAddTask on the Swing event
 * thread so the row header rebinds after the current event; removals are ignored.
 */
package com.vallaren.lexer;

import javax.swing.SwingUtilities;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

final class ContainerAddListener implements ContainerListener {
	private final RowHeader owner;
	
	ContainerAddListener(RowHeader owner) {
		this.owner = owner;
	}
	
	public void componentAdded(ContainerEvent e) {
		SwingUtilities.invokeLater(new ComponentAddTask(owner));
	}
	
	public void componentRemoved(ContainerEvent e) {
	}
}
