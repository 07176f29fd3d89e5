/*
 * Resize listener that makes its EditorContainer fire a state change whenever the watched
 * component is resized.
 */
package com.vallaren.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.Serializable;

public class OwnerResizeAdapter extends ComponentAdapter
	implements Serializable
{
	private final EditorContainer owner;

	public void componentResized(ComponentEvent e)
	{
		owner.fireStateChanged();
	}

	protected OwnerResizeAdapter(EditorContainer owner)
	{
		this.owner = owner;
	}
}
