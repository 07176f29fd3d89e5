/*
 * Builds and coordinates the application's main window. The constructor creates the panels,
 * dialogs and helpers, each holding this frame, and wires their listeners. It then installs
 * process-wide repaint and focus managers and lays out the side-panel switcher, the tool bar and a
 * centered panel. Settings from the license manager supply the starting look-and-feel name,
 * keyboard shortcuts, tooltips and window bounds; rebindKeys re-applies them to the content pane
 * and every menu. The focus methods share state between the ToolPanel's named entries, a
 * remembered previous selection and the dual view's mode. Package-level static accessors let
 * same-package collaborators read private state.
 */
package com.vallaren.ui.dialog;

import com.vallaren.launcher.LicenseManager;
import com.vallaren.checksum.OpenHashTable;
import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.ComponentFocusManager;
import com.vallaren.ui.EditorContainer;
import com.vallaren.ui.LayeredRootPane;
import com.vallaren.ui.RegionRepaintManager;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

/**
 * Main application window.
 * Assembles the menu bar, tool bar and panels, and coordinates
 * look-and-feel changes, key binding resets, title updates and
 * focus switching between views.
 */
public class AppContext extends JFrame {

	private MenuToolbarButton toolButton14;

	private MenuToolbarButton toolButton3;

	private static final String emptyPath = "";

	private MenuToolbarButton toolButton13;

	private static final String emptyLabel = "";

	private MenuToolbarButton toolButton6;

	private MenuToolbarButton toolButton5;

	private MenuToolbarButton toolButton16;

	private MenuToolbarButton toolButton7;

	private MenuToolbarButton toolButton4;

	private ToolsMenu toolsMenu;

	private TreeEditorPanel panelController;

	private SystemInfoDialog systemInfoDialog;

	private DualViewPanel dualView;

	/**
	 * Name of the ToolPanel entry that was selected when showSidebar switched to the sidebar, or
	 * null if none was (ToolPanel not in mode 2); restorePending selects it again.
	 */
	private String pendingSelection;

	private MenuToolbarButton toolButton9;

	private static final String emptyKey = "";

	private TreeBrowserPanel treeBrowser;

	private DocumentMenu documentMenu;

	/**
	 * Set only as the constructor's last step. setLookAndFeel walks the component trees through
	 * updateAllUI only once this is true.
	 */
	private boolean initialized;

	private AboutPanel aboutPanel;

	private MenuToolbarButton toolButton17;

	private NetworkClient networkClient;

	private HelpMenu helpMenu;

	private TitleState titleState;

	private SplashWindow splashWindow;

	private GoMenu goMenu;

	/**
	 * Base title passed to the constructor; updateTitle starts every title it builds with it.
	 */
	private String title;

	private OptionsDialog optionsDialog;

	private DialogHelper dialogHelper;

	private FileMenu2 fileMenu2;

	private DocumentManager documentManager;

	private ContextPanel treeView;

	/**
	 * The ToolPanel holding the named side entries added in bindActions; most focus methods select
	 * or deselect its entries by name and test its mode.
	 */
	private ToolPanel lookAndFeelCache;

	private IconLibrary iconLibrary;

	private FindDialog findDialog;

	private ThemeMenu lookAndFeelOwner;

	private FileMenu fileMenu;

	private static final String emptyTitle = "";

	private EditMenu2 indexedOwner;

	/**
	 * Upper-cased name of the current look and feel, first read from settings; setLookAndFeel
	 * compares against it to skip a switch to the same name.
	 */
	private String lookAndFeelName;

	private static final boolean debugEnabled = false;

	private FileChooserDialog valueOwner;

	private static final boolean traceEnabled = false;

	private MenuToolbarButton toolButton8;

	private MenuToolbarButton toolButton2;

	private ActionRegistry actionRegistry;

	/**
	 * The four entry selector components taken from the ToolPanel in createToolPanel, in slot
	 * order left, center, right, bottom; updateTooltips gives each a shortcut hint.
	 */
	private JComponent centerPanel;

	private JComponent leftPanel;

	private DialogController dialogController;

	/**
	 * Set through setCurrentTree and may be null; focusTreeHost falls back to the dual view's
	 * active view when it is.
	 */
	private ObjectTreePanel treeHost;

	private JComponent bottomPanel;

	private MenuToolbarButton toolButton15;

	private MenuToolbarButton toolButton18;

	private MenuToolbarButton toolButton19;

	private MenuToolbarButton toolButton1;

	private MenuToolbarButton toolButton11;

	private MenuToolbarButton toolButton10;

	private MenuToolbarButton toolButton12;

	private MenuToolbarButton toolButton21;

	private LicenseManager licenseManager;

	private MenuToolbarButton toolButton20;

	private FindReplaceDialog findReplaceDialog;

	/**
	 * Last focused component, read and written only through the static accessors below and
	 * getFocusTarget.
	 */
	private Component focusedComponent;

	private EditMenu editMenu;

	private JPanel toolPanel;

	private JComponent rightPanel;

	private OpenHashTable actionMap;

	/**
	 * Static package-level accessors give same-package helpers access to private fields and
	 * methods without widening the public API.
	 */
	static ActionRegistry actions(AppContext app) {
		return app.actionRegistry;
	}

	static Component getFocusedComponent(AppContext app) {
		return app.focusedComponent;
	}

	static void setFocusedComponent(AppContext app, Component comp) {
		app.focusedComponent = comp;
	}

	static void restoreFocusOf(AppContext app) {
		app.restoreFocus();
	}

	static LicenseManager getSettingsSource(AppContext app) {
		return app.licenseManager;
	}


	static JPanel getButtonPanel(AppContext app) {
		return app.toolPanel;
	}

	static IconLibrary icons(AppContext app) {
		return app.iconLibrary;
	}


	static void bindKey(AppContext app, JMenuItem item, KeyStroke ks) {
		app.applyAccelerator(item, ks);
	}

	/**
	 * Order matters throughout: collaborators exist before their setup calls, the menu bar and
	 * tool buttons exist before reset binds shortcuts and tooltips, and initialized is set last.
	 */
	public AppContext(LicenseManager license, String title) {
		super(title);
		MouseWheelScroller.install(this);
		this.title = title;
		licenseManager = license;
		// Cast assumes this setting holds a String; a different type throws ClassCastException
		// during construction.
		lookAndFeelName = (String) licenseManager.getSettings().getValue(decode(""));

		// Editor blitting is turned on only when the license manager reports its class path
		// marker.
		EditorContainer.setBlitEnabled(licenseManager.hasClassPathMarker());

		// Every collaborator is constructed before any of the setup calls below, so a setup call
		// that reaches a sibling through this frame's getters finds it already assigned.
		actionMap = new OpenHashTable();
		iconLibrary = new IconLibrary(licenseManager);
		actionRegistry = new ActionRegistry(this);
		dualView = new DualViewPanel(this);
		treeView = new ContextPanel(this);
		panelController = new TreeEditorPanel(this);
		documentManager = new DocumentManager(this);
		optionsDialog = new OptionsDialog(this);
		splashWindow = new SplashWindow(this);
		findReplaceDialog = new FindReplaceDialog(this);
		findDialog = new FindDialog(this);
		systemInfoDialog = new SystemInfoDialog(this);
		titleState = new TitleState(this);
		networkClient = new NetworkClient(this);
		dialogController = new DialogController(this);
		dialogHelper = new DialogHelper(this);
		valueOwner = new FileChooserDialog(this);

		iconLibrary.release();
		actionRegistry.init();
		dualView.attachListeners();
		treeView.applyOptions();
		panelController.onShow();
		documentManager.registerListeners();
		findReplaceDialog.registerListeners();
		findDialog.refreshHistory();

		// Both managers are replaced for the whole process, so every Swing window repaints and
		// handles focus through them, not just this frame.
		RepaintManager.setCurrentManager(new RegionRepaintManager());
		FocusManager.setCurrentManager(new ComponentFocusManager());

		setRootPane(new LayeredRootPane());
		// The close button does nothing by itself; closing is left to the window listeners added
		// below.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getRootPane().setDoubleBuffered(false);
		((JComponent) getContentPane()).setDoubleBuffered(false);
		((JComponent) getContentPane()).setOpaque(false);

		// createMenuBar also assigns the menu fields that rebindKeys uses when reset runs at the
		// end.
		setJMenuBar(createMenuBar());
		aboutPanel = new AboutPanel(this);
		lookAndFeelCache = new ToolPanel(this);
		// The dual view is made the ToolPanel's first component before its values are saved.
		lookAndFeelCache.setFirstComponent(dualView);
		lookAndFeelCache.saveValues();

		// Entries are added before createToolPanel calls createComponents, which must return at
		// least four slots because createToolPanel reads indexes 0 to 3.
		bindActions();
		getContentPane().add(lookAndFeelCache, decode(""));
		getContentPane().add(createToolPanel(), decode(""));

		JPanel wrapper = new JPanel();
		wrapper.setLayout(new GridBagLayout());

		// gridx -1 is GridBagConstraints.RELATIVE. The later fill of BOTH replaces the NONE set
		// above, and with both weights at 1.0 the about panel fills the wrapper.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = -1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;

		wrapper.add(aboutPanel, gbc);
		getContentPane().add(wrapper, decode(""));

		setIconImage(iconLibrary.getPlaceholderImage());

		Action restoreFocus = actionRegistry.getAction(decode(""));
		// The window listener is handed the restore-focus action from the registry together with
		// this frame.
		addWindowListener(new FocusRestoreWindowListener(restoreFocus, this));

		FocusRefreshListener focusListener = new FocusRefreshListener(this);
		getRootPane().addFocusListener(focusListener);

		addComponentListener(new WindowBoundsListener(this));

		setCursor(Cursor.getDefaultCursor());

		// reset binds shortcuts and fills tooltips, so it needs the menus and tool buttons created
		// above.
		reset();
		initialized = true;
	}

	/**
	 * isToolVisible, isSidebarVisible, isBottomVisible and isFooterVisible each report whether one
	 * keyed ToolPanel entry is currently selected.
	 */
	public boolean isToolVisible() {
		return lookAndFeelCache.isNamedSelected(decode(""));
	}

	/**
	 * Re-applies shortcuts from the current settings, which also refreshes tooltips, then has the
	 * ToolPanel save its values.
	 */
	public void reset() {
		licenseManager.getSettings();
		rebindKeys();
		lookAndFeelCache.saveValues();
	}

	/**
	 * Counterpart of showSidebar, acting only while the sidebar entry is selected. It selects the
	 * remembered entry again, or deselects all when none was remembered, then focuses the active
	 * view unless the dual view is in mode 0.
	 */
	public void restorePending() {
		if (isSidebarVisible()) {
			if (pendingSelection == null) {
				lookAndFeelCache.deselectAll();
			} else {
				lookAndFeelCache.selectByName(pendingSelection);
			}

			if (dualView.getMode() != 0) {
				dualView.getActiveView().requestFocus();
			}
		}
	}

	/**
	 * Depth-first, pre-order search. The parent itself wins if it is a focused JComponent;
	 * otherwise the first match in child order is returned, and null if nothing in the subtree has
	 * focus.
	 */
	public JComponent findFocusedComponent(Container parent) {
		if ((parent instanceof JComponent) && ((JComponent) parent).hasFocus()) {
			return (JComponent) parent;
		}

		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component child = parent.getComponent(i);
			// Every Swing JComponent is a Container, so only AWT leaf components that are not
			// containers are skipped here.
			if (child instanceof Container) {
				JComponent result = findFocusedComponent((Container) child);
				if (result != null) {
					return result;
				}
			}
		}

		return null;
	}

	/**
	 * Does nothing while the document manager reports canUndo, or while the dual view is in mode
	 * 0.
	 */
	public void cycleFocus() {
		if (documentManager.canUndo()) {
			return;
		}

		if (dualView.getMode() == 0) {
			return;
		}

		// In mode 2, a view showing a ConsoleView hands focus to the other view and the dual view
		// drops to mode 1; view 0 is checked first. For example, if view 1 holds the console, view
		// 0 gets focus and the mode becomes 1.
		if (dualView.getMode() == 2) {
			labelA:
			{
				if (dualView.getView(0).getDocument() instanceof ConsoleView) {
					dualView.getView(1).requestFocus();
					dualView.setMode(1);
					break labelA;
				}

				if (dualView.getView(1).getDocument() instanceof ConsoleView) {
					dualView.getView(0).requestFocus();
					dualView.setMode(1);
					break labelA;
				}

				// With no console involved, a ToolPanel in mode 2 is deselected first; only
				// otherwise does the dual view drop to mode 1.
				if (lookAndFeelCache.getMode() == 2) {
					lookAndFeelCache.deselectAll();
					break labelA;
				}

				if (dualView.getMode() == 2) {
					dualView.setMode(1);
				}
			}

			return;
		}

		// Modes other than 0 and 2 use the same fallback: deselect a ToolPanel in mode 2, else
		// reduce a mode-2 dual view to mode 1.
		if (lookAndFeelCache.getMode() == 2) {
			lookAndFeelCache.deselectAll();
		} else if (dualView.getMode() == 2) {
			dualView.setMode(1);
		}
	}

	/**
	 * In mode 0 no view is active, so focus goes to the control of the selected ToolPanel entry; a
	 * missing entry or control leaves focus unchanged.
	 */
	private void restoreFocus() {
		if (dualView.getMode() == 0) {
			LabeledControlPanel active = lookAndFeelCache.getSelectedComponent();
			if (active != null) {
				JComponent control = active.getControl();
				if (control != null) {
					control.requestFocus();
				}
			}
		} else {
			dualView.getActiveView().requestFocus();
		}
	}

	/**
	 * The title is the base title plus a separator and the title of the event log's current node,
	 * followed by a suffix chosen by the title state.
	 */
	public void updateTitle() {
		String title = this.title + decode("") + licenseManager.getEventLog().getCurrentNode().title;

		// States 1 and 3 append fixed suffixes and any other state appends none. State 2 picks its
		// suffix from the network client state: 0 and 1 share one, 2 has its own, and others add
		// nothing. Every state-2 branch sets the title and returns, so it never reaches case 3.
		switch (titleState.getState()) {
			case 1:
				title = title + decode("");
				break;
			case 2: {
				switch (getNetworkClient().getState()) {
					case 0:
					case 1:
						title = title + decode("");
						setTitle(title);
						return;
					case 2:
						title = title + decode("");
						setTitle(title);
						return;
					default:
						setTitle(title);
						return;
				}
			}
			case 3:
				title = title + decode("");
				break;
		}

		setTitle(title);
	}

	public FindDialog getFindDialog() {
		return findDialog;
	}

	public DualViewPanel getDualView() {
		return dualView;
	}

	public TitleState getTitleState() {
		return titleState;
	}

	public TreeEditorPanel getPanelController() {
		return panelController;
	}

	/**
	 * Stores the tree and installs it as the control of its keyed ToolPanel entry, which is where
	 * restoreFocus and focusTreeHost find it.
	 */
	public void setCurrentTree(ObjectTreePanel host) {
		treeHost = host;
		lookAndFeelCache.getComponent(decode("")).setControl(treeHost);
	}

	/**
	 * Returns a new chooser on every call; openDocument and saveDocumentAs each use a fresh one.
	 */
	public ItemChooserDialog createTreeActions() {
		return new ItemChooserDialog(this);
	}

	public IconLibrary getIconLibrary() {
		return iconLibrary;
	}


	public DocumentManager getDocumentManager() {
		return documentManager;
	}

	public FileChooserDialog getValueOwner() {
		return valueOwner;
	}

	public OptionsDialog getOptionsDialog() {
		return optionsDialog;
	}

	public ContextPanel getTreeView() {
		return treeView;
	}

	public DialogController getDialogController() {
		return dialogController;
	}

	public FindReplaceDialog getFindReplaceDialog() {
		return findReplaceDialog;
	}

	public SplashWindow getSplashWindow() {
		return splashWindow;
	}

	public ActionRegistry getActionRegistry() {
		return actionRegistry;
	}

	public TreeBrowserPanel getTreeBrowser() {
		return treeBrowser;
	}

	public ObjectTreePanel getTreeHost() {
		return treeHost;
	}

	public DialogHelper getDialogHelper() {
		return dialogHelper;
	}

	public void setLookAndFeel(String laf) {
		// Upper-casing makes the name comparison case-insensitive; the same name given again
		// returns before any UI work.
		String upper = laf.toUpperCase();

		if (upper.equals(lookAndFeelName)) {
			return;
		}

		lookAndFeelName = upper;
		String className;

		// Only three names map to look-and-feel class names; any other name returns before the
		// cursor changes or settings are written.
		if (upper.equals(decode(""))) {
			className = decode("");
		} else if (upper.equals(decode(""))) {
			className = decode("");
		} else if (upper.equals(decode(""))) {
			className = decode("");
		} else {
			return;
		}

		// A wait cursor is shown while the look and feel switches and the component trees are
		// refreshed.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try {
			UIManager.setLookAndFeel(className);
			if (initialized) {
				updateAllUI();
			}
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
		} catch (UnsupportedLookAndFeelException e) {
		} catch (ClassCastException e) {
		}

		// The cursor is reset and the name written to settings after the try block, whichever way
		// it ended.
		licenseManager.getSettings().setOverride(decode(""), upper);

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * The frame's own tree is refreshed first; collaborators with their own refresh methods and
	 * the separate dialog windows are then updated one by one.
	 */
	public void updateAllUI() {
		placeholder();
		SwingUtilities.updateComponentTreeUI(this);
		documentManager.refreshUi();
		findReplaceDialog.refreshLookAndFeel();
		treeView.updateUI();
		panelController.updateUI();
		lookAndFeelCache.updateUI();
		SwingUtilities.updateComponentTreeUI(valueOwner);
		SwingUtilities.updateComponentTreeUI(systemInfoDialog);
		SwingUtilities.updateComponentTreeUI(optionsDialog);
		SwingUtilities.updateComponentTreeUI(findReplaceDialog);
	}

	public void showWindow() {
		// Window bounds come from settings and the cast expects a Rectangle value.
		setBounds((Rectangle) licenseManager.getSettings().getValue(decode("")));
		setVisible(true);
	}

	public boolean isSidebarVisible() {
		return lookAndFeelCache.isNamedSelected(decode(""));
	}

	/**
	 * When switching to the sidebar, the entry shown before is remembered only if the ToolPanel is
	 * in mode 2, otherwise null. Focus then goes to the tree browser if one is set and enabled,
	 * else to the active view unless the dual view is in mode 0.
	 */
	public void showSidebar() {
		if (!isSidebarVisible()) {
			if (lookAndFeelCache.getMode() == 2) {
				pendingSelection = lookAndFeelCache.getSelectedComponent().getName();
			} else {
				pendingSelection = null;
			}
			lookAndFeelCache.selectByName(decode(""));
		}

		if (treeBrowser != null && treeBrowser.isTreeEnabled()) {
			treeBrowser.focusTree();
		} else if (dualView.getMode() != 0) {
			dualView.getActiveView().requestFocus();
		}
	}

	/**
	 * Stores the browser and installs it as the control of its keyed ToolPanel entry; showSidebar
	 * focuses it when its tree is enabled.
	 */
	public void setTreeBrowser(TreeBrowserPanel browser) {
		treeBrowser = browser;
		lookAndFeelCache.getComponent(decode("")).setControl(treeBrowser);
	}

	public NetworkClient getNetworkClient() {
		return networkClient;
	}

	public boolean isBottomVisible() {
		return lookAndFeelCache.isNamedSelected(decode(""));
	}

	/**
	 * focusPanels, focusTreeView and focusTreeHost each select their entry only if it is not
	 * already shown, then move focus into it.
	 */
	public void focusPanels() {
		if (!isBottomVisible()) {
			lookAndFeelCache.selectByName(decode(""));
		}
		panelController.requestFocus();
	}

	public boolean isFooterVisible() {
		return lookAndFeelCache.isNamedSelected(decode(""));
	}

	public void focusTreeView() {
		if (!isToolVisible()) {
			lookAndFeelCache.selectByName(decode(""));
		}
		treeView.requestFocus();
	}

	public void focusTreeHost() {
		if (!isFooterVisible()) {
			lookAndFeelCache.selectByName(decode(""));
		}

		if (treeHost != null) {
			treeHost.refreshAndFocus();
		} else if (dualView.getMode() != 0) {
			dualView.getActiveView().requestFocus();
		}
	}

	/**
	 * Mode 1 switches to mode 2. In mode 2 focus moves to the other view: 1 minus the active index
	 * turns 0 into 1 and 1 into 0. Mode 0 does nothing.
	 */
	public void switchPane() {
		if (dualView.getMode() == 1) {
			dualView.setMode(2);
		} else if (dualView.getMode() == 2) {
			int inactive = 1 - dualView.getActiveIndex();
			dualView.getView(inactive).requestFocus();
		}
	}

	public AboutPanel getAboutPanel() {
		return aboutPanel;
	}

	public SystemInfoDialog getSystemInfoDialog() {
		return systemInfoDialog;
	}

	/**
	 * Has each collaborator store its current state: find history, panel state, divider location,
	 * the ToolPanel model and the dialog controller.
	 */
	public void refreshAll() {
		findReplaceDialog.saveHistory();
		panelController.refreshState();
		dualView.saveDividerLocation();
		lookAndFeelCache.saveToModel();
		dialogController.refresh();
	}

	public LicenseManager getLicenseManager() {
		return licenseManager;
	}

	/**
	 * Adds the four keyed entries with their icons. Only two get controls here; the other two get
	 * theirs later through setCurrentTree and setTreeBrowser.
	 */
	private void bindActions() {
		lookAndFeelCache.addEntry(decode(""), iconLibrary.getIcon(decode("")), decode(""));
		lookAndFeelCache.addEntry(decode(""), iconLibrary.getIcon(decode("")), decode(""));
		lookAndFeelCache.addEntry(decode(""), iconLibrary.getIcon(decode("")), decode(""));
		lookAndFeelCache.addEntry(decode(""), iconLibrary.getIcon(decode("")), decode(""));
		lookAndFeelCache.getComponent(decode("")).setControl(treeView);
		lookAndFeelCache.getComponent(decode("")).setControl(panelController);
	}

	/**
	 * Each tooltip is a label plus a shortcut hint from tooltipText; button 11 gets a label only.
	 * This needs createToolPanel to have assigned every button and slot.
	 */
	private void updateTooltips() {
		toolButton1.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton2.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton3.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton4.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton5.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton6.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton7.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton8.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton9.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton10.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton11.setToolTipText(decode(""));
		toolButton12.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton13.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton14.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton15.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton16.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton17.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton18.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton19.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton20.setToolTipText(decode("") + tooltipText(decode("")));
		toolButton21.setToolTipText(decode("") + tooltipText(decode("")));
		leftPanel.setToolTipText(decode("") + tooltipText(decode("")));
		centerPanel.setToolTipText(decode("") + tooltipText(decode("")));
		rightPanel.setToolTipText(decode("") + tooltipText(decode("")));
		bottomPanel.setToolTipText(decode("") + tooltipText(decode("")));
		dualView.updatePanes();
	}

	/**
	 * Clearing all content-pane keyboard actions first keeps repeated calls from piling up
	 * bindings. Both actions registered next fire whenever focus is anywhere inside the content
	 * pane.
	 */
	public void rebindKeys() {
		TypedSettings settings = licenseManager.getSettings();
		((JComponent) getContentPane()).resetKeyboardActions();
		((JComponent) getContentPane()).registerKeyboardAction(
				actionRegistry.getAction(decode("")), (KeyStroke) settings.getValue(decode("")),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		((JComponent) getContentPane()).registerKeyboardAction(
				actionRegistry.getAction(decode("")), (KeyStroke) settings.getValue(decode("")),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Each menu applies its own shortcuts from the same settings. Tooltips are updated last so
		// their hints show the new keystrokes.
		fileMenu.applyShortcuts(settings);
		indexedOwner.bindKeyStrokes(settings);
		editMenu.bindAccelerators(settings);
		goMenu.bindAccelerators(settings);
		fileMenu2.bindAccelerators(settings);
		documentMenu.applySettings(settings);
		toolsMenu.applySettings(settings);
		lookAndFeelOwner.bindShortcuts(settings);
		helpMenu.applySettings(settings);
		documentManager.restoreState();
		updateTooltips();
	}

	/**
	 * A keystroke with VK_UNDEFINED means no shortcut and clears the accelerator. ks must be
	 * non-null because its key code is read first.
	 */
	private void applyAccelerator(JMenuItem item, KeyStroke ks) {
		if (ks.getKeyCode() != KeyEvent.VK_UNDEFINED) {
			item.setAccelerator(ks);
		} else {
			item.setAccelerator(null);
		}
	}

	/**
	 * Returns an empty string when the setting has no shortcut, so the tooltip then shows only its
	 * label; otherwise a prefix is added before the shortcut text.
	 */
	private String tooltipText(String key) {
		String shortcut = shortcutText((KeyStroke) licenseManager.getSettings().getValue(key));
		if ("".equals(shortcut)) {
			return "";
		}
		return decode("") + shortcut;
	}

	/**
	 * VK_UNDEFINED yields an empty string. A key with no modifiers, such as a bare function key,
	 * yields only that key's text; otherwise the modifier text comes before the key text.
	 */
	private String shortcutText(KeyStroke ks) {
		if (ks.getKeyCode() == KeyEvent.VK_UNDEFINED) {
			return "";
		}

		String modText = KeyEvent.getKeyModifiersText(ks.getModifiers());
		if ("".equals(modText)) {
			return KeyEvent.getKeyText(ks.getKeyCode());
		}

		return modText + "" + KeyEvent.getKeyText(ks.getKeyCode());
	}

	private void placeholder() {
	}

	/**
	 * Menus appear left to right in this order, and each is kept in a field so rebindKeys can
	 * apply its shortcuts.
	 */
	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		bar.add(fileMenu = new FileMenu(this));
		bar.add(indexedOwner = new EditMenu2(this));
		bar.add(editMenu = new EditMenu(this));
		bar.add(goMenu = new GoMenu(this));
		bar.add(fileMenu2 = new FileMenu2(this));
		bar.add(documentMenu = new DocumentMenu(this));
		bar.add(toolsMenu = new ToolsMenu(this));
		bar.add(lookAndFeelOwner = new ThemeMenu(this));
		bar.add(helpMenu = new HelpMenu(this));
		return bar;
	}

	private JComponent createToolPanel() {
		toolPanel = new JPanel();
		toolPanel.setLayout(new BoxLayout(toolPanel, BoxLayout.X_AXIS));
		// Outer border leaves a 2-pixel gap below the bar; inside it sits a separator border with
		// 1 pixel of padding above and below.
		toolPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(0, 0, 2, 0),
				BorderFactory.createCompoundBorder(new SeparatorBorder(this), BorderFactory.createEmptyBorder(1, 0, 1, 0))));
		toolPanel.setDoubleBuffered(true);

		// Slots 0 to 3 are kept in fields for updateTooltips, but every returned component is
		// added to the bar.
		JComponent[] panelSlots = lookAndFeelCache.createComponents();
		leftPanel = panelSlots[0];
		centerPanel = panelSlots[1];
		rightPanel = panelSlots[2];
		bottomPanel = panelSlots[3];

		for (int i = 0; i < panelSlots.length; i++) {
			toolPanel.add(panelSlots[i]);
		}

		// Separator bars of width 5 split the buttons into groups. Each button is given two keys
		// and an action looked up in the registry, and is stored in a field so updateTooltips can
		// reach it later.
		toolPanel.add(new SeparatorBar(this, 5));
		toolPanel.add(toolButton1 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(toolButton2 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(toolButton3 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(new SeparatorBar(this, 5));
		toolPanel.add(toolButton4 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(new SeparatorBar(this, 5));
		toolPanel.add(toolButton5 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(toolButton6 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(toolButton7 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(new SeparatorBar(this, 5));
		toolPanel.add(toolButton8 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(toolButton9 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(new SeparatorBar(this, 5));
		toolPanel.add(toolButton10 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(toolButton11 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(new SeparatorBar(this, 5));
		toolPanel.add(toolButton12 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(new SeparatorBar(this, 5));
		toolPanel.add(toolButton13 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(toolButton14 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(new SeparatorBar(this, 5));
		toolPanel.add(toolButton15 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(new SeparatorBar(this, 5));
		toolPanel.add(toolButton16 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(toolButton17 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(new SeparatorBar(this, 5));
		toolPanel.add(toolButton18 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(toolButton19 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(toolButton20 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		toolPanel.add(toolButton21 = new MenuToolbarButton(this, decode(""), decode(""), actionRegistry.getAction(decode(""))));
		placeholder();
		return toolPanel;
	}

	// Reverses the per-character shift applied to this class's string constants.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		char[] key = "".toCharArray();
		int length = chars.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++) {
			// Key characters are used cyclically: character i is shifted by key character i modulo
			// the key length.
			int keyIndex = i % keyLength;
			int value = chars[i] - key[keyIndex];
			// Results at or below zero wrap by adding 127; for example, 10 minus 20 gives -10,
			// which becomes 117, and a difference of 0 becomes 127.
			if (value <= 0) {
				value += 127;
			}
			chars[i] = (char) value;
		}
		return new String(chars);
	}


	/**
	 * Returns the about panel's content component.
	 */
	public StatusIndicator getKeyBinder() { return getAboutPanel().getContent(); }
	private ConnectionDialog connectionDialog;
	/**
	 * Created on first request and reused afterwards; not synchronized, so it relies on being
	 * called from one thread.
	 */
	public ConnectionDialog getConnectionDialog() { if (connectionDialog == null) connectionDialog = new ConnectionDialog(this); return connectionDialog; }
	static LicenseManager forApp(AppContext app) { return app.getLicenseManager(); }
	public void saveDocument() { getDocumentManager().saveCurrent(); }
	public void closeDocument() { getDocumentManager().confirmClose(); }
	public AppContext getFocusHandler() { return this; }
	/**
	 * Returns the component last recorded through setFocusedComponent, which may be null.
	 */
	public Component getFocusTarget() { return getFocusedComponent(this); }
	private FileSearchService searchService;
	/**
	 * Created on first request and reused afterwards.
	 */
	public FileSearchService getSearchService() { if (searchService == null) searchService = new FileSearchService(this); return searchService; }
	/**
	 * Flips the selected state of the dual view's toggle model.
	 */
	public void toggleMode() { getDualView().getToggleModel().setSelected(!getDualView().getToggleModel().isSelected()); }
	/**
	 * Only an AbstractResource is opened, with true as the second argument; a null choice or any
	 * other resource type does nothing.
	 */
	public void openDocument() { com.vallaren.io.fs.Resource node = createTreeActions().chooseItem(null, ItemChooserDialog.KIND_ITEM); if (node instanceof com.vallaren.io.fs.AbstractResource) getDocumentManager().openFile((com.vallaren.io.fs.AbstractResource) node, true); }
	/**
	 * An index of -1 means no document is current, and null is returned.
	 */
	public com.vallaren.io.fs.AbstractResource getCurrentFile() { int i = getDocumentManager().getCurrentIndex(); return i == -1 ? null : getDocumentManager().getFileAt(i); }
	public com.vallaren.tree.FolderNode getTreeModel() { return ContextPanel.getNodeModel(getTreeView()); }
	public void printDocument() { getDocumentManager().printDocument(); }
	/**
	 * Acts only when a document is current and the chooser returns an AbstractResource;
	 * closeDocument is called with the chosen resource before writeDocument writes that same
	 * index.
	 */
	public void saveDocumentAs() { com.vallaren.io.fs.Resource node = createTreeActions().chooseItem(null, ItemChooserDialog.KIND_ITEM); int i = getDocumentManager().getCurrentIndex(); if (i != -1 && node instanceof com.vallaren.io.fs.AbstractResource) { getDocumentManager().closeDocument(i, (com.vallaren.io.fs.AbstractResource) node); getDocumentManager().writeDocument(i); } }
	private SessionController sessionController;
	/**
	 * The SessionController is created on first request, reused afterwards, and returned by this
	 * getter.
	 */
	public SessionController getClipboard() { if (sessionController == null) sessionController = new SessionController(this); return sessionController; }
}
