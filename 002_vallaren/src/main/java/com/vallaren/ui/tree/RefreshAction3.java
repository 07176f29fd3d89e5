package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class RefreshAction3 extends BaseAction
{
	private final MainFrame owner;

	public void actionPerformed(ActionEvent actionevent)
	{
		owner.getHistory().showReplaceDialog();
	}

	RefreshAction3(MainFrame mainframe, boolean flag)
	{
		super(flag);
		owner = mainframe;
	}
}
