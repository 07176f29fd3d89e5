package com.vallaren.scroll;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

import java.awt.Component;
import java.util.Hashtable;

/**
 * Repaint manager that lets a viewport move or resize its view, and a popup
 * change its bounds, without the intermediate repaints: while a component is
 * suspended, dirty regions of it and of its children are dropped; the caller
 * repaints once when done.
 */
public class BufferedRepaintManager extends RepaintManager {
	private Hashtable suspended = new Hashtable();

	public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
		if (isSuspended(c))
			return;
		super.addDirtyRegion(c, x, y, w, h);
	}

	private boolean isSuspended(Component c) {
		for (Component p = c; p != null; p = p.getParent()) {
			if (suspended.containsKey(p))
				return true;
		}
		return false;
	}

	/** The view of the viewport is about to move or change its size. */
	public void beginMove(JComponent view, Component viewport) {
		suspended.put(view, viewport);
	}

	/** Drops what is pending for the component; it is repainted as a whole afterwards. */
	public void discardDirty(JComponent c) {
		markCompletelyClean(c);
	}

	public void suspendFor(Component viewport) {
		suspended.put(viewport, viewport);
	}

	public void resumeDirty(JComponent view) {
		suspended.remove(view);
	}

	public void endMove(Component viewport) {
		suspended.remove(viewport);
	}

	public void suspendRepaint(Component c) {
		suspended.put(c, c);
	}

	public void resumeRepaint(Component c) {
		suspended.remove(c);
	}

	public void register(Component c) {
		suspendRepaint(c);
	}

	public void unregister(Component c) {
		resumeRepaint(c);
	}
}
