package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class RefreshAction4 extends BaseAction
{
	private final MainFrame owner;

	public void actionPerformed(ActionEvent actionevent)
	{
        owner.getHistory().showFindDialog();
   	}

  	RefreshAction4(MainFrame mainframe, boolean flag)
  	{
   		super(flag);
   		owner = mainframe;
  	}
}
