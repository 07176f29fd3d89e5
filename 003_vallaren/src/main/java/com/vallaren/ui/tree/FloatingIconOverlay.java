/*
 * Icon component that floats over the host's editor: showAt adds it to the editor and places it,
 * and detach removes it again. showAt takes bounds in the window's layered-pane coordinates and
 * converts them to editor coordinates using the screen locations of both. It then sets the bounds
 * between beginPainting and endPainting on the region repaint manager and repaints that area.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.RegionRepaintManager;
import com.vallaren.ui.IconComponent;
import com.vallaren.lexer.CodeEditor;
import javax.swing.Icon;
import javax.swing.RepaintManager;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;

class FloatingIconOverlay extends IconComponent {
	private final OverlayHost host;
	private CodeEditor target;
	private boolean visible;
	public FloatingIconOverlay(OverlayHost host, Icon icon) {
		this.host = host;
		setCursor(Cursor.getDefaultCursor());
		setIcon(icon);
	}
	@Override
	public void update(Graphics g) {
		paint(g);
	}
	public void detach() {
		if (target != null) {
			// The bounds are read before removal so that the area the overlay leaves can be
			// repainted on the editor.
			final java.awt.Rectangle rect = getBounds();
			target.remove(this);
			target.repaint(rect);
			target = null;
		}
	}
	public void showAt(Rectangle overlayBounds) {
		target = OverlayHost.getEditor(host);
		target.add(this);
		final java.awt.Point wLocation = OverlayHost.getWindow(host).getLayeredPane().getLocationOnScreen();
		final java.awt.Point eLocation = OverlayHost.getEditor(host).getLocationOnScreen();
		// The caller's rectangle is changed in place: with the layered pane at screen (100,50),
		// the editor at (130,80) and bounds at (10,10), the result is (-20,-20).
		overlayBounds.translate(wLocation.x, wLocation.y);
		overlayBounds.translate(-eLocation.x, -eLocation.y);
		((RegionRepaintManager) RepaintManager.currentManager(this)).beginPainting(target);
		// The casts around this call need the current RepaintManager to be a RegionRepaintManager,
		// or they throw ClassCastException.
		setBounds(overlayBounds);
		((RegionRepaintManager) RepaintManager.currentManager(this)).endPainting(target);
		target.repaint(overlayBounds);
	}
}
