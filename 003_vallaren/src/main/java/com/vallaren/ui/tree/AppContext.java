/*
 * Builds the main application window: a frame whose content holds a split panel, a toolbar and an
 * about panel. The split panel shows the editor pane view on one side and, on the other, at most
 * one of three side rows: a row with the project tree panel, a row with the project controller, or
 * a row with a browser tree. The constructor creates every collaborator first, runs their setup
 * calls next, wires three toggle button models to the rows, and applies stored settings last. The
 * three row setters keep the rows mutually exclusive, save the outgoing divider position through
 * captureLocations, and keep the toggle models in step with their flags. Window bounds, divider
 * positions, key strokes and the look and feel are read from the controller's settings store and
 * written back to it, and static accessors let the package's menus and listeners reach private
 * state.
 */
package com.vallaren.ui.tree;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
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

import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.license.MainController;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.ui.RegionRepaintManager;
import com.vallaren.ui.KeyFilterFocusManager;
import com.vallaren.ui.LayeredRootPane;
import com.vallaren.ui.OneShotToggleModel;
import com.vallaren.ui.SplitPanel;
import com.vallaren.ui.EditorContainer;
import com.vallaren.util.OpenAddressMap;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;

/**
 * Every menu, dialog and controller built here receives this frame as its owner and reaches its
 * siblings through the getters below.
 */
public class AppContext extends JFrame {
    private AboutDialog3 aboutDialog;
    private ActionRegistry3 actionRegistry;
    private MainController controller;
    static Class cachedClass;
    private String lookAndFeel;
    private static final boolean DEBUG_LAYOUT = false;
    private static final boolean DEBUG_PAINT = false;
    private static final boolean DEBUG_EVENTS = false;
    private EditMenu3 editMenu;
    private DualPaneView paneView;
    private SessionController sessionController;
    /**
     * Toggle model, saved divider position and shown flag for projectRow (which holds
     * projectController); the secondary triple does the same for viewRow and the tertiary triple
     * for treeRow.
     */
    private ButtonModel primaryToggleModel;
    /**
     * Read by loadSettings and written by saveSettings; -1 means no saved position, so showing the
     * row leaves the split panel's divider where it is.
     */
    private int primaryLocation;
    private ProjectController projectController;
    private boolean primaryActive;
    private LabeledButtonRow3 projectRow;
    private FileMenu3 fileMenu;
    private NavigateMenu navigateMenu;
    private HelpMenu3 helpMenu;
    private IconSet iconSet;
    /**
     * Set only at the very end of the constructor; setLookAndFeel checks it so refreshUi never
     * runs while the fields it touches are still null.
     */
    private boolean initialized;
    private SplitPanel splitPanel;
    private DocumentTabs documentTabs;
    private ThemeMenu themeMenu;
    private OptionsDialog optionsDialog;
    private ProjectTreePanel viewController;
    private ButtonModel secondaryToggleModel;
    private int secondaryLocation;
    private boolean secondaryActive;
    private LabeledButtonRow3 viewRow;
    private RunMenu runMenu;
    private ComboController comboController;
    private SearchMenu3 searchMenu;
    /**
     * Browser tree currently placed in treeRow; may be null, and then the row is shown empty.
     */
    private TreeBrowserPanel focusOwner;
    private ButtonModel tertiaryToggleModel;
    private int tertiaryLocation;
    private boolean tertiaryActive;
    private LabeledButtonRow3 treeRow;
    private AboutPanel3 aboutPanel;
    private EditorDialog editorDialog;
    private JPanel toolBar;
    private OpenAddressMap cache;
    private WindowMenu3 windowMenu;

    /**
     * The tree-row toggle and one registered action are enabled only while documentTabs has at
     * least one tab. A disabled tree-row toggle is also what makes setPrimaryActive(false) and
     * setSecondaryActive(false) refuse to hide their rows. With zero tabs and neither the project
     * row nor the view row shown, the view row is opened.
     */
    private void refreshEnabledState() {
        boolean z = documentTabs.getTabCount() != 0;
        tertiaryToggleModel.setEnabled(z);
        actionRegistry.getAction(decryptString("")).setEnabled(z);
        if (!secondaryActive && !primaryActive && !z) {
            setSecondaryActive(true);
        }
    }

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError with the same
     * message, so callers need no try block.
     */
    static Class loadClass(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Steps one level back out of the current layout, and does nothing while the selected document
     * can be saved. In mode 2, if pane 0 holds a HighlightingEditor, pane 1 gets focus; otherwise,
     * if pane 1 holds one, pane 0 gets focus; either way the view drops to mode 1. Failing that,
     * the first shown row is closed, checked in the order tree, project, view. Only when no row is
     * shown does mode 2 fall back to mode 1. Example: mode 2, no HighlightingEditor and the tree
     * row shown: the tree row closes and the mode stays 2.
     */
    public void cycleFocus() {
        if (!documentTabs.canSaveSelected()) {
            if (paneView.getMode() == 0) {
                return;
            }
            if (paneView.getMode() == 2) {
                if (paneView.getPaneContent(0).getBuffer() instanceof HighlightingEditor) {
                    ((JComponent) paneView.getPaneContent(1)).requestFocus();
                    paneView.setMode(1);
                    return;
                } else {
                    if (paneView.getPaneContent(1).getBuffer() instanceof HighlightingEditor) {
                        ((JComponent) paneView.getPaneContent(0)).requestFocus();
                        paneView.setMode(1);
                        return;
                    }
                }
            }
            // Each branch returns after closing one row, so a single call hides at most one row.
            if (tertiaryActive) {
                setTertiaryActive(false);
                return;
            }
            if (primaryActive) {
                setPrimaryActive(false);
                return;
            }
            if (secondaryActive) {
                setSecondaryActive(false);
            } else if (paneView.getMode() == 2) {
                paneView.setMode(1);
            }
        }
    }

    /**
     * Key bindings are installed first, then the three divider positions are read; each stored
     * value must be an Integer for the cast to succeed. The positions only take effect the next
     * time a row is opened, because the setters apply them only when showing a row.
     */
    public void loadSettings() {
        ConvertingConfig config = controller.getSettingsStore();
        installKeyBindings();
        tertiaryLocation = (Integer) config.getValue(decryptString(""));
        secondaryLocation = (Integer) config.getValue(decryptString(""));
        primaryLocation = (Integer) config.getValue(decryptString(""));
    }

    /**
     * A key stroke whose key code is VK_UNDEFINED means no shortcut, so the item's accelerator is
     * cleared instead of set.
     */
    private void applyAccelerator(JMenuItem jMenuItem, KeyStroke keyStroke) {
        if (keyStroke.getKeyCode() != KeyEvent.VK_UNDEFINED) {
            jMenuItem.setAccelerator(keyStroke);
        } else {
            jMenuItem.setAccelerator(null);
        }
    }

    /**
     * Rebuilds every keyboard shortcut from the settings store. resetKeyboardActions runs first,
     * so calling this again after a key stroke changes does not leave the old stroke bound next to
     * the new one. Two frame-wide actions are then registered to fire whenever any descendant has
     * focus, and each menu and the document tabs re-read their own strokes.
     */
    public void installKeyBindings() {
        ConvertingConfig config = controller.getSettingsStore();
        ((JComponent) ((JFrame) this).getContentPane()).resetKeyboardActions();
        ((JComponent) ((JFrame) this).getContentPane()).registerKeyboardAction(actionRegistry.getAction(decryptString("")), (KeyStroke) config.getValue(decryptString("")), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ((JComponent) ((JFrame) this).getContentPane()).registerKeyboardAction(actionRegistry.getAction(decryptString("")), (KeyStroke) config.getValue(decryptString("")), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        fileMenu.applyAccelerators(config);
        runMenu.updateAccelerators(config);
        editMenu.applyAccelerators(config);
        navigateMenu.applyAccelerators(config);
        searchMenu.applyAccelerators(config);
        windowMenu.updateAccelerators(config);
        helpMenu.updateAccelerators(config);
        themeMenu.updateAccelerator(config);
        documentTabs.loadSettings();
    }

    /**
     * Each menu is kept in a field because installKeyBindings later asks every one of them to
     * re-read its accelerators; these fields stay null until this method has run.
     */
    private JMenuBar createMenuBar() {
        JMenuBar jMenuBar = new JMenuBar();
        jMenuBar.add(fileMenu = new FileMenu3(this));
        jMenuBar.add(runMenu = new RunMenu(this));
        jMenuBar.add(editMenu = new EditMenu3(this));
        jMenuBar.add(navigateMenu = new NavigateMenu(this));
        jMenuBar.add(searchMenu = new SearchMenu3(this));
        jMenuBar.add(windowMenu = new WindowMenu3(this));
        jMenuBar.add(themeMenu = new ThemeMenu(this));
        jMenuBar.add(helpMenu = new HelpMenu3(this));
        return jMenuBar;
    }

    /**
     * Lays buttons out left to right with a one-pixel margin above and below. The three toggle
     * buttons share the primary, secondary and tertiary models in that order, so their selection
     * mirrors the flags the row setters keep in sync. The remaining buttons wrap registered
     * actions and are split into groups by 5-pixel dividers.
     */
    private JComponent createToolBar() {
        toolBar = new JPanel();
        ((Container) toolBar).setLayout(new BoxLayout(toolBar, BoxLayout.X_AXIS));
        ((JComponent) toolBar).setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
        ((JComponent) toolBar).setDoubleBuffered(true);
        FlatToggleButton3 primaryToggle = new PrimaryThemeToggle(this);
        primaryToggle.setModel(primaryToggleModel);
        ((Container) toolBar).add(primaryToggle);
        FlatToggleButton3 tertiaryToggle = new TertiaryThemeToggle(this);
        tertiaryToggle.setModel(secondaryToggleModel);
        ((Container) toolBar).add(tertiaryToggle);
        FlatToggleButton3 secondaryToggle = new SecondaryThemeToggle(this);
        secondaryToggle.setModel(tertiaryToggleModel);
        ((Container) toolBar).add(secondaryToggle);
        ((Container) toolBar).add(new ColumnDivider(this, 5));
        ((Container) toolBar).add(new ToolbarButton(this, decryptString(""), decryptString(""), this.actionRegistry.getAction(decryptString(""))));
        ((Container) toolBar).add(new ToolbarButton(this, decryptString(""), decryptString(""), this.actionRegistry.getAction(decryptString(""))));
        ((Container) toolBar).add(new ColumnDivider(this, 5));
        ((Container) toolBar).add(new ToolbarButton(this, decryptString(""), decryptString(""), this.actionRegistry.getAction(decryptString(""))));
        ((Container) toolBar).add(new ToolbarButton(this, decryptString(""), decryptString(""), this.actionRegistry.getAction(decryptString(""))));
        ((Container) toolBar).add(new ToolbarButton(this, decryptString(""), decryptString(""), this.actionRegistry.getAction(decryptString(""))));
        ((Container) toolBar).add(new ColumnDivider(this, 5));
        ((Container) toolBar).add(new ToolbarButton(this, decryptString(""), decryptString(""), this.actionRegistry.getAction(decryptString(""))));
        ((Container) toolBar).add(new ToolbarButton(this, decryptString(""), decryptString(""), this.actionRegistry.getAction(decryptString(""))));
        ((Container) toolBar).add(new ToolbarButton(this, decryptString(""), decryptString(""), this.actionRegistry.getAction(decryptString(""))));
        ((Container) toolBar).add(new ColumnDivider(this, 5));
        ((Container) toolBar).add(new ToolbarButton(this, decryptString(""), decryptString(""), this.actionRegistry.getAction(decryptString(""))));
        ((Container) toolBar).add(new ToolbarButton(this, decryptString(""), decryptString(""), this.actionRegistry.getAction(decryptString(""))));
        ((Container) toolBar).add(new ColumnDivider(this, 5));
        ((Container) toolBar).add(new ToolbarButton(this, decryptString(""), decryptString(""), this.actionRegistry.getAction(decryptString(""))));
        scheduleSizeUpdate();
        return toolBar;
    }

    public AboutDialog3 getAboutDialog() {
        return aboutDialog;
    }

    public ActionRegistry3 getActionRegistry() {
        return actionRegistry;
    }

    public MainController getMainController() {
        return controller;
    }

    public TreeBrowserPanel getFocusOwnerPanel() {
        return focusOwner;
    }

    public DualPaneView getPaneView() {
        return paneView;
    }

    public SessionController getSessionController() {
        return sessionController;
    }

    public ProjectController getProjectController() {
        return projectController;
    }

    public boolean isPrimaryActive() {
        return primaryActive;
    }

    /**
     * Each call builds a new dialog; no instance is kept.
     */
    public TreeChooserDialog createTreeChooser() {
        return new TreeChooserDialog(this);
    }

    public IconSet getIconSet() {
        return iconSet;
    }

    public DocumentTabs getDocumentTabs() {
        return documentTabs;
    }

    public OptionsDialog getOptionsDialog() {
        return optionsDialog;
    }

    public ProjectTreePanel getViewController() {
        return viewController;
    }

    public boolean isSecondaryActive() {
        return secondaryActive;
    }

    public ComboController getComboController() {
        return comboController;
    }

    public boolean isTertiaryActive() {
        return tertiaryActive;
    }

    public AboutPanel3 getAboutPanel() {
        return aboutPanel;
    }

    public EditorDialog getEditorDialog() {
        return editorDialog;
    }

    /**
     * Takes the owning controller and the window title passed to the JFrame constructor.
     */
    public AppContext(MainController mainController, String str) {
        super(str);
        this.controller = mainController;
        // The blit flag is static on EditorContainer and is set before paneView and the other
        // collaborators are built.
        EditorContainer.setBlitEnabled(mainController.isMarkerInProperty());
        // The look and feel is applied before any component exists so components pick it up when
        // created; initialized is still false here, so refreshUi is skipped.
        setLookAndFeel((String) mainController.getSettingsStore().getValue(decryptString("")));
        this.cache = new OpenAddressMap();
        this.iconSet = new IconSet();
        this.actionRegistry = new ActionRegistry3(this);
        this.paneView = new DualPaneView(this);
        this.viewController = new ProjectTreePanel(this);
        this.projectController = new ProjectController(this);
        this.documentTabs = new DocumentTabs(this);
        this.optionsDialog = new OptionsDialog(this);
        this.aboutDialog = new AboutDialog3(this);
        this.comboController = new ComboController(this);
        this.editorDialog = new EditorDialog(this);
        this.sessionController = new SessionController(this);
        // All collaborators are created above before any setup call below runs, so a setup call
        // that reaches another collaborator through this context's getters finds it already set.
        this.iconSet.reset();
        this.actionRegistry.initialize();
        this.paneView.attachModeListener();
        this.viewController.onClose();
        this.projectController.onClose();
        this.documentTabs.registerHandlers();
        this.comboController.registerListeners();
        this.documentTabs.addListener(new RepaintListener(this));
        // Each toggle model gets the listener for its row; the tree-row model starts disabled and
        // is enabled by refreshEnabledState once a tab exists.
        this.secondaryToggleModel = new OneShotToggleModel();
        this.secondaryToggleModel.setEnabled(true);
        this.secondaryToggleModel.addItemListener(new ReadOnlyItemListener(this));
        this.primaryToggleModel = new OneShotToggleModel();
        this.primaryToggleModel.setEnabled(true);
        this.primaryToggleModel.addItemListener(new WrapItemListener(this));
        this.tertiaryToggleModel = new OneShotToggleModel();
        this.tertiaryToggleModel.setEnabled(false);
        this.tertiaryToggleModel.addItemListener(new CheckBoxSelectionListener(this));
        // Both managers are Swing-wide settings, so installing them here affects every window, not
        // just this frame.
        RepaintManager.setCurrentManager(new RegionRepaintManager());
        FocusManager.setCurrentManager(new KeyFilterFocusManager());
        // The root pane must be replaced before the content pane is configured, because
        // setRootPane brings its own content pane with it.
        this.setRootPane(new LayeredRootPane());
        ((JFrame) this).setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        ((JComponent) ((JFrame) this).getRootPane()).setDoubleBuffered(false);
        ((JComponent) ((JFrame) this).getContentPane()).setDoubleBuffered(false);
        ((JComponent) ((JFrame) this).getContentPane()).setOpaque(false);
        ((JFrame) this).setJMenuBar(createMenuBar());
        this.aboutPanel = new AboutPanel3(this);
        this.splitPanel = new SplitPanel(0.33d);
        // Each row gets its own listener; the view and project rows receive their panels now,
        // while treeRow is filled later through setFocusOwner.
        this.treeRow = new LabeledButtonRow3(this, decryptString(""), new EnabledDisableListener(this));
        this.viewRow = new LabeledButtonRow3(this, decryptString(""), new SecondaryDisableListener(this));
        ((Container) this.viewRow).add(this.viewController, decryptString(""));
        this.projectRow = new LabeledButtonRow3(this, decryptString(""), new TertiaryDisableListener(this));
        ((Container) this.projectRow).add(this.projectController, decryptString(""));
        // With setSecondOnly only paneView is shown until a row setter calls setSplit.
        this.splitPanel.setSecondComponent(this.paneView);
        this.splitPanel.setSecondOnly();
        ((JFrame) this).getContentPane().add(this.splitPanel, decryptString(""));
        ((JFrame) this).getContentPane().add(createToolBar(), decryptString(""));
        ((JFrame) this).getContentPane().add(this.aboutPanel, decryptString(""));
        ((Frame) this).setIconImage(this.iconSet.getFallbackImage());
        Action action = this.actionRegistry.getAction(decryptString(""));
        ((Window) this).addWindowListener(new FocusTrackingWindowAdapter(action, this));
        ((Component) this).addFocusListener(new FocusGainAdapter(this));
        // Opens the view row before settings load, so the window starts with the project tree
        // panel beside the editors.
        setSecondaryActive(true);
        ((Frame) this).setCursor(Cursor.DEFAULT_CURSOR);
        loadSettings();
        this.initialized = true;
    }

    /**
     * Showing the project row first saves the divider of the row being replaced and puts
     * projectRow in the free slot. It lays the split out at once so setDividerLocation applies to
     * the new layout, restores the saved position unless it is -1, and clears whichever other row
     * was shown. Hiding is refused while the tree-row toggle is disabled; otherwise focus moves
     * off the project panel before the row is removed.
     */
    public void setPrimaryActive(boolean z) {
        if (this.primaryActive != z) {
            captureLocations();
            if (z) {
                this.splitPanel.setSplit();
                this.splitPanel.setFirstComponent(this.projectRow);
                ((Container) this.splitPanel).invalidate();
                ((Container) this.splitPanel).validate();
                if (this.primaryLocation != -1) {
                    this.splitPanel.setDividerLocation(this.primaryLocation);
                }
                // Only one other row can be open at a time, so checking the tree row and then the
                // view row clears whichever it was.
                if (this.tertiaryActive) {
                    this.tertiaryActive = false;
                    this.tertiaryToggleModel.setSelected(false);
                } else if (this.secondaryActive) {
                    this.secondaryActive = false;
                    this.secondaryToggleModel.setSelected(false);
                }
            } else {
                if (!this.tertiaryToggleModel.isEnabled()) {
                    // Forcing z back to true leaves the flag and the toggle model selected, which
                    // undoes the deselect.
                    z = true;
                } else {
                    if (this.projectController.hasFocus()) {
                        ((JComponent) this.paneView.getActivePane()).requestFocus();
                    }
                    this.splitPanel.setSecondOnly();
                }
            }
            this.primaryActive = z;
            // The guard skips setSelected when the model already matches, so no item event fires
            // for a change that changes nothing.
            if (this.primaryToggleModel.isSelected() != z) {
                this.primaryToggleModel.setSelected(z);
            }
        }
    }

    /**
     * Upper-cases the name and maps each of three accepted names to a look-and-feel class, which
     * is installed while a wait cursor shows. Any other name returns before the cursor or the
     * store is touched. If UIManager rejects the class, the current look stays but the name is
     * still saved to the store.
     */
    public void setLookAndFeel(String str) {
        String upperCase = str.toUpperCase();
        if (upperCase == this.lookAndFeel) {
            return;
        }
        this.lookAndFeel = upperCase;
        String className;
        if (upperCase.equals(decryptString(""))) {
            className = decryptString("");
        } else if (upperCase.equals(decryptString(""))) {
            className = decryptString("");
        } else {
            if (!upperCase.equals(decryptString(""))) {
                return;
            }
            className = decryptString("");
        }
        ((Window) this).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            UIManager.setLookAndFeel(className);
            if (this.initialized) {
                refreshUi();
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        } catch (UnsupportedLookAndFeelException e2) {
        } catch (ClassCastException e3) {
        }
        this.controller.getSettingsStore().setDefault(decryptString(""), (Object) upperCase);
        ((Window) this).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Same scheme as setPrimaryActive, applied to viewRow: showing it closes the tree or project
     * row, and hiding it is refused while the tree-row toggle is disabled.
     */
    public void setSecondaryActive(boolean z) {
        if (this.secondaryActive != z) {
            captureLocations();
            if (z) {
                this.splitPanel.setSplit();
                this.splitPanel.setFirstComponent(this.viewRow);
                ((Container) this.splitPanel).invalidate();
                ((Container) this.splitPanel).validate();
                if (this.secondaryLocation != -1) {
                    this.splitPanel.setDividerLocation(this.secondaryLocation);
                }
                if (this.tertiaryActive) {
                    this.tertiaryActive = false;
                    this.tertiaryToggleModel.setSelected(false);
                } else if (this.primaryActive) {
                    this.primaryActive = false;
                    this.primaryToggleModel.setSelected(false);
                }
            } else {
                if (!this.tertiaryToggleModel.isEnabled()) {
                    z = true;
                } else {
                    if (this.viewController.hasFocus()) {
                        ((JComponent) this.paneView.getActivePane()).requestFocus();
                    }
                    this.splitPanel.setSecondOnly();
                }
            }
            this.secondaryActive = z;
            if (this.secondaryToggleModel.isSelected() != z) {
                this.secondaryToggleModel.setSelected(z);
            }
        }
    }

    /**
     * Swaps the browser tree shown in treeRow, and null just empties the row. revalidate and
     * repaint are needed because adding or removing children does not by itself lay out and redraw
     * a container already on screen.
     */
    public void setFocusOwner(TreeBrowserPanel focusOwner) {
        if (this.focusOwner != null) {
            ((Container) this.treeRow).remove(this.focusOwner);
        }
        this.focusOwner = focusOwner;
        if (this.focusOwner != null) {
            ((Container) this.treeRow).add(this.focusOwner, decryptString(""));
        }
        ((JComponent) this.treeRow).revalidate();
        ((Component) this.treeRow).repaint();
    }

    /**
     * Tree-row counterpart of the other two setters, with two differences: hiding is never
     * refused, and focus only moves when a browser tree is present and holds focus.
     */
    public void setTertiaryActive(boolean z) {
        if (this.tertiaryActive != z) {
            captureLocations();
            if (z) {
                this.splitPanel.setSplit();
                this.splitPanel.setFirstComponent(this.treeRow);
                ((Container) this.splitPanel).invalidate();
                ((Container) this.splitPanel).validate();
                if (this.tertiaryLocation != -1) {
                    this.splitPanel.setDividerLocation(this.tertiaryLocation);
                }
                if (this.secondaryActive) {
                    this.secondaryActive = false;
                    this.secondaryToggleModel.setSelected(false);
                } else if (this.primaryActive) {
                    this.primaryActive = false;
                    this.primaryToggleModel.setSelected(false);
                }
            } else {
                if (this.focusOwner != null && this.focusOwner.hasFocus()) {
                    ((JComponent) this.paneView.getActivePane()).requestFocus();
                }
                this.splitPanel.setSecondOnly();
            }
            this.tertiaryActive = z;
            if (this.tertiaryToggleModel.isSelected() != z) {
                this.tertiaryToggleModel.setSelected(z);
            }
        }
    }

    /**
     * Restores the bounds that saveSettings stored before showing the frame, so it reappears at
     * its last position and size; the stored value must be a Rectangle.
     */
    public void restoreAndShow() {
        ((Component) this).setBounds((Rectangle) this.controller.getSettingsStore().getValue(decryptString("")));
        ((Component) this).setVisible(true);
    }

    public void focusProjectPane() {
        if (!this.primaryActive) {
            setPrimaryActive(true);
        }
        this.projectController.requestFocus();
    }

    public void focusViewPane() {
        if (!this.secondaryActive) {
            setSecondaryActive(true);
        }
        this.viewController.requestFocus();
    }

    /**
     * Unlike the two methods above, this requests no focus; it asks the browser tree, if one is
     * set, to refresh.
     */
    public void focusTreePane() {
        if (!this.tertiaryActive) {
            setTertiaryActive(true);
        }
        if (this.focusOwner != null) {
            this.focusOwner.refreshTree();
        }
    }

    /**
     * Mode 1 moves to mode 2. In mode 2, focus jumps to the other pane: active index 0 gives pane
     * 1, and 1 gives pane 0. Other modes are left alone.
     */
    public void advancePaneMode() {
        if (this.paneView.getMode() == 1) {
            this.paneView.setMode(2);
        } else if (this.paneView.getMode() == 2) {
            ((JComponent) this.paneView.getPaneContent(1 - this.paneView.getActiveIndex())).requestFocus();
        }
    }

    /**
     * captureLocations runs before the three positions are written, so the row on screen stores
     * its live divider while hidden rows keep the value they had when they were last closed.
     */
    public void saveSettings() {
        this.controller.getSettingsStore().setDefault(decryptString(""), ((Component) this).getBounds());
        captureLocations();
        this.controller.getSettingsStore().setDefault(decryptString(""), new Integer(this.tertiaryLocation));
        this.controller.getSettingsStore().setDefault(decryptString(""), new Integer(this.secondaryLocation));
        this.controller.getSettingsStore().setDefault(decryptString(""), new Integer(this.primaryLocation));
        this.comboController.saveHistory();
        this.viewController.pushStateToOwner();
        this.projectController.refreshExpandedState();
        this.paneView.saveDivider();
    }

    /**
     * Only the shown row's position is recorded, since the split panel holds one row at a time;
     * the setters call this before swapping rows so the outgoing row keeps its position.
     */
    private void captureLocations() {
        if (this.tertiaryActive) {
            this.tertiaryLocation = this.splitPanel.getDividerLocation();
        }
        if (this.secondaryActive) {
            this.secondaryLocation = this.splitPanel.getDividerLocation();
        }
        if (this.primaryActive) {
            this.primaryLocation = this.splitPanel.getDividerLocation();
        }
    }

    /**
     * updateComponentTreeUI on the frame only reaches components currently inside it. The dialogs,
     * the combo controller and the rows not in the split panel are therefore updated one by one,
     * and collaborators with their own refresh hooks are called directly.
     */
    public void refreshUi() {
        scheduleSizeUpdate();
        SwingUtilities.updateComponentTreeUI(this);
        this.documentTabs.updateUi();
        this.aboutDialog.refreshLookAndFeel();
        this.comboController.refreshLookAndFeel();
        this.viewController.updateUI();
        this.projectController.updateUI();
        SwingUtilities.updateComponentTreeUI(this.editorDialog);
        SwingUtilities.updateComponentTreeUI(this.optionsDialog);
        SwingUtilities.updateComponentTreeUI(this.comboController);
        SwingUtilities.updateComponentTreeUI(this.viewRow);
        SwingUtilities.updateComponentTreeUI(this.projectRow);
        SwingUtilities.updateComponentTreeUI(this.treeRow);
    }

    /**
     * Queues ButtonSizeEqualizer on the event thread instead of running it inline, so it runs
     * after the current event-thread work has finished.
     */
    private void scheduleSizeUpdate() {
        SwingUtilities.invokeLater(new ButtonSizeEqualizer(this));
    }

    /**
     * From each character, subtracts the key character at the same index modulo the key length; a
     * result of zero or below is raised by 127.
     */
    private static String decryptString(String str) {
        char[] cArr = str.toCharArray();
        char[] charArray = "".toCharArray();
        int length = cArr.length;
        int length2 = charArray.length;
        for (int i = 0; i < length; i++) {
            int i2 = i % length2;
            int c = cArr[i] - charArray[i2];
            if (c <= 0) {
                c += 127;
            }
            cArr[i] = (char) c;
        }
        return new String(cArr);
    }

    /* The names this window's callers use for the members above. */
    static IconSet iconSetOf(AppContext context) { return context.iconSet; }
    /**
     * Lets menus set accelerators with the VK_UNDEFINED rule of applyAccelerator.
     */
    static void bindAccelerator(AppContext context, JMenuItem item, KeyStroke keyStroke) { context.applyAccelerator(item, keyStroke); }
    static MainController getThemeRoot(AppContext context) { return context.controller; }
    static JPanel getButtonContainer(AppContext context) { return context.toolBar; }
    static ActionRegistry3 getActionFactory(AppContext context) { return context.actionRegistry; }
    /** Class cache of the toggle buttons (as {@link #cachedClass}, filled through {@link #loadUiClass}). */
    static Class uiClass;
    /* The pane toggles (their button models) and show/hide methods as the listeners call them. */
    static ButtonModel getToggle(AppContext context) { return context.tertiaryToggleModel; }
    /**
     * getToggle, getReadOnlyBox and getWordWrapBox return the tree-row, view-row and project-row
     * models in that order.
     */
    static ButtonModel getReadOnlyBox(AppContext context) { return context.secondaryToggleModel; }
    static ButtonModel getWordWrapBox(AppContext context) { return context.primaryToggleModel; }
    /**
     * Runs refreshEnabledState, which re-checks the tab count.
     */
    static void repaintAll(AppContext context) { context.refreshEnabledState(); }
    static DualPaneView getFocusOwner(AppContext context) { return context.paneView; }
    /**
     * isTreeFocusable and isEditorFocusable report the project-row and view-row shown flags.
     */
    static boolean isTreeFocusable(AppContext context) { return context.primaryActive; }
    static ProjectController getTree(AppContext context) { return context.projectController; }
    static boolean isEditorFocusable(AppContext context) { return context.secondaryActive; }
    /* MainController's names: the command line's files and the last session go to the document tabs; show the window. */
    public com.vallaren.lexer.CodeEditor getActiveEditor() { return paneView.getActivePane(); }
    /* The run menu's (RunMenu) names: profile choice and options in the settings store, run options of the project tree. */
    static ProjectTreePanel getPreferences(AppContext context) { return context.viewController; }
    /**
     * Hands out the map created once in the constructor, the same instance on every call.
     */
    static OpenAddressMap getRegistry(AppContext context) { return context.cache; }
    /* Exit (CloseAllAction): confirm through the project panel, save the window state, stop the running
       processes, save the settings and exit; Help shows the system information dialog; the three registered
       "run" actions stop the compile, run and tool process; the editor panes' layout mode follows the
       controller's marker test. */
}
