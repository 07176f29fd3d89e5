package com.vallaren.ui.tree;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

public class ChangeHandler implements ChangeListener {
	private final OverlayHost host;
	
	public void stateChanged(ChangeEvent changeevent) {
		OverlayHost.updateFollowPanels(host);
	}

	public ChangeHandler(OverlayHost overlayhost) {
		host = overlayhost;
	}
}
