/*
 * Shows a Swing tree with four group nodes (project, include, exclude and favorite folders) and
 * keeps them in step with the resource manager, the settings store and the session controller.
 * applySettings fills the groups from stored settings and restores the expanded rows.
 * pushStateToOwner writes the groups, the run flags and the expanded rows back. Change callbacks
 * from the resource manager are forwarded to all four groups. Menu, mouse and action helpers get
 * at private state only through the package-level static accessors near the end. Tree paths have
 * the form root, group, entry, then folders below it. Code that casts path component 2 to
 * EntryNode depends on that form.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.ResourceListener;
import com.vallaren.grid.model.EditorDefaults;
import com.vallaren.io.IoUtils;
import com.vallaren.tree.ui.FolderNode;
import com.vallaren.ui.ImageCanvas;
import com.vallaren.ui.ImageLoadException;
import com.vallaren.ui.ScrollPane;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ChangeListener;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.ResourceException;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Vector;

/**
 * Explorer panel showing the project, include, exclude and favorite groups
 * in a tree.
 */
public class ProjectTreePanel extends ScrollPane implements ChangeListener {

  /**
   * Swing tree that shows treeRoot. It also creates files and folders through addItem and
   * addFolder.
   */
  private RefreshingTree tree;
  /**
   * Root of every TreePath built here: expandNode, saveExpandedState and prefixPath all assume it
   * is component 0.
   */
  private SelectionTreeModel treeRoot;
  private GroupNode projectNode;
  private GroupNode includeNode;
  private GroupNode excludeNode;
  /**
   * Holds at most one entry when filled through selectFavorite or applySettings, which remove
   * entry 0 before adding.
   */
  private GroupNode favoriteNode;
  /**
   * Resolves stored path strings to resources during restore, and sends change callbacks to this
   * panel because the constructor registers it as an observer.
   */
  private ResourceManager nodeRegistry;
  private AppContext owner;
  /**
   * Passed to GroupNode as its type. The other three groups receive the literal 0, the same value
   * as TYPE_FILE.
   */
  static final int TYPE_FILE = 0;
  static final int TYPE_FOLDER = 1;

  // Context menus
  private TreePathContextMenu detailPanel;
  private TreeNodePopupMenu3 summaryPanel;
  private FolderContextMenu dropHandler;
  private ToggleMenu dragHandler;
  private ValueDialog confirmDialog;
  private SingleFieldDialog linkDialog;
  /**
   * Not used inside this class; helpers fetch it through getKeyHandler.
   */
  private ErrorDialogReporter3 keyHandler;

  // Current selection
  private String currentPath;
  /**
   * Folder path paired with currentPath. Set by setCurrentPair and passed to importRecord as the
   * target.
   */
  private String targetName;
  /**
   * Passed unchanged to every importRecord call. It is persisted and restored with the other
   * settings.
   */
  private String searchText;
  /**
   * When set, openCurrentItem shows confirmDialog before importing.
   */
  private boolean promptOnChange;
  /**
   * Passed to the session controller as its run flag. Together with dirty, it decides whether all
   * tabs are saved before opening.
   */
  private boolean autoRun;
  /**
   * When set, commitAndClose, closeProject and openCurrentItem (if autoRun is also set) save all
   * document tabs first.
   */
  private boolean dirty;
  /**
   * Number of leading include entries that reloadExcludeLists loads from the settings row.
   * User-added include entries go after them, and pushStateToOwner stores only the entries past
   * this count.
   */
  private int includeCount;
  /**
   * Same role as includeCount, but for the exclude group and the settings row's tags.
   */
  private int excludeCount;

  static final int MODE_FLAG = 2;

  // Actions
  private Action openAction;
  private Action openSourceAction;
  private Action newFileAction;
  private Action addFolderAction;
  private Action deleteAction;
  private Action saveAction;
  private Action undoAction;
  private Action redoAction;
  private Action cutAction;
  private Action copyAction;
  private Action pasteAction;
  private Action selectAllAction;
  private Action moveUpAction;
  private Action moveDownAction;
  private Action renameAction;
  private Action importAction;
  private Action exportAction;
  private Action refreshAction;
  private Action previewAction;
  private Action propertiesAction;
  private Action helpAction;
  private Action enterAction;

  /**
   * Creates the project tree panel.
   */
  public ProjectTreePanel(AppContext ctx) {
    // Order matters here: the groups and the actions must exist before the tree and applySettings,
    // because applySettings binds enterAction to the tree and fills the groups.
    super();

    owner = ctx;
    nodeRegistry = ctx.getMainController().getPluginRegistry();
    // After this call the resource manager delivers insert, rename and remove events to the
    // callbacks below, even before the tree exists.
    nodeRegistry.addObserver(this);

    // Create group nodes
    projectNode = new GroupNode(this, TYPE_FILE);
    // Each group gets this panel so it can reach the panel's state.
    favoriteNode = new GroupNode(this, 0);
    includeNode = new GroupNode(this, 0);
    excludeNode = new GroupNode(this, 0);

    // Create actions
    createActions();

    // Create tree
    treeRoot = new SelectionTreeModel(this);
    // The model and the tree both receive the panel, and through it the group nodes created above.
    tree = new RefreshingTree(this, treeRoot);
    
    // Set up selection model
    DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
    // Single selection lets every handler here read the selection through getSelectionPath alone.
    selectionModel.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setSelectionModel(selectionModel);
    
    // Set up renderer
    tree.setCellRenderer(new RootTreeCellRenderer(this, ctx));

    // Double buffering is switched off on both the tree and this scroll pane.
    tree.setDoubleBuffered(false);
    setDoubleBuffered(false);

    // The tree becomes this scroll pane's view.
    setView(tree);

    // Create context menus
    dragHandler = new ToggleMenu(this);
    // These popups are not children of the tree. updateUI refreshes them explicitly for that
    // reason.
    dropHandler = new FolderContextMenu(this);
    detailPanel = new TreePathContextMenu(this);
    summaryPanel = new TreeNodePopupMenu3(this);

    // Add mouse listener
    tree.addMouseListener(new TreeMouseAdapter(this));

    // Create dialogs
    confirmDialog = new ValueDialog(this, ctx);
    // Shown by openPair before it imports a file and folder pair.
    linkDialog = new SingleFieldDialog(this, ctx);
    keyHandler = new ErrorDialogReporter3(this);

    // Apply default settings
    EditorDefaults defaults = ctx.getMainController().getSettingsStore();
    // Runs last because it needs the tree, enterAction and all four group nodes.
    applySettings(defaults);
  }

  /**
   * Creates all the tree actions.
   */
  private void createActions() {
    // Each action is bound to this panel and is fetched later through its matching static
    // accessor. Which accessor returns an action is decided by the field it is stored in, not by
    // the action's class name.
    openAction = new TreeNodeAction(this);
    saveAction = new AddFavoriteAction(this);
    undoAction = new EntryUpAction(this);
    copyAction = new EntryDownAction(this);
    selectAllAction = new EntryRemoveAction(this);
    pasteAction = new EntryCommandAction(this);
    cutAction = new EditNodeAction3(this);
    moveDownAction = new SaveSelectedFileAction(this);
    deleteAction = new OpenSelectedAction(this);
    moveUpAction = new OpenNodeAction3(this);
    renameAction = new DelegateAction(this);
    refreshAction = new OwnerAction(this);
    redoAction = new CommandAction(this);
    // Bound to the Enter key by applySettings, so it must exist before applySettings runs.
    enterAction = new FirstActionDelegate(this);
    propertiesAction = new SecondActionDelegate(this);
    helpAction = new BeginEditAction(this);
    newFileAction = new AltCommandAction(this);
    addFolderAction = new RemoveSelectedAction(this);
    exportAction = new ExpandNodeAction(this);
    openSourceAction = new TreeNodeSelectAction(this);
    importAction = new InsertAtSelectionAction(this);
    previewAction = new SetCurrentPairAction(this);
  }

  /**
   * Applies settings from defaults.
   */
  public void applySettings(EditorDefaults defaults) {
    // Register Enter key
    tree.registerKeyboardAction(enterAction, KeyStroke.getKeyStroke(
        KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);

    // Reload exclude lists
    reloadExcludeLists();

    // Load project files
    Object value = defaults.getValue(decryptString(""));
    // The stored value must be an Object array of Strings; any other type fails the cast with a
    // ClassCastException.
    Object[] projectFiles = (Object[]) value;
    // Entries are added from last to first at position 0, so the final order matches the stored
    // order. For example, stored a, b, c are added as c, then b before it, then a, giving a, b, c.
    for (int i = projectFiles.length - 1; i >= 0; i--) {
      projectNode.addEntry((String) projectFiles[i], 0);
    }

    // Load include files
    value = defaults.getValue(decryptString(""));
    Object[] includeFiles = (Object[]) value;
    for (int i = includeFiles.length - 1; i >= 0; i--) {
      // User include entries are placed at position includeCount, after the entries
      // reloadExcludeLists just loaded from the settings row. Because of that, the reload has to
      // happen first.
      includeNode.addEntry((String) includeFiles[i], includeCount);
    }

    // Load exclude files
    value = defaults.getValue(decryptString(""));
    Object[] excludeFiles = (Object[]) value;
    for (int i = excludeFiles.length - 1; i >= 0; i--) {
      // Placed after the excludeCount entries from the settings row, as for the include group.
      excludeNode.addEntry((String) excludeFiles[i], excludeCount);
    }

    // Load favorite
    value = defaults.getValue(decryptString(""));
    String fav = (String) value;
    // A non-empty stored favorite replaces the current one, which keeps the favorite group at one
    // entry. An empty value leaves the group unchanged.
    if (!fav.equals("")) {
      if (favoriteNode.size() != 0) {
        favoriteNode.removeEntry(favoriteNode.getEntry(0));
      }
      favoriteNode.addEntry(fav, 0);
    }

    // Load settings
    searchText = (String) defaults.getValue(decryptString(""));
    value = defaults.getValue(decryptString(""));
    // The cast and unboxing require a stored Boolean; a null value throws a NullPointerException
    // here.
    promptOnChange = (Boolean) value;

    // Publish groups
    publishGroups();

    // Restore expanded state
    restoreExpandedState(defaults);

    // Restore current selection
    value = defaults.getValue(decryptString(""));
    // Paired with targetName; together they make the current file and folder pair that
    // openCurrentItem uses.
    currentPath = (String) value;
    value = defaults.getValue(decryptString(""));
    targetName = (String) value;
    value = defaults.getValue(decryptString(""));
    // Restored with the same unboxing requirement as promptOnChange.
    dirty = (Boolean) value;

    // Check for auto-run flag
    value = defaults.getValue(decryptString(""));
    // Read last. The registered action is then enabled only when a current path was restored.
    autoRun = (Boolean) value;

    // Enable/disable open action
    owner.getActionRegistry().getAction(decryptString("")).setEnabled(!currentPath.equals(""));
  }

  /**
   * Restores expanded state of groups.
   */
  private void restoreExpandedState(EditorDefaults defaults) {
    // For each group, the deeper expanded paths are read only if the group node itself was stored
    // as expanded. A collapsed group therefore leaves its stored folder list unread.
    Object value;
    
    // Project files
    value = defaults.getValue(decryptString(""));
    // Expanding the group first makes its entry rows exist before expandRestoredPaths expands
    // folders inside them.
    if ((Boolean) value) {
      expandNode(projectNode);
      value = defaults.getValue(decryptString(""));
      expandRestoredPaths(projectNode, (Object[]) value);
    }
    
    // Include files
    value = defaults.getValue(decryptString(""));
    if ((Boolean) value) {
      expandNode(includeNode);
      value = defaults.getValue(decryptString(""));
      expandRestoredPaths(includeNode, (Object[]) value);
    }
    
    // Exclude files
    value = defaults.getValue(decryptString(""));
    if ((Boolean) value) {
      expandNode(excludeNode);
      value = defaults.getValue(decryptString(""));
      expandRestoredPaths(excludeNode, (Object[]) value);
    }
    
    // Favorite
    value = defaults.getValue(decryptString(""));
    if ((Boolean) value) {
      expandNode(favoriteNode);
      value = defaults.getValue(decryptString(""));
      expandRestoredPaths(favoriteNode, (Object[]) value);
    }
  }

  /**
   * Expands previously expanded paths during restore.
   */
  private void expandRestoredPaths(GroupNode group, Object[] pathGroups) {
    // Check group size matches
    if (group.size() != pathGroups.length) {
      // The stored lists are matched to entries by position. If the group's size differs from the
      // number of stored lists, nothing is expanded, so lists are never applied to the wrong
      // entry.
      return;
    }

    for (int i = 0; i < pathGroups.length; i++) {
      // Entry i receives the stored list at index i, the same index saveExpandedState used when
      // collecting.
      EntryNode entry = group.getEntry(i);

      // Skip entries without children
      if (!entry.hasChildren()) {
        // The stored list for an entry without children is skipped entirely.
        continue;
      }

      // Get child paths for this entry
      Object[] paths = (Object[]) pathGroups[i];

      // Expand each previously expanded path
      for (int j = 0; j < paths.length; j++) {
        String path = (String) paths[j];
        // Paths that no longer resolve, or that resolve to something other than a directory, are
        // skipped silently.
        Resource node = nodeRegistry.resolvePath(path);

        if (node != null && node.isDirectory()) {
          // Find the node in the tree model
          Object[] subTreePath = entry.getSubtree().getPathTo(node);

          // Expand if found
          if (subTreePath != null) {
            // The path found inside the entry's subtree is extended with the leading root, group
            // and entry components, so JTree receives a full path from the root.
            Object[] treePath = entry.prefixPath(subTreePath);
            tree.expandPath(new TreePath(treePath));
          }
        }
      }
    }
  }

  /**
   * Expands a group node in the tree.
   */
  private void expandNode(GroupNode group) {
    // A two-element path of root and group addresses a group row directly below the root.
    Object[] path = new Object[] { treeRoot, group };
    TreePath treePath = new TreePath(path);
    tree.expandPath(treePath);
  }

  /**
   * Folder deletion confirmation.
   */
  private void confirmDeleteItem(final AbstractDirectory file) {
    // Only the YES branch acts. Choosing NO or closing the dialog falls through the switch and
    // deletes nothing.
    switch (JOptionPane.showConfirmDialog(owner, new StringBuffer(decryptString("")).append(file
        .getName()).toString(), decryptString(""), JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE)) {

    case JOptionPane.YES_OPTION:
      try {
        // Each of the three failure types gets its own error message; none of them is rethrown.
        file.delete();
      } catch (ResourceException e) {
        JOptionPane.showMessageDialog(owner, decryptString(""),
            decryptString(""), JOptionPane.ERROR_MESSAGE);
      } catch (InvalidPathException e) {
        JOptionPane.showMessageDialog(owner, decryptString(""),
            decryptString(""), JOptionPane.ERROR_MESSAGE);
      } catch (IOException e) {
        JOptionPane.showMessageDialog(owner, decryptString(""),
            decryptString(""), JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Confirms file deletion.
   */
  private void confirmDeleteFile(final AbstractResource file) {
    // Same flow as confirmDeleteItem, for a plain resource. A ResourceException is not caught
    // here.
    switch (JOptionPane.showConfirmDialog(owner, new StringBuffer(decryptString("")).append(file
        .getName()).toString(), decryptString(""), JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE)) {

    case JOptionPane.YES_OPTION:
      try {
        file.delete();
      } catch (InvalidPathException e) {
        JOptionPane.showMessageDialog(
            owner,
            decryptString(""),
            decryptString(""), JOptionPane.ERROR_MESSAGE);
      } catch (IOException e) {
        JOptionPane.showMessageDialog(
            owner,
            decryptString(""),
            decryptString(""), JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Confirms removal of selected item.
   */
  private void confirmRemoveSelection() {
    // Requires a current selection: with none, getSelectionPath returns null and the next line
    // throws a NullPointerException.
    TreePath sel = tree.getSelectionPath();
    Object userObj = sel.getLastPathComponent();
    AbstractDirectory file;

    if (userObj instanceof FolderNode) {
      file = ((FolderNode) sel.getLastPathComponent()).getDocument();
      // A folder is offered for deletion only when it has a parent that is a directory. Other
      // folders are ignored without a message.
      if ((file.getParent() != null) && file.getParent().isDirectory()) {
        confirmDeleteItem(file);
      }
    }
  }

  /**
   * Confirms deletion of selected file.
   */
  private void confirmDeleteSelection() {
    // Acts only when the selected node is itself an AbstractResource. Folder nodes and group nodes
    // do nothing.
    TreePath sel = tree.getSelectionPath();
    Object userObj = sel.getLastPathComponent();
    AbstractResource file;

    if (userObj instanceof AbstractResource) {
      file = (AbstractResource) sel.getLastPathComponent();
      // getParent must not return null here, because this line calls isDirectory on it without a
      // check.
      if (file.getParent().isDirectory()) {
        confirmDeleteFile(file);
      }
    }
  }

  /**
   * Opens the item selection dialog.
   */
  public void openItemDialog() {
    // Resolves the selection to a folder in one of two ways. A folder row gives its own document.
    // An entry row gives its node, but only when the entry has children and that node is a
    // directory. Any other row returns without a dialog.
    TreePath sel = tree.getSelectionPath();
    Object userObj = sel.getLastPathComponent();
    AbstractDirectory folder;

    if (userObj instanceof FolderNode) {
      // A folder row always sits at depth 3 or more, so component 2 is the entry that owns it.
      EntryNode group = (EntryNode) sel.getPathComponent(2);
      folder = ((FolderNode) userObj).getDocument();
    } else if (userObj instanceof EntryNode) {
      EntryNode group = (EntryNode) userObj;
      if (group.hasChildren() && group.getNode().isDirectory()) {
        folder = (AbstractDirectory) group.getNode();
      } else {
        return;
      }
    } else {
      return;
    }

    // A new dialog is created on every call.
    new ProgressStatsDialog(owner).showDocument(folder);
  }

  /**
   * Handles tree events.
   */
  static void beginEditingSelected(ProjectTreePanel panel) {
    // Package-level bridges that let helper classes trigger the private handlers below.
    panel.beginEditing();
  }

  static void deleteSelected(ProjectTreePanel panel) {
    panel.confirmDeleteSelection();
  }

  static void removeSelected(ProjectTreePanel panel) {
    panel.confirmRemoveSelection();
  }

  static void openSelected(ProjectTreePanel panel) {
    panel.openSelectedDocument();
  }

  static void showSelectedProperties(ProjectTreePanel panel) {
    panel.showSelectedPropertiesDialog();
  }

  /**
   * File manager event: node inserted.
   */
  public void onFlagChanged(Resource node, boolean store) {
    // Every group receives the event, so a resource shown under several groups is updated in each
    // of them.
    projectNode.insertNode(node);
    includeNode.insertNode(node);
    excludeNode.insertNode(node);
    favoriteNode.insertNode(node);
  }

  /**
   * File manager event: node renamed.
   */
  public void onNameChanged(Resource node, String oldPath) {
    // Forwarded to all four groups in the same way as the insert event. The old path is not used.
    projectNode.renameNode(node);
    includeNode.renameNode(node);
    excludeNode.renameNode(node);
    favoriteNode.renameNode(node);
  }

  /**
   * File manager event: node moved.
   */
  public void onParentChanged(Resource node, AbstractDirectory newParent) {
  }

  /**
   * File manager event: node removed.
   */
  public void onStateChanged(Resource node, boolean physical) {
    // Removal is forwarded to every group, as for insert and rename.
    projectNode.removeNode(node);
    includeNode.removeNode(node);
    excludeNode.removeNode(node);
    favoriteNode.removeNode(node);
  }

  public void onClose() {
  }

  /**
   * Refreshes the tree view.
   */
  public void refreshView() {
    // Reload exclude lists
    reloadExcludeLists();
  }

  /**
   * Passes the project, include and exclude paths to the resource listener.
   */
  public void publishGroups() {
    // The listener receives three arrays of path segments, in the order project, include, exclude.
    // Favorites are not published.
    owner.getMainController().getSettingsStore();
    ResourceListener listener = owner.getMainController().getLicenseManager().getRoot();

    // Entries whose node did not resolve are skipped, so each array can be shorter than its group.
    Vector projectPaths = new Vector();
    for (int i = 0; i < projectNode.size(); i++) {
      Resource node = projectNode.getEntry(i).getNode();
      if (node != null) {
        // Each element is the resource's segment array, not its path string.
        projectPaths.addElement(node.getSegments());
      }
    }
    String[][] projects = new String[projectPaths.size()][];
    projectPaths.copyInto(projects);

    Vector includePaths = new Vector();
    for (int i = 0; i < includeNode.size(); i++) {
      Resource node = includeNode.getEntry(i).getNode();
      if (node != null) {
        includePaths.addElement(node.getSegments());
      }
    }
    String[][] includes = new String[includePaths.size()][];
    includePaths.copyInto(includes);

    Vector excludePaths = new Vector();
    for (int i = 0; i < excludeNode.size(); i++) {
      Resource node = excludeNode.getEntry(i).getNode();
      if (node != null) {
        excludePaths.addElement(node.getSegments());
      }
    }
    String[][] excludes = new String[excludePaths.size()][];
    excludePaths.copyInto(excludes);

    // Covers include and exclude entries from both the settings row and the user, because the
    // loops run over the whole group.
    listener.groupsChanged(projects, includes, excludes);
  }

  /**
   * Makes the given folder the favorite.
   */
  public void selectFavorite(AbstractDirectory favorite) {
    // Replaces the single favorite instead of adding a second one, then persists the change.
    if (favoriteNode.size() != 0) {
      favoriteNode.removeEntry(favoriteNode.getEntry(0));
    }
    favoriteNode.addEntry(favorite.getPath(), 0);
    // Every add or remove method here persists straight away through pushStateToOwner.
    pushStateToOwner();
  }

  /**
   * Adds excluded item.
   */
  public void exclude(AbstractDirectory excluded) {
    // Position excludeCount keeps user entries after the settings-row entries, which
    // pushStateToOwner relies on when it skips that prefix.
    excludeNode.addEntry(excluded.getPath(), excludeCount);
    pushStateToOwner();
  }

  /**
   * Adds included item.
   */
  public void addIncluded(AbstractDirectory included) {
    // Inserted after the include entries from the settings row, for the same reason.
    includeNode.addEntry(included.getPath(), includeCount);
    pushStateToOwner();
  }

  /**
   * Adds project item.
   */
  public void addProjectItem(AbstractDirectory project) {
    // Project entries are added at the front of the group.
    projectNode.addEntry(project.getPath(), 0);
    pushStateToOwner();
  }

  /**
   * Removes excluded item.
   */
  public void removeExcluded(AbstractDirectory excluded) {
    // Removal goes through the group's removeItem with the directory itself, not through an entry
    // index.
    excludeNode.removeItem(excluded);
    pushStateToOwner();
  }

  /**
   * Removes included item.
   */
  public void removeIncluded(AbstractDirectory included) {
    includeNode.removeItem(included);
    pushStateToOwner();
  }

  /**
   * Removes favorite item.
   */
  public void removeItem(AbstractDirectory favorite) {
    favoriteNode.removeItem(favorite);
    pushStateToOwner();
  }

  /**
   * Removes project item.
   */
  public void removeProjectItem(AbstractDirectory project) {
    projectNode.removeItem(project);
    pushStateToOwner();
  }

  /**
   * Starts editing the selected node.
   */
  private void beginEditing() {
    // Editing starts in place on whatever row is selected.
    TreePath path = tree.getSelectionPath();
    tree.startEditingAtPath(path);
  }

  /**
   * Commits changes and stops editing.
   */
  public void commitAndClose() {
    // Commits with true, unlike closeProject, which commits with false. Both save all tabs first
    // when dirty is set.
    if (dirty) {
      owner.getDocumentTabs().saveAll();
    }
    owner.getSessionController().commit(true);
  }

  /**
   * Requests focus.
   */
  public void requestFocus() {
    tree.requestFocus();
  }

  /**
   * Opens the current item in the navigator.
   */
  public void openCurrentItem() {
    // Does nothing when no current path is set. The upper-cased path's suffix selects between
    // opening the file as a record and importing it paired with targetName.
    if (!currentPath.equals("")) {
      if (currentPath.toUpperCase().endsWith(decryptString(""))) {
        // In both branches all tabs are saved first only when both dirty and autoRun are set.
        if (dirty && autoRun) {
          owner.getDocumentTabs().saveAll();
        }
        owner.getSessionController().openRecord(currentPath, autoRun);
      } else {
        if (dirty && autoRun) {
          owner.getDocumentTabs().saveAll();
        }
        // The prompt is shown only before an import, never before openRecord.
        if (promptOnChange) {
          confirmDialog.display();
        }
        // Arguments are target, source, search text and run flag.
        owner.getSessionController().importRecord(targetName, currentPath, searchText, autoRun);
      }
    }
  }

  /**
   * Opens the given file together with the given folder in the navigator.
   */
  public void openPair(AbstractResource source, AbstractDirectory target) {
    // The dialog is shown before the import. The import always runs with the run flag false,
    // whatever autoRun holds.
    linkDialog.showCentered();
    owner.getSessionController().importRecord(target.getPath(), source.getPath(), searchText, false);
  }

  /**
   * Inserts content into selected file.
   */
  public void insertAtSelection() {
    // Uses the same folder resolution as openItemDialog. It then creates a resource named after
    // the selected tab's document, starts renaming it, and binds the tab to the new resource.
    TreePath sel = tree.getSelectionPath();
    Object userObj = sel.getLastPathComponent();
    AbstractDirectory folder;
    EntryNode entryGroup;

    if (userObj instanceof FolderNode) {
      entryGroup = (EntryNode) sel.getPathComponent(2);
      folder = ((FolderNode) userObj).getDocument();
    } else if (userObj instanceof EntryNode) {
      entryGroup = (EntryNode) userObj;
      if (entryGroup.hasChildren() && entryGroup.getNode().isDirectory()) {
        folder = (AbstractDirectory) entryGroup.getNode();
      } else {
        return;
      }
    } else {
      return;
    }

    DocumentTabs tabs = owner.getDocumentTabs();
    int selected = tabs.getSelectedIndex();
    // Returns when no tab is selected or when the selected tab's renderer is a HighlightingEditor.
    if (selected == -1 || (tabs.getRenderer(selected) instanceof HighlightingEditor)) {
      return;
    }
    Resource newFile = null;
    try {
      // The new resource's path inside the entry subtree is extended with root, group and entry,
      // so editing starts on the new row.
      newFile = tree.addItem(folder, tabs.getDocument(selected).getName());

      Object[] pathToNewItem = entryGroup.getSubtree().getPathTo(newFile);
      tree.startEditingAtPath(new TreePath(entryGroup.prefixPath(pathToNewItem)));
    } catch (InvalidPathException e2) {
      JOptionPane.showMessageDialog(owner, decryptString(""),
          decryptString(""), JOptionPane.ERROR_MESSAGE);
    } catch (IOException e) {
      JOptionPane.showMessageDialog(owner, new StringBuffer(decryptString("")).append(e.getMessage()).toString(), decryptString(""), JOptionPane.ERROR_MESSAGE);
    }
    // newFile stays null when creation threw, so a failed insert leaves the tab untouched. After a
    // success, the tab is pointed at the new resource and saved.
    if ((newFile != null) && (newFile instanceof AbstractResource)) {
      tabs.replaceDocument(selected, (AbstractResource) newFile);
      tabs.saveTab(selected);
    }
  }

  /**
   * Creates a new folder under the selection and starts editing its name.
   */
  public void editSelectedName() {
    // Resolves the target folder as insertAtSelection does. It then creates a folder there and
    // opens its row for renaming, so the user replaces the initial name.
    TreePath sel = tree.getSelectionPath();
    Object userObj = sel.getLastPathComponent();
    AbstractDirectory folder;
    EntryNode entryGroup;

    if (userObj instanceof FolderNode) {
      entryGroup = (EntryNode) sel.getPathComponent(2);
      folder = ((FolderNode) userObj).getDocument();
    } else if (userObj instanceof EntryNode) {
      entryGroup = (EntryNode) userObj;
      if (entryGroup.hasChildren() && entryGroup.getNode().isDirectory()) {
        folder = (AbstractDirectory) entryGroup.getNode();
      } else {
        return;
      }
    } else {
      return;
    }
    try {
      // Both failure types end in an error message. In that case no row is edited.
      AbstractDirectory newFile = tree.addFolder(folder, decryptString(""));
      Object[] pathToNewItem = entryGroup.getSubtree().getPathTo(newFile);
      tree.startEditingAtPath(new TreePath(entryGroup.prefixPath(pathToNewItem)));
    } catch (InvalidPathException e2) {
      JOptionPane.showMessageDialog(owner,
          decryptString(""),
          decryptString(""), JOptionPane.ERROR_MESSAGE);
    } catch (IOException e) {
      JOptionPane.showMessageDialog(owner,
          decryptString(""),
          decryptString(""), JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Creates a new item under the selection and starts editing its name.
   */
  public void editSelectedItem() {
    // Same flow as editSelectedName, but it creates a non-folder resource through addItem.
    TreePath sel = tree.getSelectionPath();
    Object userObj = sel.getLastPathComponent();
    AbstractDirectory folder;
    EntryNode entryGroup;

    if (userObj instanceof FolderNode) {
      entryGroup = (EntryNode) sel.getPathComponent(2);
      folder = ((FolderNode) userObj).getDocument();
    } else if (userObj instanceof EntryNode) {
      entryGroup = (EntryNode) userObj;
      if (entryGroup.hasChildren() && entryGroup.getNode().isDirectory()) {
        folder = (AbstractDirectory) entryGroup.getNode();
      } else {
        return;
      }
    } else {
      return;
    }
    try {
      // Unlike insertAtSelection, no document tab is involved here.
      Resource newFile = tree.addItem(folder, decryptString(""));
      Object[] pathToNewItem = entryGroup.getSubtree().getPathTo(newFile);
      tree.startEditingAtPath(new TreePath(entryGroup.prefixPath(pathToNewItem)));
    } catch (InvalidPathException e2) {
      JOptionPane
          .showMessageDialog(
              owner,
              decryptString(""),
              decryptString(""), JOptionPane.ERROR_MESSAGE);
    } catch (IOException e) {
      JOptionPane.showMessageDialog(owner,
          new StringBuffer(decryptString("")).append(
              e.getMessage()).toString(), decryptString(""), JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Runs a file chooser and selects item.
   */
  public void chooseAndSelectItem() {
    // A null result means the chooser was cancelled, and nothing changes.
    Resource file = owner.createTreeChooser().chooseNode(decryptString(""), new TypeFilter(this));
    if (file != null) {
      // The chosen node must be an AbstractResource, or this cast throws a ClassCastException.
      AbstractResource file2 = (AbstractResource) file;
      // A project ancestor takes priority over a favorite one. A file under neither group leaves
      // the current pair unchanged.
      if (findProjectAncestor(file2) != null) {
        setCurrentPair(file2, findProjectAncestor(file2));
      } else if (findFavoriteAncestor(file2) != null) {
        setCurrentPair(file2, findFavoriteAncestor(file2));
      }
    }
  }

  /**
   * Shows image preview window.
   */
  public void showImagePreview(AbstractResource image) {
    // Reads the whole stream into memory and hands the bytes to the AWT toolkit, then shows the
    // image in a new top-level frame.
    try {
      byte[] data = IoUtils.readFully(image.openInputStream());
      Image img = getToolkit().createImage(data);
      ImageCanvas iCanvas = new ImageCanvas(img);
      Frame frame = new Frame(image.getName());
      frame.setBackground(Color.lightGray);
      frame.add(iCanvas);
      // The adapter receives both the frame and the canvas, so it can handle the window's closing.
      frame.addWindowListener(new FrameCloseAdapter(frame, iCanvas));

      frame.pack();
      frame.show();
    } catch (IOException e) {
      owner.getDocumentTabs().onLoadFailed(image, e);
    } catch (ImageLoadException e) {
      // An image decoding failure is reported to the tabs as an IOException with no message.
      owner.getDocumentTabs().onLoadFailed(image, new IOException());
    }
  }

  /**
   * Adds one expanded row to the list for its entry, choosing the list by the entry's position in
   * the group. The caller guarantees that the path has at least three components.
   */
  private void collectExpandedItems(TreePath path, Vector result) {
    GroupNode group = (GroupNode) path.getPathComponent(1);
    switch (path.getPathCount()) {
    // A path of length 3 is the entry row itself, so the entry's name is stored, not a folder
    // path.
    case 3:
      // The entry itself
      EntryNode entry = (EntryNode) path.getPathComponent(2);
      ((Vector) result.elementAt(group.indexOfEntry(entry))).addElement(entry.getName());
      break;
    default:
      // A folder below the entry
      entry = (EntryNode) path.getPathComponent(2);
      // Deeper rows store the full path of the folder; expandRestoredPaths resolves it through
      // nodeRegistry.
      String filePath = ((FolderNode) path.getLastPathComponent()).getDocument().getPath();
      ((Vector) result.elementAt(group.indexOfEntry(entry))).addElement(filePath);
      break;
    }
  }

  /**
   * Turns a Vector of Vectors of Strings into a jagged array with the same order. For example,
   * [[a],[],[b,c]] becomes {{a},{},{b,c}}.
   */
  private String[][] toStringArrays(Vector items) {
    String[][] results = new String[items.size()][];
    for (int i = 0; i < results.length; i++) {
      Vector innerItems = (Vector) items.elementAt(i);
      results[i] = new String[innerItems.size()];
      innerItems.copyInto(results[i]);
    }
    return results;
  }

  /**
   * Stores four booleans for whether each group row is expanded, plus one list of expanded paths
   * per entry for each group.
   */
  private void saveExpandedState(EditorDefaults defaults) {
    boolean state1 = false;
    boolean st2 = false;
    boolean state3 = false;
    boolean state4 = false;

    // One inner list per entry, so the stored array length equals the group size.
    // expandRestoredPaths checks exactly this on restore.
    Vector values1 = new Vector();
    for (int i = 0; i < projectNode.size(); i++) {
      values1.addElement(new Vector());
    }
    Vector values2 = new Vector();
    for (int i = 0; i < includeNode.size(); i++) {
      values2.addElement(new Vector());
    }
    Vector values3 = new Vector();
    for (int i = 0; i < excludeNode.size(); i++) {
      values3.addElement(new Vector());
    }
    Vector values4 = new Vector();
    // The favorite group gets a single list, matching its at most one entry.
    values4.addElement(new Vector());

    // Save state
    int rows = tree.getRowCount();
    // Only visible rows are scanned. An expanded folder inside a collapsed parent is not a row, so
    // it is not recorded.
    for (int i = 0; i < rows; i++) {
      if (tree.isExpanded(i)) {
        TreePath path = tree.getPathForRow(i);
        // The root row, whose path length is 1, is not recorded.
        if (path.getPathCount() >= 2) {
          Object node = path.getPathComponent(1);
          if (node == projectNode) {
            if (path.getPathCount() == 2) {
              state1 = true;
            } else {
              collectExpandedItems(path, values1);
            }
          } else if (node == includeNode) {
            if (path.getPathCount() == 2) {
              st2 = true;
            } else {
              collectExpandedItems(path, values2);
            }
          } else if (node == excludeNode) {
            if (path.getPathCount() == 2) {
              state3 = true;
            } else {
              collectExpandedItems(path, values3);
            }
          } else if (node == favoriteNode) {
            if (path.getPathCount() == 2) {
              state4 = true;
            } else {
              collectExpandedItems(path, values4);
            }
          }
        }
      }
    }
    // The booleans are stored first, then the path lists in the same group order: project,
    // include, exclude, favorite.
    defaults.setValue(decryptString(""), new Boolean(state1));
    defaults.setValue(decryptString(""), new Boolean(st2));
    defaults.setValue(decryptString(""), new Boolean(state3));
    defaults.setValue(decryptString(""), new Boolean(state4));
    defaults.setValue(decryptString(""), toStringArrays(values1));
    defaults.setValue(decryptString(""), toStringArrays(values2));
    defaults.setValue(decryptString(""), toStringArrays(values3));
    defaults.setValue(decryptString(""), toStringArrays(values4));
    defaults.setValue(decryptString(""), new Boolean(state1));
  }

  /**
   * Saves the current project's state.
   */
  public void pushStateToOwner() {
    // Save current state
    EditorDefaults defaults = owner.getMainController().getSettingsStore();

    // The whole project group is stored, because it has no settings-row prefix.
    String[] pathArray = projectNode.getNames();
    defaults.setValue(decryptString(""), pathArray);

    // Skips the settings-row prefix. For example, 5 include entries with includeCount 2 store the
    // 3 names from index 2 onward.
    pathArray = new String[includeNode.size() - includeCount];
    System.arraycopy(includeNode.getNames(), includeCount, pathArray, 0, pathArray.length);
    defaults.setValue(decryptString(""), pathArray);

    pathArray = new String[excludeNode.size() - excludeCount];
    System.arraycopy(excludeNode.getNames(), excludeCount, pathArray, 0, pathArray.length);
    defaults.setValue(decryptString(""), pathArray);

    pathArray = favoriteNode.getNames();
    String favorite = "";
    // The favorite is stored only when the group holds exactly one entry; otherwise an empty
    // string is stored, which applySettings skips on load.
    if (pathArray.length == 1) {
      favorite = pathArray[0];
    }
    defaults.setValue(decryptString(""), (Object) favorite);
    defaults.setValue(decryptString(""), new Boolean(promptOnChange));
    defaults.setValue(decryptString(""), (Object) searchText);
    defaults.setValue(decryptString(""), (Object) currentPath);
    defaults.setValue(decryptString(""), (Object) targetName);
    defaults.setValue(decryptString(""), new Boolean(dirty));
    defaults.setValue(decryptString(""), new Boolean(autoRun));

    // The expanded state goes to the same settings store object, after the values above.
    saveExpandedState(defaults);
  }

  /** update ui of components */
  public void updateUI() {
    // The dialogs and popups are not inside this panel's component tree, so a look-and-feel change
    // would miss them without these explicit calls.
    super.updateUI();
    SwingUtilities.updateComponentTreeUI(linkDialog);
    SwingUtilities.updateComponentTreeUI(confirmDialog);
    SwingUtilities.updateComponentTreeUI(dragHandler);
    SwingUtilities.updateComponentTreeUI(summaryPanel);
    SwingUtilities.updateComponentTreeUI(dropHandler);
    SwingUtilities.updateComponentTreeUI(detailPanel);
  }

  /**
   * Opens only a selected AbstractResource in the document tabs; other rows are ignored.
   */
  private void openSelectedDocument() {
    TreePath nodePath = tree.getSelectionPath();

    if (nodePath.getLastPathComponent() instanceof AbstractResource) {
      AbstractResource file = (AbstractResource) nodePath.getLastPathComponent();
      owner.getDocumentTabs().openDocument(file, true);
    }
  }

  /**
   * Shows a new properties dialog for a selected AbstractResource only.
   */
  private void showSelectedPropertiesDialog() {
    TreePath nodePath = tree.getSelectionPath();

    if (nodePath.getLastPathComponent() instanceof AbstractResource) {
      AbstractResource file = (AbstractResource) nodePath.getLastPathComponent();
      new StatsDialog(owner).showDocument(file);
    }
  }

  /**
   * Stores both paths and enables the registered action, so the pair can then be opened.
   */
  public void setCurrentPair(AbstractResource source, AbstractDirectory target) {
    currentPath = source.getPath();
    targetName = target.getPath();
    owner.getActionRegistry().getAction(decryptString("")).setEnabled(true);
  }

  /**
   * Saves all tabs first when dirty is set, then commits with false.
   */
  public void closeProject() {
    if (dirty) {
      owner.getDocumentTabs().saveAll();
    }
    owner.getSessionController().commit(false);
  }

  /**
   * Reloads the configured include and exclude entries.
   */
  public void reloadExcludeLists() {
    // Clear the lists
    for (int i = 0; i < includeCount; i++) {
      // Always removes entry 0, as many times as the previous count, which clears exactly the
      // settings-row prefix at the front.
      includeNode.removeEntry(includeNode.getEntry(0));
    }
    for (int i = 0; i < excludeCount; i++) {
      excludeNode.removeEntry(excludeNode.getEntry(0));
    }

    // Load search paths
    EditorDefaults prefs = owner.getMainController().getSettingsStore();
    // The row index is the store's getRowCount result, and both the include and exclude lists come
    // from that row.
    int idx = prefs.getRowCount();
    String[] searchPaths = prefs.getSettings().getRow(idx).aliases;
    int count = 0;
    // Added from last to first at position 0, so the row's order is kept at the front of the
    // group.
    for (int i = searchPaths.length - 1; i >= 0; i--) {
      includeNode.addEntry(searchPaths[i], 0);
      count++;
    }
    // Recorded after loading, so later user inserts at includeCount land after these entries.
    includeCount = count;

    // Load exclude paths
    String[] excludePaths = prefs.getSettings().getRow(idx).tags;
    count = 0;
    for (int i = excludePaths.length - 1; i >= 0; i--) {
      excludeNode.addEntry(excludePaths[i], 0);
      count++;
    }
    excludeCount = count;
  }

  /**
   * Opens the file through the navigator.
   */
  public void unlinkItem(AbstractResource document) {
    // Opens the resource's path as a record, always with the run flag false.
    owner.getSessionController().openRecord(document.getPath(), false);
  }

  /**
   * The accessors below expose the run flags that pushStateToOwner persists and openCurrentItem
   * reads.
   */
  public boolean isAutoRun() {
    return autoRun;
  }

  public void setAutoRun(boolean run) {
    autoRun = run;
  }

  public String getCurrentPath() {
    return currentPath;
  }

  public boolean hasFocus() {
    return tree.hasFocus();
  }

  public void setDirty(boolean flag) {
    dirty = flag;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setPromptEnabled(boolean flag) {
    promptOnChange = flag;
  }

  public boolean isPromptEnabled() {
    return promptOnChange;
  }

  /**
   * True while the favorite group holds any entry.
   */
  public boolean hasFavorites() {
    return favoriteNode.size() != 0;
  }

  /**
   * Checks if a folder is a project item.
   */
  public boolean isProjectItem(AbstractDirectory source) {

    // Like the three checks below, this is true only when the folder is the node of one of the
    // group's entries, compared by identity.
    int index = indexOfChild(source, projectNode);
    return index != -1;
  }

  /**
   * Checks if a folder is a favorite.
   */
  public boolean isFavorite(AbstractDirectory source) {
    int index = indexOfChild(source, favoriteNode);
    return index != -1;
  }

  /**
   * Checks if a folder is an entry of the include group.
   */
  public boolean isIncluded(AbstractDirectory source) {
    int index = indexOfChild(source, includeNode);
    return index != -1;
  }

  /**
   * Checks if a folder is an entry of the exclude group.
   */
  public boolean isExcluded(AbstractDirectory source) {
    int index = indexOfChild(source, excludeNode);
    return index != -1;
  }

  public boolean isWithinIncludeCount(AbstractDirectory source) {
    int index = indexOfChild(source, includeNode);
    // True for entry positions 0 through includeCount inclusive. For example, with includeCount 2,
    // positions 0, 1 and 2 return true and position 3 returns false.
    return index >= 0 && index <= includeCount;
  }

  public boolean isWithinExcludeCount(AbstractDirectory source) {
    int index = indexOfChild(source, excludeNode);
    // The same inclusive bound, applied to excludeCount.
    return index >= 0 && index <= excludeCount;
  }

  /**
   * Linear search that returns the first matching position or -1. Entries without children never
   * match, whatever their node is.
   */
  private int indexOfChild(AbstractDirectory source, GroupNode group) {
    for (int i = 0; i < group.size(); i++) {
      if (group.getEntry(i).hasChildren() && group.getEntry(i).getNode() == source) {
        return i;
      }
    }
    return -1;
  }

  public AbstractDirectory findProjectAncestor(Resource child) {
    // Checks the resource itself first, then each parent up to the top. The closest enclosing
    // project entry wins. A null result means no ancestor is a project entry.
    if (child instanceof AbstractDirectory && isProjectItem((AbstractDirectory) child)) {
      return (AbstractDirectory) child;
    }
    AbstractDirectory ancestor = child.getParent();
    for (; ancestor != null; ancestor = ancestor.getParent()) {
      if (isProjectItem(ancestor)) {
        return ancestor;
      }
    }
    return null;
  }

  public AbstractDirectory findFavoriteAncestor(Resource child) {
    // The same walk as findProjectAncestor, matched against the favorite group.
    if (child instanceof AbstractDirectory && isFavorite((AbstractDirectory) child)) {
      return (AbstractDirectory) child;
    }
    AbstractDirectory ancestor = child.getParent();
    for (; ancestor != null; ancestor = ancestor.getParent()) {
      if (isFavorite(ancestor)) {
        return ancestor;
      }
    }
    return null;
  }

  public AbstractDirectory findIncludeAncestor(Resource child) {
    // The same walk, matched against the include group.
    if (child instanceof AbstractDirectory && isIncluded((AbstractDirectory) child)) {
      return (AbstractDirectory) child;
    }
    AbstractDirectory ancestor = child.getParent();
    for (; ancestor != null; ancestor = ancestor.getParent()) {
      if (isIncluded(ancestor)) {
        return ancestor;
      }
    }
    return null;
  }

  public AbstractDirectory findExcludeAncestor(Resource child) {
    // The same walk, matched against the exclude group.
    if (child instanceof AbstractDirectory && isExcluded((AbstractDirectory) child)) {
      return (AbstractDirectory) child;
    }
    AbstractDirectory ancestor = child.getParent();
    for (; ancestor != null; ancestor = ancestor.getParent()) {
      if (isExcluded(ancestor)) {
        return ancestor;
      }
    }
    return null;
  }

  /**
   * Resolves a segment path against each project entry, then each include entry, and returns the
   * first readable hit. Exclude and favorite entries are not searched. The result is null when no
   * entry resolves it.
   */
  public AbstractResource findFileNode(String[] files) {
    // Project files
    for (int i = 0; i < projectNode.size(); i++) {
      EntryNode entry = projectNode.getEntry(i);
      if (entry.hasChildren()) {
        // An entry with children is treated as a directory here, and the resolved resource is cast
        // to AbstractResource.
        Resource file = ((AbstractDirectory) entry.getNode()).resolve(files);
        if (file != null && file.isReadable()) {
          return (AbstractResource) file;
        }
      }
    }
    // Include files
    for (int i = 0; i < includeNode.size(); i++) {
      EntryNode entry = includeNode.getEntry(i);
      if (entry.hasChildren()) {
        Resource file = ((AbstractDirectory) entry.getNode()).resolve(files);
        if (file != null && file.isReadable()) {
          return (AbstractResource) file;
        }
      }
    }
    return null;
  }

  /**
   * The static accessors below give same-package helpers access to this panel's private fields.
   */
  static RefreshingTree getTree(ProjectTreePanel panel) {
    return panel.tree;
  }

  static ResourceManager getNodeRegistry(ProjectTreePanel panel) {
    return panel.nodeRegistry;
  }

  static GroupNode getProjectNode(ProjectTreePanel panel) {
    return panel.projectNode;
  }

  static GroupNode getFavoriteNode(ProjectTreePanel panel) {
    return panel.favoriteNode;
  }

  static GroupNode getIncludeNode(ProjectTreePanel panel) {
    return panel.includeNode;
  }

  static GroupNode getExcludeNode(ProjectTreePanel panel) {
    return panel.excludeNode;
  }

  static ErrorDialogReporter3 getKeyHandler(ProjectTreePanel panel) {
    return panel.keyHandler;
  }

  static SelectionTreeModel getTreeRoot(ProjectTreePanel panel) {
    return panel.treeRoot;
  }

  static int getIncludeCount(ProjectTreePanel panel) {
    return panel.includeCount;
  }

  static int getExcludeCount(ProjectTreePanel panel) {
    return panel.excludeCount;
  }

  static String getSearchText(ProjectTreePanel panel) {
    return panel.searchText;
  }

  static void setSearchText(ProjectTreePanel panel, String text) {
    panel.searchText = text;
  }

  static void setPromptOnChange(ProjectTreePanel panel, boolean flag) {
    panel.promptOnChange = flag;
  }

  static boolean isPromptOnChange(ProjectTreePanel panel) {
    return panel.promptOnChange;
  }

  static TreeNodePopupMenu3 getSummaryPanel(ProjectTreePanel panel) {
    return panel.summaryPanel;
  }

  static FolderContextMenu getDropHandler(ProjectTreePanel panel) {
    return panel.dropHandler;
  }

  static TreePathContextMenu getDetailPanel(ProjectTreePanel panel) {
    return panel.detailPanel;
  }

  static ToggleMenu getDragHandler(ProjectTreePanel panel) {
    return panel.dragHandler;
  }

  static AppContext getOwner(ProjectTreePanel panel) {
    return panel.owner;
  }

  static Action getPreviewAction(ProjectTreePanel panel) {
    return panel.previewAction;
  }

  static Action getOpenSourceAction(ProjectTreePanel panel) {
    return panel.openSourceAction;
  }

  static Action getExportAction(ProjectTreePanel panel) {
    return panel.exportAction;
  }

  static Action getMoveDownAction(ProjectTreePanel panel) {
    return panel.moveDownAction;
  }

  static Action getNewFileAction(ProjectTreePanel panel) {
    return panel.newFileAction;
  }

  static Action getPropertiesAction(ProjectTreePanel panel) {
    return panel.propertiesAction;
  }

  static Action getEnterAction(ProjectTreePanel panel) {
    return panel.enterAction;
  }

  static Action getAddFolderAction(ProjectTreePanel panel) {
    return panel.addFolderAction;
  }

  static Action getHelpAction(ProjectTreePanel panel) {
    return panel.helpAction;
  }

  static Action getImportAction(ProjectTreePanel panel) {
    return panel.importAction;
  }

  static Action getDeleteAction(ProjectTreePanel panel) {
    return panel.deleteAction;
  }

  static Action getMoveUpAction(ProjectTreePanel panel) {
    return panel.moveUpAction;
  }

  static Action getPasteAction(ProjectTreePanel panel) {
    return panel.pasteAction;
  }

  static Action getCutAction(ProjectTreePanel panel) {
    return panel.cutAction;
  }

  static Action getRedoAction(ProjectTreePanel panel) {
    return panel.redoAction;
  }

  static Action getRefreshAction(ProjectTreePanel panel) {
    return panel.refreshAction;
  }

  static Action getRenameAction(ProjectTreePanel panel) {
    return panel.renameAction;
  }

  static Action getSelectAllAction(ProjectTreePanel panel) {
    return panel.selectAllAction;
  }

  static Action getCopyAction(ProjectTreePanel panel) {
    return panel.copyAction;
  }

  static Action getUndoAction(ProjectTreePanel panel) {
    return panel.undoAction;
  }

  static Action getSaveAction(ProjectTreePanel panel) {
    return panel.saveAction;
  }

  static Action getOpenAction(ProjectTreePanel panel) {
    return panel.openAction;
  }

  /**
   * Walks the input and subtracts the key characters in turn. Any result of 0 or less has 127
   * added. For example, a difference of 65 - 70 = -5 becomes 122.
   */
  private static String decryptString(String s) {
    char[] enc = s.toCharArray();
    // Get key
    char[] key = "".toCharArray();
    int elen = enc.length;
    int klen = key.length;
    // Decrypt
    for (int i = 0; i < elen; i++) {
      // The key index wraps with the modulus, so a key shorter than the input is reused from its
      // start.
      int k = i % klen;
      int num = (int) (enc[i] - key[k]);
      // Adding 127 keeps every result positive.
      if (num <= 0) {
        num = num + 127;
      }
      enc[i] = (char) num;
    }
    return new String(enc);
  }
  /* The names its actions call: run the current pair (the registered action setCurrentPair enables; OpenCurrentItemAction); the file popup's
     rename and delete (BeginEditAction, AltCommandAction: private members, so reached through accessors). */
  public AppContext getOwner() { return owner; }
  /**
   * Instance form of the static getSearchText accessor; both read the same field.
   */
  public String getSearchText() { return searchText; }
  public void setSearchText(String text) { searchText = text; }
  /* The document tabs offer an edited source's folder to the project under these names. */
  public boolean contains(AbstractDirectory folder) { return isIncluded(folder) || isExcluded(folder); }
  /* The run menu's check boxes (RunMenu), each set by its own listener, over the three run flags: compile before running (autoRun: isToolbarVisible/setRulersVisible), save before compiling (dirty: isStatusBarVisible/setToolbarVisible), prompt (promptOnChange: isLineNumbersVisible/setGridVisible); the last run path. */
  public boolean confirmClose(boolean exiting) { return owner.getDocumentTabs().confirmDiscardChanges(exiting); }
}
