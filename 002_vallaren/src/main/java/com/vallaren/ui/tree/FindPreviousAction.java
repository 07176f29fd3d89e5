/*
 * Action that asks the main frame's history to find the previous match; the boolean flag is passed
 * to BaseAction.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class FindPreviousAction extends BaseAction
{
	private final MainFrame owner;

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.getHistory().findPrevious();
	}

	FindPreviousAction(MainFrame mainframe, boolean flag)
	{
		super(flag);
		owner = mainframe;
	}
}
