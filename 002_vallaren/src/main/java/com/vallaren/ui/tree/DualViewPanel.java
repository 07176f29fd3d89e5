/*
 * Holds two ItemComboPanel panes in a split pane and switches among three modes: none (a
 * placeholder panel), single (one pane shown) and compare (both panes side by side). activeIndex
 * picks the pane whose editor view is reported to NodeHandler listeners and whose next, previous
 * and select actions are wired into the frame's proxy actions. setMode enables the toggle model in
 * single and compare modes and selects it only in compare. The divider location is captured when
 * leaving compare mode and written to the settings by persistSelection. The constructor loads the
 * saved location, and registerListeners must run afterwards to initialize both panes and subscribe
 * to document changes.
 */
package com.vallaren.ui.tree;

import com.vallaren.editor.action.EditorPane;
import com.vallaren.scroll.ArmingToggleButtonModel;
import com.vallaren.scroll.ProxyAction;
import com.vallaren.scroll.SwitchableSplitPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.util.Vector;

public class DualViewPanel extends JPanel {

	/**
	 * Index into panes, either 0 or 1; the other pane is always found as 1 - activeIndex.
	 */
	private int activeIndex;

	private int mode;

	/**
	 * Divider location captured from the split pane; -1 means there is nothing to restore on
	 * entering compare mode.
	 */
	private int savedSelection;

	private ItemComboPanel[] panes;

	private SwitchableSplitPane splitPane;

	private JPanel emptyPanel;

	private ArmingToggleButtonModel toggleModel;

	public static final int MODE_NONE = 0;

	public static final int MODE_SINGLE = 1;

	public static final int MODE_COMPARE = 2;

	private Vector listeners = new Vector();

	private MainFrame app;

	/**
	 * Package-level accessor exposing the toggle model without an instance method call.
	 */
	static ArmingToggleButtonModel toggleModelOf(DualViewPanel panel) {
		return panel.toggleModel;
	}

	/**
	* Adds a node listener.
	*/
	public void addListener(NodeHandler l) {
		// Skips duplicates so a listener registered twice is still notified only once per event.
		if (!listeners.contains(l)) {
			listeners.addElement(l);
		}
	}

	/**
	* Loads the definitive selection from application persistence.
	*/
	public void loadSavedSelection() {
		// Expects the stored setting to be an Integer; the cast fails otherwise.
		savedSelection = ((Integer) app.getApp().getSettings().getValue(
				shiftChars(""))).intValue();
	}

	void notifyListeners() {
		for (int i = 0; i < listeners.size(); i++) {
			NodeHandler l = (NodeHandler) listeners.elementAt(i);
			// Every listener receives the editor view of the currently active pane.
			l.onReset(getActiveView());
		}
	}

	/**
	* Returns the active view.
	*/
	public EditorPane getActiveView() {
		return panes[activeIndex].getItemComponent();
	}

	/**
	* Returns the indexed view.
	*/
	public EditorPane getView(int idx) {
		return panes[idx].getItemComponent();
	}

	public ArmingToggleButtonModel getToggleModel() {
		return toggleModel;
	}

	/**
	* Returns the current dual view's mode.
	*/
	public int getMode() {
		return mode;
	}

	public DualViewPanel(MainFrame owner) {
		setLayout(new BorderLayout());

		app = owner;

		splitPane = new SwitchableSplitPane(0.75);
		panes = new ItemComboPanel[2];
		panes[0] = new ItemComboPanel(owner);
		panes[1] = new ItemComboPanel(owner);

		splitPane.setFirstComponent(panes[0]);
		splitPane.setSecondComponent(panes[1]);
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		setDoubleBuffered(false);
		setOpaque(false);

		emptyPanel = new JPanel();
		add(emptyPanel);

		toggleModel = new ArmingToggleButtonModel();
		toggleModel.setEnabled(false);
		toggleModel.addItemListener(new ToggleStateListener(this));

		loadSavedSelection();
	}

	public void registerListeners() {
		panes[0].initialize();
		panes[1].initialize();

		app.getDocuments().addListener(new DualViewForwardingListener(this));
	}

	void onPaneClicked(ItemComboPanel p) {
		// Only a click on the inactive pane changes anything; it swaps the active index and
		// rebinds the actions to that pane.
		if (p != panes[activeIndex]) {
			activeIndex = 1 - activeIndex;
			activatePane(activeIndex);
			notifyListeners();
		}
	}

	void onPaneRefresh(ItemComboPanel p) {
		// only notify the listeners for the active pane
		if (p == panes[activeIndex]) {
			notifyListeners();
		}
	}

	public void onFirstPaneSelected(int index) {
		// The first selection while empty opens single mode and selects item 0 in the active pane.
		if (mode == MODE_NONE) {
			setMode(MODE_SINGLE);
			panes[activeIndex].setSelectedIndex(0);
		}
	}

	public void onSelectionCleared(int index) {
		// Falls back to the placeholder only once no documents remain.
		if (app.getDocuments().getCount() == 0) {
			setMode(MODE_NONE);
		}
	}

	public void setAllPaneValues(int index) {
		panes[0].onItemChanged(index);
		panes[1].onItemChanged(index);
	}

	/**
	* Sets the nth pane's item selection.
	*/
	public void setPaneValue(int idx, int item) {
		panes[idx].setSelectedIndex(item);
	}

	/**
	* Sets the active pane's item selection.
	*/
	public void setActiveValue(int item) {
		setPaneValue(activeIndex, item);
	}

	/**
	 * Highlights the chosen pane, unhighlights the other and points the three proxy actions at the
	 * chosen pane's next, previous and select actions, so shared menu items and keys act on it.
	 */
	private void activatePane(int idx) {
		activeIndex = idx;

		panes[activeIndex].setHighlighted(true);
		panes[1 - activeIndex].setHighlighted(false);

		((ProxyAction) app.getActions().getAction(shiftChars("")))
				.setDelegate(panes[activeIndex].getNextAction());
		((ProxyAction) app.getActions().getAction(shiftChars("")))
				.setDelegate(panes[activeIndex].getPrevAction());
		((ProxyAction) app.getActions().getAction(shiftChars("")))
				.setDelegate(panes[activeIndex].getSelectAction());

		notifyListeners();
	}

	/**
	* Sets the dual viewer's mode.
	*/
	public void setMode(int m) {
		// The first switch undoes the old mode (leaving none swaps the placeholder for the split
		// pane, leaving compare records the divider), and the second sets up the new one.
		if (mode != m) {
			switch (mode) {
				case MODE_NONE:
					remove(emptyPanel);
					add(splitPane, shiftChars(""));
					break;
				case MODE_COMPARE:
					captureSelection();
				break;
			}
			mode = m;
			switch (mode) {
				case MODE_NONE:
					toggleModel.setEnabled(false);
					toggleModel.setSelected(false);
					((ProxyAction) app.getActions()
							.getAction(shiftChars("")))
							.setDelegate(null);
					((ProxyAction) app.getActions()
							.getAction(shiftChars("")))
							.setDelegate(null);
					((ProxyAction) app.getActions()
							.getAction(shiftChars("")))
							.setDelegate(null);

					// Clears the split pane as well, so only the placeholder remains.
					removeAll();
					add(emptyPanel, shiftChars(""));
					break;
				case MODE_SINGLE:
					// Single mode shows only the pane at activeIndex.
					if (activeIndex == 0) {
						splitPane.showFirst();
					} else {
						splitPane.showSecond();
					}
					activatePane(activeIndex);
					panes[activeIndex].refreshIcons();
					toggleModel.setEnabled(true);
					toggleModel.setSelected(false);
					break;
				case MODE_COMPARE:
					splitPane.showSplit();
					panes[0].resetIcons();
					panes[1].resetIcons();
					panes[activeIndex].setHighlighted(true);
					toggleModel.setEnabled(true);
					toggleModel.setSelected(true);

					// set the item
					panes[1 - activeIndex].setSelectedIndex(panes[activeIndex]
							.getIndex());

					// Restores the divider only when a location was captured earlier.
					if (savedSelection != -1) {
						splitPane.setDividerLocation(savedSelection);
					}
					break;
			}
			revalidate();
			repaint();
		}
	}

	/**
	 * From single mode the toggle opens compare mode; otherwise the toggled pane becomes active
	 * and the other is cleared. For example, toggling panes[1] in compare mode sets activeIndex to
	 * 1, sets panes[0] to -1 and returns to single mode.
	 */
	public void onPaneToggled(ItemComboPanel p) {
		if (mode == MODE_SINGLE) {
			setMode(MODE_COMPARE);
		} else {
			if (p == panes[0]) {
				activeIndex = 0;
			} else {
				activeIndex = 1;
			}

			panes[1 - activeIndex].setSelectedIndex(-1);
			setMode(MODE_SINGLE);
		}
	}

	/**
	* Stores the definitive selection to application's properties.
	*/
	public void persistSelection() {
		// Captures first so the divider position currently on screen is what gets stored.
		if (mode == MODE_COMPARE) {
			captureSelection();
		}
		app.getApp().getSettings().setValue(shiftChars(""),
				new Integer(savedSelection));
	}

	private void captureSelection() {
		savedSelection = splitPane.getDividerLocation();
	}

	public void updateUI() {
		super.updateUI();
		// In none mode the split pane is not in the component tree, so super.updateUI cannot reach
		// it and it is refreshed here directly.
		if (splitPane != null && mode == DualViewPanel.MODE_NONE) {
			SwingUtilities.updateComponentTreeUI(splitPane);
		}
	}

	public void removeListener(NodeHandler l) {
		listeners.removeElement(l);
	}

	/**
	 * Subtracts key characters from the input cyclically, adding 127 to any result of zero or
	 * below. For example, 'B' (66) minus 'A' (65) gives 1, while 'A' minus 'A' gives 0, which
	 * becomes 127.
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
