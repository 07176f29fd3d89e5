package com.vallaren.ui.tree;

import com.vallaren.io.fs.Resource;
import com.vallaren.color.TypedProperties;
import com.vallaren.format.SettingsList;
import com.vallaren.scroll.ActionMenuItem;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

class ViewMenu extends JMenu {

	private ActionMenuItem backItem;

	private ActionMenuItem resetItem;

	private ActionMenuItem exitItem;

	private ActionMenuItem saveItem;

	private JCheckBoxMenuItem wrapItem;

	private JCheckBoxMenuItem statusBarItem;

	private JCheckBoxMenuItem fullScreenItem;

	private MainFrame app;

	private ActionMenuItem aboutItem;

	static MainFrame ownerOf(ViewMenu menu) {
		return menu.app;
	}

	static JCheckBoxMenuItem fullScreenItemOf(ViewMenu menu) {
		return menu.fullScreenItem;
	}

	static JCheckBoxMenuItem wrapItemOf(ViewMenu menu) {
		return menu.wrapItem;
	}

	static JCheckBoxMenuItem statusBarItemOf(ViewMenu menu) {
		return menu.statusBarItem;
	}

	/**
	* Adjusts the accelerators of the menu items.
	*/
	public void updateAccelerators(TypedProperties props) {
		MainFrame.assignAccelerator(app, backItem, (KeyStroke) props
				.getValue(shiftChars("")));
		MainFrame.assignAccelerator(app, resetItem, (KeyStroke) props
				.getValue(shiftChars("")));
		MainFrame.assignAccelerator(app, exitItem, (KeyStroke) props
				.getValue(shiftChars("")));
		MainFrame.assignAccelerator(app, saveItem, (KeyStroke) props
				.getValue(shiftChars("")));
	}

	public void rebuildMenu() {
		this.removeAll();

		add(backItem);
		add(resetItem);
		add(new JSeparator());

		add(exitItem);
		add(new JSeparator());
		add(saveItem);
		add(new JSeparator());

		add(wrapItem);
		add(statusBarItem);
		add(fullScreenItem);
		add(new JSeparator());

		SelectionItemListener listen = new SelectionItemListener(this);

		ButtonGroup grp = new ButtonGroup();
		SettingsList editables = MainFrame.appOf(app).getActions().getApp();

		int cur = MainFrame.appOf(app).getActions().getSelectedIndex();
		for (int i = 0; i < editables.size(); i++) {
			IndexedRadioMenuItem m = new IndexedRadioMenuItem(this,
					editables.getAt(i).label, i);
			m.setSelected(i == cur);
			grp.add(m);
			m.addItemListener(listen);
			add(m);
		}

		String s = MainFrame.getViewToggle(app).getPath();
		if (!s.equals("")) {
			Resource d = MainFrame.appOf(app).getDocuments().resolvePath(s);
			if (d != null) {
				exitItem.setText(new StringBuffer(shiftChars(""))
						.append(d.getName()).toString());
			} else {
				exitItem.setText(shiftChars(""));
			}
		} else {
			exitItem.setText(shiftChars(""));
		}

		wrapItem.setSelected(MainFrame.getViewToggle(app).isWrapEnabled());
		statusBarItem.setSelected(MainFrame.getViewToggle(app).isStatusBarVisible());
		fullScreenItem.setSelected(MainFrame.getViewToggle(app).isFullScreen());

		super.show();
	}

	public ViewMenu(MainFrame owner) {
		super(shiftChars(""));

		app = owner;

		setMnemonic('P');

		backItem = new ActionMenuItem(
				shiftChars(""), MainFrame
						.actionsOf(app).getAction(shiftChars("")));
		backItem.setMnemonic('B');

		resetItem = new ActionMenuItem(shiftChars(""),
				MainFrame.actionsOf(app).getAction(
						shiftChars("")));
		resetItem.setMnemonic('R');

		exitItem = new ActionMenuItem(
				shiftChars(""), MainFrame
						.actionsOf(app).getAction(shiftChars("")));
		exitItem.setMnemonic('E');

		saveItem = new ActionMenuItem(
				shiftChars(""), MainFrame
						.actionsOf(app).getAction(shiftChars("")));
		saveItem.setMnemonic('S');

		fullScreenItem = new JCheckBoxMenuItem(shiftChars(""));
		fullScreenItem.addItemListener(new OptionStateListener(this));

		wrapItem = new JCheckBoxMenuItem(shiftChars(""));
		wrapItem.addItemListener(new ToggleFlagListener(this));

		statusBarItem = new JCheckBoxMenuItem(
				shiftChars(""));
		statusBarItem.addItemListener(new ToggleOtherListener(this));

		updateAccelerators(MainFrame.appOf(app).getActions());

		// assemble to menu
		add(backItem);
		add(resetItem);
		add(new JSeparator());

		add(exitItem);
		add(new JSeparator());
		add(saveItem);
		add(new JSeparator());

		add(wrapItem);
		add(statusBarItem);
		add(fullScreenItem);
		add(new JSeparator());

		this.getPopupMenu().addPopupMenuListener(
				new PopupVisibilityListener(this));
	}

	public void updateUI() {
		super.updateUI();

		if (backItem != null) {
			SwingUtilities.updateComponentTreeUI(backItem);
			SwingUtilities.updateComponentTreeUI(resetItem);
			SwingUtilities.updateComponentTreeUI(exitItem);
			SwingUtilities.updateComponentTreeUI(saveItem);
			SwingUtilities.updateComponentTreeUI(fullScreenItem);
		}
	}

	private static String shiftChars(String s) {
		char[] cs = s.toCharArray();
		char[] ks = "".toCharArray();
		int clen = cs.length;
		int klen = ks.length;
		for (int i = 0; i < clen; i++) {
			int k = ks[(i % klen)];
			int c = cs[i];
			c -= k;
			if (c <= 0) c += 127;
			cs[i] = (char) c;
		}
		return new String(cs);
	}
	static MainFrame getController(ViewMenu menu) { return ownerOf(menu); }
	static MainFrame getFrame(ViewMenu menu) { return ownerOf(menu); }
	static JCheckBoxMenuItem getFullScreenItem(ViewMenu menu) { return fullScreenItemOf(menu); }
	static JCheckBoxMenuItem getWrapItem(ViewMenu menu) { return wrapItemOf(menu); }
	static JCheckBoxMenuItem getStatusBarItem(ViewMenu menu) { return statusBarItemOf(menu); }
}
