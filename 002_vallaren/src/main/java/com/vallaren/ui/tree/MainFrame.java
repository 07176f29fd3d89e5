/*
 * Main application window. The constructor creates the icon and action registries, the panels and
 * dialogs, three toggle models, the menu bar, the toolbar and a split pane whose second side holds
 * the editor. The first side shows at most one of three panels: the tree panel, the right panel
 * with the page list, or the bottom panel. setListVisible, setRightVisible and setBottomVisible
 * switch between them, clear whichever other panel was shown and keep the toggle models in step.
 * Each panel keeps its own divider position, which bindShortcuts loads from settings and saveState
 * writes back along with the window bounds.
 */
package com.vallaren.ui.tree;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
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

import java.awt.Cursor;
import java.awt.Rectangle;
import java.util.Hashtable;

public class MainFrame extends JFrame {

  private static final boolean debug = false;
  private static final boolean warmupPages = false;
  private static final boolean useCachedPages = false;
  private TreePanel tree;
  private EditorTabs documents;
  TreeFrame pageList;
  private LabeledButtonRow treePanel;
  private LabeledButtonRow rightPanel;
  private LabeledButtonRow bottomPanel;
  DualViewPanel editor;
  ActionRegistry actions;
  IconRegistry icons;
  private FindDialog history;
  private ProjectLocator palette;
  private TreeModelPanel bottomContent;
  private ModeMenu modeMenu;
  private String lookAndFeel;
  private com.vallaren.scroll.SwitchableSplitPane splitPane;
  private DocumentController statusBar;
  Hashtable properties;
  /**
   * initialized becomes true only at the end of the constructor, and setLookAndFeel calls
   * refreshUi only once it is set. The three visibility flags record which panel occupies the
   * split pane's first side.
   */
  private boolean initialized, rightVisible, listVisible, bottomVisible;
  private AboutDialog aboutDialog;
  private ConfigDialog navigator;
  /**
   * A value of -1 means no saved location, and the setters then leave the divider where it is.
   */
  private int rightDividerPosition, dividerPosition, bottomDividerPosition;
  /**
   * viewToggle drives the tree panel, rightToggle the right panel and bottomToggle the bottom
   * panel. Whether bottomToggle is enabled also decides whether the tree or right panel may be
   * hidden.
   */
  ButtonModel viewToggle, rightToggle, bottomToggle;
  private AboutPanel footer;
  private com.vallaren.app.MainApp app;
  JPanel toolBar;

  static Class classRef;
  static Class uiClass;

  /**
   * Wraps Class.forName so callers need no checked exception; a missing class surfaces as
   * NoClassDefFoundError carrying the original message.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Same character shift as the helper in FileMenu: each character minus the key character at its
   * index modulo the key length, plus 127 when the difference is zero or less.
   */
  private static String s(String input) {
    char[] chars = input.toCharArray(), key = "".toCharArray();
    int length = chars.length, keyLength = key.length;
    for (int i = 0; i < length; i++) {
      int keyIndex = i % keyLength;
      int value = chars[i] - key[keyIndex];
      chars[i] = (char)(value > 0 ? value : value + 127);
    }
    return new String(chars);
  }

  /**
   * Enables the bottom toggle only while documents are open; with no
   * documents open, the right panel is shown instead.
   */
  void updateActionStates() {
    // With no documents the bottom toggle is disabled, and that also makes setListVisible and
    // setRightVisible refuse to hide their panels.
    boolean shouldPrompt = documents.getCount() != 0;
    bottomToggle.setEnabled(shouldPrompt);
    if (!rightVisible && !shouldPrompt) {
      setRightVisible(true);
    }
  }

  /**
   * Registering with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the keystroke fire while focus is
   * anywhere inside the content pane.
   */
  public void bindShortcuts(com.vallaren.color.TypedProperties props) {
    ((JComponent) getContentPane()).registerKeyboardAction(
        actions.getAction(s("")),
        (KeyStroke)props.getValue(s("")),
        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    // These settings must be Integer values; they are unboxed here, so a missing one throws a
    // NullPointerException.
    bottomDividerPosition = ((Integer) props.getValue(s("")));
    rightDividerPosition = ((Integer) props.getValue(s("")));
    dividerPosition = ((Integer) props.getValue(s("")));
  }


  void assignAccelerator(JMenuItem target, KeyStroke stroke) {
    // A key code of 0 marks an unset shortcut, and the item then keeps no accelerator; a null
    // stroke would throw here.
    if (stroke.getKeyCode() != 0) {
      target.setAccelerator(stroke);
    }
  }

  /**
   * Menus appear left to right in the order they are added; the ModeMenu is also kept in modeMenu.
   */
  private JMenuBar createMenuBar() {
    JMenuBar menuBar = new JMenuBar();

    // menus
    menuBar.add(new FileMenu(this));
    menuBar.add(new ViewMenu(this));
    menuBar.add(new EditMenu(this));
    menuBar.add(new SearchMenu(this));
    menuBar.add(new WindowMenu(this));
    menuBar.add(modeMenu = new ModeMenu(this));
    menuBar.add(new HelpMenu(this));

    return menuBar;
  }

  /**
   * Creates the toolbar and adds the buttons.
   *
   * @return JComponent
   */
  private JComponent createToolBar() {
    // A horizontal BoxLayout row with one pixel of empty space above and below the buttons.
    toolBar = new JPanel();
    toolBar.setLayout(new BoxLayout(toolBar, BoxLayout.X_AXIS));
    toolBar.setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
    toolBar.setDoubleBuffered(true);

    // The buttons
    FlatToggleButton v = new ThemedToggleButtonA(this);
    // The first three buttons share the panel toggle models. A click therefore fires the item
    // listeners added in the constructor, and the setters' setSelected calls keep the buttons in
    // step. The models must exist before this method runs.
    v.setModel(viewToggle);
    toolBar.add(v);

    v = new ThemedToggleButtonC(this);
    v.setModel(rightToggle);
    toolBar.add(v);

    v = new ThemedToggleButtonB(this);
    v.setModel(bottomToggle);
    toolBar.add(v);
    toolBar.add(new SeparatorComponent(this, 5));
    toolBar.add(new IconToggleButton(this,
        s(""),
        s(""),
        getActions().getAction(s(""))));
    toolBar.add(new IconToggleButton(this,
        s(""),
        s(""),
        getActions().getAction(s(""))));
    toolBar.add(new SeparatorComponent(this, 5));
    toolBar.add(new IconToggleButton(this,
        s(""),
        s(""),
        getActions().getAction(s(""))));
    toolBar.add(new IconToggleButton(this,
        s(""),
        s(""),
        getActions().getAction(s(""))));
    toolBar.add(new IconToggleButton(this,
        s(""),
        s(""),
        getActions().getAction(s(""))));
    toolBar.add(new SeparatorComponent(this, 5));
    toolBar.add(new IconToggleButton(this,
        s(""),
        s(""),
        getActions().getAction(s(""))));
    toolBar.add(new IconToggleButton(this,
        s(""),
        s(""),
        getActions().getAction(s(""))));
    toolBar.add(new IconToggleButton(this,
        s(""),
        s(""),
        getActions().getAction(s(""))));
    toolBar.add(new SeparatorComponent(this, 5));
    toolBar.add(new IconToggleButton(this,
        s(""),
        s(""),
        getActions().getAction(s(""))));
    toolBar.add(new IconToggleButton(this,
        s(""),
        s(""),
        getActions().getAction(s(""))));
    toolBar.add(new SeparatorComponent(this, 5));
    toolBar.add(new IconToggleButton(this,
        s(""),
        s(""),
        getActions().getAction(s(""))));
    // ButtonSizer is posted with invokeLater, so it runs after the current event, when every
    // button above has already been added.
    queueLayout();
    return toolBar;
  }

  public AboutDialog getAboutDialog() {
    return aboutDialog;
  }

  public ActionRegistry getActions() {
    return actions;
  }

  public com.vallaren.app.MainApp getApp() {
    return app;
  }

  public TreeModelPanel getBottomContent() {
    return bottomContent;
  }

  public DualViewPanel getEditor() {
    return editor;
  }

  public DocumentController getStatusBar() {
    return statusBar;
  }

  public TreePanel getTree() {
    return tree;
  }

  public boolean isListVisible() {
    return listVisible;
  }
  
  public ApplicationWindow createSnapshot() {
    return new ApplicationWindow(this);
  }
  
  public IconRegistry getIcons() {
    return icons;
  }
  
  public EditorTabs getDocuments() {
    return documents;
  }
  
  public ProjectLocator getPalette() {
    return palette;
  }
  
  public TreeFrame getPageList() {
    return pageList;
  }
  
  public boolean isRightVisible() {
    return rightVisible;
  }
  
  public FindDialog getHistory() {
    return history;
  }
  
  public AboutPanel getFooter() {
    return footer;
  }
  
  public ConfigDialog getNavigator() {
    return navigator;
  }

  public MainFrame(com.vallaren.app.MainApp app, String title) {
    super(title);

    this.app = app;
    // Enable blit scrolling
    com.vallaren.scroll.Viewport.setBlitEnabled(app.isMarkerPresent());
    // The look and feel is set before any component is created, so components are built with its
    // UI. initialized is still false here, so refreshUi is skipped.
    Object laf = app.getSettings().getValue(s(""));
    setLookAndFeel((String) laf);

    // Model
    properties = new Hashtable();
    // The registries come first because the menus built later, such as FileMenu, look up their
    // actions through getActions.
    icons = new IconRegistry();
    actions = new ActionRegistry(this);

    // Elements
    editor = new DualViewPanel(this);
    pageList = new TreeFrame(this);
    tree = new TreePanel(this);
    documents = new EditorTabs(this);
    palette = new ProjectLocator(this);
    aboutDialog = new AboutDialog(this);
    history = new FindDialog(this);
    navigator = new ConfigDialog(this);
    statusBar = new DocumentController(this);

    // Init
    icons.placeholder();
    actions.reset();
    editor.registerListeners();
    pageList.onTreeCleared();
    tree.onShow();

    // Listeners
    documents.registerListeners();
    history.registerListeners();
    documents.addListener(new ViewAdapter(this));

    // Toggles
    rightToggle = new com.vallaren.scroll.ArmingToggleButtonModel();
    // The tree and right toggles start enabled; the bottom toggle stays disabled until
    // updateActionStates finds an open document.
    rightToggle.setEnabled(true);
    rightToggle.addItemListener(new FirstOptionListener(this));
    viewToggle = new com.vallaren.scroll.ArmingToggleButtonModel();
    viewToggle.setEnabled(true);
    viewToggle.addItemListener(new SecondOptionListener(this));
    bottomToggle = new com.vallaren.scroll.ArmingToggleButtonModel();
    bottomToggle.setEnabled(false);
    bottomToggle.addItemListener(new ThirdOptionListener(this));

    // Blit
    RepaintManager.setCurrentManager(new com.vallaren.ui.RegionRepaintManager());
    // setCurrentManager replaces the repaint manager for all Swing components of the application,
    // not only this frame.
    setRootPane(new com.vallaren.scroll.CustomRootPane());
    // The frame does not close itself; window events go to the DialogActivationAdapter added below
    // with action a.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    getRootPane().setDoubleBuffered(false);
    ((JComponent) getContentPane()).setDoubleBuffered(false);
    ((JComponent) getContentPane()).setOpaque(false);

    // Menu bar
    setJMenuBar(createMenuBar());

    footer = new AboutPanel(this);
    splitPane = new com.vallaren.scroll.SwitchableSplitPane(0.33);

    // Bottom panel
    bottomPanel = new LabeledButtonRow(this,
        s(""),
        new DisableThirdOptionAction(this));

    // Right panel
    rightPanel = new LabeledButtonRow(this,
        s(""),
        new DisableFirstOptionAction(this));
    rightPanel.add(pageList, s(""));

    // Tree Panel
    treePanel = new LabeledButtonRow(this, s(""),
        new DisableSecondOptionAction(this));
    treePanel.add(tree, s(""));
    // The editor is the second component, and showSecond displays it alone until a panel is shown.
    splitPane.setSecondComponent(editor);
    splitPane.showSecond();
    getContentPane().add(splitPane, s(""));
    getContentPane().add(createToolBar(), s(""));

    getContentPane().add(footer, s(""));
    setIconImage(icons.getLogoImage());
    Action a = getActions().getAction(s(""));
    addWindowListener(new DialogActivationAdapter(a, this));
    // rightVisible starts false, so this call runs in full and opens the right panel as the
    // initial side view.
    setRightVisible(true);
    setCursor(Cursor.DEFAULT_CURSOR);
    // Loads the saved divider positions and the content pane shortcut. Setting initialized
    // afterwards enables refreshUi for later look-and-feel changes.
    bindShortcuts(app.getSettings());
    initialized = true;
  }

  void setListVisible(boolean visible) {
    // A call with the current state does nothing. This also ends any re-entry from the toggle
    // listener after the model is updated below.
    if (listVisible == visible) {
      return;
    }
    // Captures the divider of the panel about to be replaced before the first component changes.
    saveDividerPositions();
    if (visible) {
      // Show tree panel
      splitPane.showSplit();
      splitPane.setFirstComponent(treePanel);
      splitPane.invalidate();
      splitPane.validate();
      // With a saved position of 220 the divider moves to 220; with -1 the split pane keeps its
      // current location.
      if (dividerPosition != -1) {
        splitPane.setDividerLocation(dividerPosition);
      }
      // Only the panel that was shown gets cleared. Its flag is set false before setSelected, so a
      // listener that calls back into the matching setter returns at its equality check.
      if (bottomVisible) {
        bottomVisible = false;
        bottomToggle.setSelected(false);
      } else if (rightVisible) {
        rightVisible = false;
        rightToggle.setSelected(false);
      }
    } else {
      // Show Editor only (hide panel)
      // But don't allow hiding if nothing else to show
      if (!bottomToggle.isEnabled()) {
        // With the bottom toggle disabled, a hide request turns into staying visible, and the
        // check below reselects viewToggle.
        visible = true; // Keep it visible if there's no content
      } else {
        // Focus moves to the editor's active view before the tree disappears; that view must be a
        // JComponent for the cast.
        if (tree.hasFocus()) {
          JComponent c = (JComponent) editor.getActiveView();
          c.requestFocus();
        }
        splitPane.showSecond();
      }
    }
    listVisible = visible;
    // Setting the model only when it differs avoids firing another item event.
    if (viewToggle.isSelected() != visible) {
      viewToggle.setSelected(visible);
    }
  }

  public void setLookAndFeel(String laf) {
    // Upper-casing lets settings store the key in any case.
    laf = laf.toUpperCase();
    if (laf == lookAndFeel) {
      return;
    }
    lookAndFeel = laf;
    String className;

    // Map the look-and-feel key to its class name
    if (laf.equals(s(""))) {
      // Only three keys are recognised; any other returns before the cursor, UIManager or settings
      // are touched.
      className = s("");
    } else if (laf.equals(s(""))) {
      className = s("");
    } else if (laf.equals(s(""))) {
      className = s("");
    } else {
      return;
    }
    // A wait cursor shows during the switch. The listed exceptions are caught, so for them the
    // default cursor is still restored at the end and the key is still saved.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      UIManager.setLookAndFeel(className);
      // During construction there are no components to refresh yet, so refreshUi runs only after
      // initialized is set.
      if (initialized) {
        refreshUi();
      }
    } catch (ClassNotFoundException ignored) {
    } catch (InstantiationException ignored) {
    } catch (IllegalAccessException ignored) {
    } catch (UnsupportedLookAndFeelException ignored) {
    } catch (ClassCastException ignored) {
    }
    app.getSettings().setValue(s(""), laf);
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  void setRightVisible(boolean visible) {
    // Works like setListVisible, but for the right panel, rightDividerPosition and rightToggle;
    // focus is moved off pageList before hiding.
    if (rightVisible == visible) {
      return;
    }
    saveDividerPositions();
    if (visible) {
      splitPane.showSplit();
      splitPane.setFirstComponent(rightPanel);
      splitPane.invalidate();
      splitPane.validate();
      if (rightDividerPosition != -1) {
        splitPane.setDividerLocation(rightDividerPosition);
      }
      if (bottomVisible) {
        bottomVisible = false;
        bottomToggle.setSelected(false);
      } else if (listVisible) {
        listVisible = false;
        viewToggle.setSelected(false);
      }
    } else {
      // Show Editor only
      // But don't allow hiding if nothing else to show
      if (!bottomToggle.isEnabled()) {
        // The same guard applies: without open documents the right panel cannot be hidden.
        visible = true; // Keep it visible if there's no content
      } else {
        if (pageList.hasFocus()) {
          JComponent c = (JComponent) editor.getActiveView();
          c.requestFocus();
        }
        splitPane.showSecond();
      }
    }
    rightVisible = visible;
    if (rightToggle.isSelected() != visible) {
      rightToggle.setSelected(visible);
    }
  }

  public void setBottomContent(TreeModelPanel comp) {
    // Passing null just removes the current content. revalidate and repaint make the panel lay out
    // and redraw after the swap.
    if (bottomContent != null) {
      bottomPanel.remove(bottomContent);
    }
    bottomContent = comp;
    if (bottomContent != null) {
      bottomPanel.add(bottomContent, s(""));
    }
    bottomPanel.revalidate();
    bottomPanel.repaint();
  }

  void setBottomVisible(boolean visible) {
    // Unlike the other two setters, hiding the bottom panel is not blocked by the toggle's enabled
    // state.
    if (bottomVisible == visible) {
      return;
    }
    saveDividerPositions();
    if (visible) {
      splitPane.showSplit();
      splitPane.setFirstComponent(bottomPanel);
      splitPane.invalidate();
      splitPane.validate();
      if (bottomDividerPosition != -1) {
        splitPane.setDividerLocation(bottomDividerPosition);
      }
      if (rightVisible) {
        rightVisible = false;
        rightToggle.setSelected(false);
      } else if (listVisible) {
        listVisible = false;
        viewToggle.setSelected(false);
      }
    } else {
      // Check if the bottom content has focus and transfer to editor
      if (bottomContent != null && bottomContent.hasFocus()) {
        // Focus is moved only when content exists and holds focus.
        JComponent c = (JComponent) editor.getActiveView();
        c.requestFocus();
      }
      splitPane.showSecond();
    }
    bottomVisible = visible;
    if (bottomToggle.isSelected() != visible) {
      bottomToggle.setSelected(visible);
    }
  }

  public void restoreBounds() {
    Rectangle bounds = (Rectangle) app.getSettings().getValue(s(""));
    // The saved bounds are applied before the window is shown, so it first appears at its stored
    // position and size; the setting must be a Rectangle.
    setBounds(bounds);
    setVisible(true);
  }

  public void saveState() {
    app.getSettings().setValue(s(""), getBounds());
    // Runs before the writes below so the divider of the panel now shown is captured; the other
    // two keep their last values.
    saveDividerPositions();
    app.getSettings().setValue(s(""),
        new Integer(bottomDividerPosition));
    app.getSettings().setValue(s(""),
        new Integer(rightDividerPosition));
    app.getSettings().setValue(s(""),
        new Integer(dividerPosition));
    history.saveHistory();
    pageList.notifyStateChanged();
    tree.persistExpansionState();
    editor.persistSelection();
  }

  private void saveDividerPositions() {
    // Only the shown panel's position is updated. With the right panel shown and the divider at
    // 240, rightDividerPosition becomes 240 and the other two stay as they were.
    if (bottomVisible) {
      bottomDividerPosition = splitPane.getDividerLocation();
    }
    if (rightVisible) {
      rightDividerPosition = splitPane.getDividerLocation();
    }
    if (listVisible) {
      dividerPosition = splitPane.getDividerLocation();
    }
  }

  public void refreshUi() {
    // Button sizing is queued here but runs only after this method returns, once every UI update
    // below is done.
    queueLayout();
    SwingUtilities.updateComponentTreeUI(this);
    documents.refreshUI();
    aboutDialog.refreshUi();
    history.refreshUi();

    // Components that may lie outside this frame's hierarchy, such as the side panels not
    // currently in the split pane, get their own updates so they pick up the new look and feel.
    pageList.updateUI();
    tree.updateUI();
    SwingUtilities.updateComponentTreeUI(navigator);
    SwingUtilities.updateComponentTreeUI(palette);
    SwingUtilities.updateComponentTreeUI(history);
    SwingUtilities.updateComponentTreeUI(rightPanel);
    SwingUtilities.updateComponentTreeUI(treePanel);
    SwingUtilities.updateComponentTreeUI(bottomPanel);
  }

  private void queueLayout() {
    SwingUtilities.invokeLater(new ButtonSizer(this));
  }

  // Accessors used by the menus, buttons and listeners of this package.

  static void assignAccelerator(MainFrame frame, JMenuItem target, KeyStroke stroke) {
    // The static accessors below hand the frame's members to other classes of this package; this
    // one delegates to the instance method.
    frame.assignAccelerator(target, stroke);
  }


  static IconRegistry getIconRegistry(MainFrame frame) {
    return frame.icons;
  }

  static ActionRegistry getActionFactory(MainFrame frame) {
    return frame.actions;
  }


  static JPanel getButtonPanel(MainFrame frame) {
    return frame.toolBar;
  }

  static ButtonModel getFirstOption(MainFrame frame) {
    return frame.rightToggle;
  }

  static ButtonModel getSecondOption(MainFrame frame) {
    return frame.viewToggle;
  }

  static ButtonModel getThirdOption(MainFrame frame) {
    return frame.bottomToggle;
  }

  static void refreshActionStates(MainFrame frame) {
    // Package classes call this so the bottom toggle's enabled state follows documents.getCount().
    frame.updateActionStates();
  }


  static com.vallaren.app.MainApp getContext(MainFrame frame) {
    return frame.app;
  }
  // The Window menu's pane items in the tool bar's order (F files, P project, S structure):
  // file tree (viewToggle), project tree (rightToggle), outline (bottomToggle).
  static Hashtable getButtonMap(MainFrame frame) { return frame.properties; }
  // The run menu's names for the project tree: its run flags and last run file (ViewMenu and
  // its check box listeners), and the profile list refresh after another profile is chosen.
  static TreeFrame getViewToggle(MainFrame frame) { return frame.pageList; }
  static DualViewPanel getThumbnailState(MainFrame frame) { return frame.editor; }
}
