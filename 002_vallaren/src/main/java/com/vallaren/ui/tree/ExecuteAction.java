/*
 * Action that moves the main frame's history to its next match; the boolean flag is handed to
 * BaseAction.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class ExecuteAction extends BaseAction
{
	private final MainFrame owner;

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.getHistory().findNext();
	}

	ExecuteAction(MainFrame mainframe, boolean flag)
	{
		super(flag);
		owner = mainframe;
	}
}
