package com.vallaren.ui.tree;

class ConsumableActionEvent extends java.awt.event.ActionEvent
{
	/**
	 * Marks the event as consumed; public so that any listener can do it.
	 */
	public void consume ()
	{
		super.consume ();
	}

	/**
	 * Returns true if the action event has been consumed.
	 */
	public boolean isConsumed ()
	{
		return super.isConsumed ();
	}

	/**
	 * Constructor.
	 */
	public ConsumableActionEvent ( Object src, int id, java.lang.String cmd )
	{
		super (src, id, cmd);
	}
}
