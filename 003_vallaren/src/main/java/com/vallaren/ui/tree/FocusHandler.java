/*
 * Attaches the overlay host to an editor when the editor gains focus and detaches it when focus is
 * lost. The event source is cast to CodeEditor, so any other source throws ClassCastException.
 */
package com.vallaren.ui.tree;

import com.vallaren.lexer.CodeEditor;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusHandler implements FocusListener {

	private final OverlayHost window;
    public void focusGained(FocusEvent e) {
    	OverlayHost.doAttach(this.window, (CodeEditor) e.getSource());
    }
    public void focusLost(FocusEvent e) {
    	OverlayHost.doDetach(this.window, (CodeEditor) e.getSource());
    }
    
    FocusHandler(final OverlayHost window) {
		this.window = window;
	}
}
