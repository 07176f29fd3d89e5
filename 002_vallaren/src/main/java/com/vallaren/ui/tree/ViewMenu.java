/*
 * Menu with four action items, three check box options and a radio group listing the entries of
 * the settings model. The constructor builds the fixed items and assigns accelerators from the
 * settings. rebuildMenu clears the menu, adds the fixed items again, creates one radio item per
 * settings entry with the current row selected, and syncs the labels and check states from the
 * frame's view toggle. Static accessors let the package's listener classes reach the owner and
 * check boxes.
 */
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

	/**
	 * Package-level accessors that expose private fields to other classes in this package.
	 */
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
		// Each item's accelerator comes from its own settings key and is cast to KeyStroke.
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
		// Everything is removed and re-added so the radio items always match the current settings
		// model, with no stale entries left behind.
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

		// The ButtonGroup keeps at most one radio item selected. For example, with three entries
		// and selected row 1, three items are added and only the second starts selected.
		ButtonGroup grp = new ButtonGroup();
		SettingsList editables = MainFrame.getContext(app).getSettings().getModel();

		int cur = MainFrame.getContext(app).getSettings().getSelectedRow();
		for (int i = 0; i < editables.size(); i++) {
			IndexedRadioMenuItem m = new IndexedRadioMenuItem(this,
					editables.getAt(i).label, i);
			m.setSelected(i == cur);
			grp.add(m);
			m.addItemListener(listen);
			add(m);
		}

		String s = MainFrame.getViewToggle(app).getCurrentFileName();
		// exitItem's text has three cases: a prefix plus the resolved resource name, a text for a
		// path that does not resolve, and a text for when there is no current file.
		if (!s.equals("")) {
			Resource d = MainFrame.getContext(app).getRegistry().resolvePath(s);
			if (d != null) {
				exitItem.setText(new StringBuffer(shiftChars(""))
						.append(d.getName()).toString());
			} else {
				exitItem.setText(shiftChars(""));
			}
		} else {
			exitItem.setText(shiftChars(""));
		}

		// Check boxes mirror the view toggle: wrapItem follows isEditable, statusBarItem follows
		// isShowHidden and fullScreenItem follows isReadOnlyMode.
		wrapItem.setSelected(MainFrame.getViewToggle(app).isEditable());
		statusBarItem.setSelected(MainFrame.getViewToggle(app).isShowHidden());
		fullScreenItem.setSelected(MainFrame.getViewToggle(app).isReadOnlyMode());

		// Calls the superclass show directly after the rebuild.
		super.show();
	}

	public ViewMenu(MainFrame owner) {
		super(shiftChars(""));

		app = owner;

		setMnemonic('P');

		backItem = new ActionMenuItem(
				shiftChars(""), MainFrame
						.getActionFactory(app).getAction(shiftChars("")));
		backItem.setMnemonic('B');

		resetItem = new ActionMenuItem(shiftChars(""),
				MainFrame.getActionFactory(app).getAction(
						shiftChars("")));
		resetItem.setMnemonic('R');

		exitItem = new ActionMenuItem(
				shiftChars(""), MainFrame
						.getActionFactory(app).getAction(shiftChars("")));
		exitItem.setMnemonic('E');

		saveItem = new ActionMenuItem(
				shiftChars(""), MainFrame
						.getActionFactory(app).getAction(shiftChars("")));
		saveItem.setMnemonic('S');

		fullScreenItem = new JCheckBoxMenuItem(shiftChars(""));
		fullScreenItem.addItemListener(new OptionStateListener(this));

		wrapItem = new JCheckBoxMenuItem(shiftChars(""));
		wrapItem.addItemListener(new ToggleFlagListener(this));

		statusBarItem = new JCheckBoxMenuItem(
				shiftChars(""));
		statusBarItem.addItemListener(new ToggleOtherListener(this));

		// Accelerators are assigned right after the items are created and before they are added to
		// the menu.
		updateAccelerators(MainFrame.getContext(app).getSettings());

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

		// JMenu's constructor calls updateUI before these fields are assigned, so the null check
		// skips that first call.
		if (backItem != null) {
			SwingUtilities.updateComponentTreeUI(backItem);
			SwingUtilities.updateComponentTreeUI(resetItem);
			SwingUtilities.updateComponentTreeUI(exitItem);
			SwingUtilities.updateComponentTreeUI(saveItem);
			SwingUtilities.updateComponentTreeUI(fullScreenItem);
		}
	}

	/**
	 * Same cyclic character shift: subtract each key character, and add 127 when the result drops
	 * to zero or below.
	 */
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
}
