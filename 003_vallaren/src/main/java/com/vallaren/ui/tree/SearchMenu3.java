package com.vallaren.ui.tree;

import com.vallaren.ui.ActionMenuItem;
import com.vallaren.cache.convert.ConvertingConfig;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
class SearchMenu3 extends JMenu
{

	public void applyAccelerators(ConvertingConfig converting)
	{
		AppContext.bindAccelerator(controller,findItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,findNextItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,printItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,replaceItem,(KeyStroke)converting.getValue(decode("")));
	}
	private JMenuItem findItem;
	private JMenuItem findNextItem;
	private JMenuItem printItem;
	private JMenuItem replaceItem;
	private final AppContext controller;

	SearchMenu3(AppContext controller)
	{
		super(decode(""));
		this.controller=controller;
		setMnemonic('S');
		add(findItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode("")))); 
		add(findNextItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode(""))));
		add(printItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode("")))); 
		add(new JSeparator());
		add(replaceItem=new ActionMenuItem(decode(""),AppContext.getActionFactory(controller).getAction(decode(""))));
		findItem.setMnemonic('F');
		findNextItem.setMnemonic('n');
		printItem.setMnemonic('p');
		replaceItem.setMnemonic('R');
		applyAccelerators(AppContext.getThemeRoot(controller).getSettingsStore());
	}
	
	// Subtracts the repeating key from each char, wrapping non-positive results by 127.
	private static String decode(String code) {
		char[] src=code.toCharArray();
		char[] key="".toCharArray();
		int l_code=src.length;
		int l_key=key.length;
		for (int i=0; i<l_code; i++) {
			int k_i = i%l_key;
			int diff = src[i]-key[k_i];
			src[i] = (char)(diff>0?diff:diff+127);
		}
		return new String(src);
	}

}
