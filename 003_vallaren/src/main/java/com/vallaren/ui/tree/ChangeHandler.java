/*
 * Passes each change event from any source it is registered on to the host's follow-panel update,
 * without reading the event's content.
 */
package com.vallaren.ui.tree;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChangeHandler implements ChangeListener {
	private final OverlayHost host;
	
	public void stateChanged(ChangeEvent changeevent) {
		OverlayHost.updateFollowPanels(host);
	}

	public ChangeHandler(OverlayHost overlayhost) {
		host = overlayhost;
	}
}
