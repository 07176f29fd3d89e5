package com.vallaren.ui.tree;

import com.vallaren.ui.ActionMenuItem;
import com.vallaren.cache.convert.ConvertingConfig;
import javax.swing.JMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
class FileMenu3 extends JMenu
{

	public void applyAccelerators(ConvertingConfig converting)
	{
		AppContext.bindAccelerator(controller,openItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,updateItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,exitItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,saveItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,reloadItem,(KeyStroke)converting.getValue(decode("")));
		AppContext.bindAccelerator(controller,closeItem,(KeyStroke)converting.getValue(decode("")));

		AppContext.bindAccelerator(controller,saveAsItem,(KeyStroke)converting.getValue(decode("")));
	}
	private com.vallaren.ui.ActionMenuItem saveAsItem;
	private com.vallaren.ui.ActionMenuItem closeItem;
	private com.vallaren.ui.ActionMenuItem exitItem;
	private com.vallaren.ui.ActionMenuItem openItem;
	private com.vallaren.ui.ActionMenuItem reloadItem;
	private com.vallaren.ui.ActionMenuItem saveItem;
	private final AppContext controller;
	private com.vallaren.ui.ActionMenuItem updateItem;

	FileMenu3(AppContext controller)
	{
		super(decode(""));
		this.controller=controller;
		setMnemonic('F');
		add(openItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));

		add(closeItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		add(saveAsItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		add(new JSeparator());                                                    
		add(saveItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		add(reloadItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		add(new JSeparator());                                                    
		add(updateItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		add(new JSeparator());                                                    
		add(exitItem=new ActionMenuItem(decode(""),
				AppContext.getActionFactory(controller).getAction(decode(""))));
		openItem.setMnemonic('O');
		closeItem.setMnemonic('C');
		saveAsItem.setMnemonic('a');
		saveItem.setMnemonic('S');
		reloadItem.setMnemonic('l');
		updateItem.setMnemonic('U');
		exitItem.setMnemonic('x');
		applyAccelerators(AppContext.getThemeRoot(controller).getSettingsStore());
	}
	
	// Subtracts the repeating key from each char, wrapping non-positive results by 127.
	private static String decode(String src) {
		char[] code=src.toCharArray();
		char[] key="".toCharArray();
		int l_code=code.length;
		int l_key=key.length;
		for (int i=0; i<l_code; i++) {
			int k_i = i%l_key;
			int diff = code[i]-key[k_i];
			code[i] = (char)(diff>0?diff:diff+127);
		}
		return new String(code);
	}

}
