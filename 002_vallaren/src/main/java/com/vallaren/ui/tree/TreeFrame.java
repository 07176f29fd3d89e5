/*
 * Shows a project tree of four group nodes (sources, imports, dependencies and one library folder)
 * inside a scroll pane, and keeps those groups, their expansion and a few flags in a settings
 * holder. Changes from the resource manager arrive through the ChangeListener callbacks and are
 * forwarded to the groups; insertions and removals then call notifyStateChanged to persist the
 * groups. The import and dependency groups start with nodes built by refreshColumns from the
 * selected settings row; importCount and dependencyCount mark that leading block, which user nodes
 * go after and which saving skips. The constructor creates groups, actions, tree and menus before
 * loadState, which needs all of them. Static accessors let the helper classes reach private fields
 * and methods.
 */
package com.vallaren.ui.tree;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import com.vallaren.cache.StreamUtils;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.ResourceException;
import com.vallaren.io.fs.ChangeListener;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.format.PreferencesDialog;
import com.vallaren.grid.RowWriter;
import com.vallaren.scroll.ImageLoadException;
import com.vallaren.scroll.ImageView;
import com.vallaren.scroll.ScrollPane;
import com.vallaren.tree.LazyNode;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Vector;

/**
 * Registered with the resource manager in the constructor, so resource changes reach the
 * ChangeListener methods below.
 */
public class TreeFrame extends ScrollPane implements ChangeListener {
  private ListContextMenu previewHandler;
  private TextInputDialog contextMenu;
  private TreeNodePopupMenu transferHandler;
  private FileContextMenu contentTypes;
  private TreeContextMenu dropHandler;
  private TextOptionDialog exportHelper;
  private ErrorReporter frameSupport;
  private TreeGroupNode sourcesNode;
  private TreeGroupNode importsNode;
  private TreeGroupNode dependenciesNode;
  private TreeGroupNode libraryNode;
  private ControlledTree tree;
  /**
   * Together with showHidden, decides whether openSelectedPath saves all open documents first;
   * persisted by notifyStateChanged.
   */
  private boolean editable;
  /**
   * When true, the save, reload and open methods save all open documents before handing off to the
   * status bar.
   */
  private boolean showHidden;
  /**
   * When true, openSelectedPath shows the exportHelper dialog before exporting.
   */
  private boolean readOnly;
  private TreeModelAdapter rootNode;
  /**
   * Number of leading nodes in importsNode that refreshColumns built from the selected settings
   * row. They are removed on the next refresh and left out of the saved list. User folders are
   * inserted at this position, after them.
   */
  private int importCount;
  /**
   * Number of leading dependenciesNode entries that came from the settings row, handled the same
   * way as importCount.
   */
  private int dependencyCount;
  private ResourceManager model;
  private Action copyAction;
  private Action cutAction;
  private Action pasteAction;
  private Action deleteAction;
  private Action newFileAction;
  private Action newFolderAction;
  private Action openInEditorAction;
  private Action renameAction;
  private Action propertiesAction;
  private Action expandAction;
  private Action collapseAction;
  private Action refreshAction;
  private Action addAction;
  private Action importAction;
  private Action sortAction;
  private Action pasteFolderAction;
  private Action moveDownAction;
  private Action moveUpAction;
  private Action openAction;
  private Action renameNodeAction;
  /**
   * Passed to every export call and persisted with the other settings.
   */
  private String searchText;
  /**
   * Path of the file picked in onFileSelected. The empty string means none, which makes
   * openSelectedPath return early and disables the related action in loadState.
   */
  private String currentFileName;
  /**
   * Path of the parent folder of currentFileName, used as the export destination.
   */
  private String currentTarget;

  private MainFrame projectContext;

  static final int MODE_TREE = 1;
  static final int MODE_FLAT = 0;
  static final int MODE_MIXED = 2;

  // Accessors used by the helper classes of this frame.

  static ControlledTree expandRoot(TreeFrame frame) {
    return frame.tree;
  }

  static TreeGroupNode getSourcesNode(TreeFrame frame) {
    return frame.sourcesNode;
  }

  /**
   * These two forwarders let helper actions run the private delete routines without widening their
   * access.
   */
  static void accessDeleteSelectedNode(TreeFrame frame) {
    frame.deleteSelectedNode();
  }

  static void accessDeleteSelectedItem(TreeFrame frame) {
    frame.deleteSelectedItem();
  }

  static Action getAddAction(TreeFrame frame) {
    return frame.addAction;
  }

  static Action getPasteFolderAction(TreeFrame frame) {
    return frame.pasteFolderAction;
  }

  static Action getRefreshAction(TreeFrame frame) {
    return frame.refreshAction;
  }

  static Action getNewFileAction(TreeFrame frame) {
    return frame.newFileAction;
  }

  static Action getNewFolderAction(TreeFrame frame) {
    return frame.newFolderAction;
  }

  static Action getCutAction(TreeFrame frame) {
    return frame.cutAction;
  }

  static Action getCopyAction(TreeFrame frame) {
    return frame.copyAction;
  }

  static Action getDeleteAction(TreeFrame frame) {
    return frame.deleteAction;
  }

  static TreeGroupNode getImportsNode(TreeFrame frame) {
    return frame.importsNode;
  }

  static Action getPasteAction(TreeFrame frame) {
    return frame.pasteAction;
  }

  static Action getCollapseAction(TreeFrame frame) {
    return frame.collapseAction;
  }

  static Action getExpandAction(TreeFrame frame) {
    return frame.expandAction;
  }

  static Action getMoveUpAction(TreeFrame frame) {
    return frame.moveUpAction;
  }

  static Action getOpenInEditorAction(TreeFrame frame) {
    return frame.openInEditorAction;
  }

  static Action getMoveDownAction(TreeFrame frame) {
    return frame.moveDownAction;
  }

  static Action getRenameAction(TreeFrame frame) {
    return frame.renameAction;
  }

  static Action getSortAction(TreeFrame frame) {
    return frame.sortAction;
  }

  static Action getImportAction(TreeFrame frame) {
    return frame.importAction;
  }

  static Action getRenameNodeAction(TreeFrame frame) {
    return frame.renameNodeAction;
  }

  static TreeGroupNode getDependenciesNode(TreeFrame frame) {
    return frame.dependenciesNode;
  }

  static boolean isReadOnly(TreeFrame frame) {
    return frame.readOnly;
  }

  static ListContextMenu accessPreviewHandler(TreeFrame frame) {
    return frame.previewHandler;
  }

  static FileContextMenu accessContentTypes(TreeFrame frame) {
    return frame.contentTypes;
  }

  static TreeContextMenu accessDropHandler(TreeFrame frame) {
    return frame.dropHandler;
  }

  static TreeNodePopupMenu accessTransferHandler(TreeFrame frame) {
    return frame.transferHandler;
  }

  static TreeModelAdapter getRootNode(TreeFrame frame) {
    return frame.rootNode;
  }

  static ResourceManager getModel(TreeFrame frame) {
    return frame.model;
  }

  static ErrorReporter getNodeFilter(TreeFrame frame) {
    return frame.frameSupport;
  }

  static String getSearchText(TreeFrame frame) {
    return frame.searchText;
  }

  static void setSearchText(TreeFrame frame, String text) {
    frame.searchText = text;
  }

  static MainFrame getProject(TreeFrame frame) {
    return frame.projectContext;
  }

  static void applyReadOnly(TreeFrame frame, boolean flag) {
    frame.readOnly = flag;
  }

  static Action getOpenActionField(TreeFrame frame) {
    return frame.openAction;
  }

  static Action getPropertiesAction(TreeFrame frame) {
    return frame.propertiesAction;
  }

  static int getImportCount(TreeFrame frame) {
    return frame.importCount;
  }

  static int getDependencyCount(TreeFrame frame) {
    return frame.dependencyCount;
  }

  static TreeGroupNode getLibraryNode(TreeFrame frame) {
    return frame.libraryNode;
  }

  static void runOpenSelectedFile(TreeFrame frame) {
    frame.requestLoadSelected();
  }

  static void startEditingSelection(TreeFrame frame) {
    frame.startEditingSelectionPath();
  }

  /**
   * The order matters. The group nodes must exist before TreeModelAdapter and the tree are built
   * on this frame. createActions must run before loadState registers openInEditorAction, and
   * loadState runs last because it fills the groups and expands tree paths.
   */
  public TreeFrame(MainFrame c) {
    projectContext = c;
    model = c.getApp().getRegistry();
    // Subscribes this frame so that resource changes in the manager reach the four group nodes.
    model.addObserver(this);
    sourcesNode = new TreeGroupNode(this, 0);
    libraryNode = new TreeGroupNode(this, 0);
    importsNode = new TreeGroupNode(this, 0);
    dependenciesNode = new TreeGroupNode(this, 0);
    createActions();
    rootNode = new TreeModelAdapter(this);
    tree = new ControlledTree(this, rootNode);
    DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
    // Single selection means each edit, delete and open method can act on the one path returned by
    // getSelectionPath.
    selectionModel.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setSelectionModel(selectionModel);
    tree.setCellRenderer(new ProjectTreeRenderer(this, c));
    tree.setDoubleBuffered(false);
    setDoubleBuffered(false);
    setViewportView(tree);
    previewHandler = new ListContextMenu(this);
    contentTypes = new FileContextMenu(this);
    dropHandler = new TreeContextMenu(this);
    transferHandler = new TreeNodePopupMenu(this);
    tree.addMouseListener(new TreeNodeMouseAdapter(this));
    exportHelper = new TextOptionDialog(this, c);
    contextMenu = new TextInputDialog(this, c);
    frameSupport = new ErrorReporter(this);
    loadState(c.getApp().getSettings());
  }

  /**
   * Records one expanded path into the slot of the group item it lies under. The vector holds one
   * sub-vector per item of the group, prepared by saveState. A three-element path (root, group,
   * item) stores the item's label. A deeper path ends at a LazyNode and stores that folder's
   * resource path. For example, [root, sourcesNode, item2, dirNode] appends dirNode's path to slot
   * indexOf(item2).
   */
  private void addPathToGroup(TreePath path, Vector vector) {
    TreeGroupNode group = (TreeGroupNode) path.getPathComponent(1);
    switch (path.getPathCount()) {
      case 3:
        TreeItemNode item = (TreeItemNode) path.getPathComponent(2);
        Vector aggregate = (Vector) vector.elementAt(group.indexOf(item));
        aggregate.addElement(item.getLabel());
        break;
      default:
        item = (TreeItemNode) path.getPathComponent(2);
        LazyNode node = (LazyNode) path.getLastPathComponent();
        String target = node.getResource().getPath();
        aggregate = (Vector) vector.elementAt(group.indexOf(item));
        aggregate.addElement(target);
    }
  }

  /**
   * Added after the dependencyCount row-derived nodes, then the whole state is persisted.
   */
  public void onDependencyInserted(AbstractDirectory item) {
    dependenciesNode.addNode(item.getPath(), dependencyCount);
    notifyStateChanged();
  }

  /**
   * Inserted after the importCount row-derived import nodes so the saved list, which skips that
   * prefix, keeps it.
   */
  public void onImportInserted(AbstractDirectory item) {
    importsNode.addNode(item.getPath(), importCount);
    notifyStateChanged();
  }

  /**
   * Sources have no row-derived prefix, so a new source goes to the front of the group.
   */
  public void onSourceInserted(AbstractDirectory item) {
    sourcesNode.addNode(item.getPath(), 0);
    notifyStateChanged();
  }

  /**
   * Saves every open document first only when showHidden is set, then calls the status bar's save
   * with true. reloadDiscardingChanges is the same but passes false.
   */
  public void saveAndReload() {
    if (showHidden) {
      projectContext.getDocuments().saveAll();
    }
    projectContext.getStatusBar().save(true);
  }

  public void loadState(PreferencesDialog holder) {
    // Enter on the focused tree runs openInEditorAction.
    tree.registerKeyboardAction(openInEditorAction, KeyStroke.getKeyStroke(
                     KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
    // Must run before the saved imports and dependencies are added, so that importCount and
    // dependencyCount already count the row-derived nodes the saved ones are inserted after.
    refreshColumns();

    Object[] folders;
    int index;

    // Each settings key comes from transformChars. Each value must be present with the cast type;
    // a null array here fails at folders.length.
    folders = (Object[]) holder.getValue(transformChars(""));

    // Walks the saved array backwards while inserting at a fixed position, so the group ends up in
    // array order. With [a, b] at position 0, b is placed first and a then goes before it.
    for (index=folders.length-1; index >= 0; index--) {
      sourcesNode.addNode((String) folders[index], 0);
    }

    folders = (Object[]) holder.getValue(transformChars(""));

    for (index=folders.length-1; index >= 0; index--) {
      // Inserting at importCount keeps the saved user folders after the row-derived ones. With
      // importCount 2 and [a, b], the result is [r1, r2, a, b].
      importsNode.addNode((String) folders[index], importCount);
    }

    folders = (Object[]) holder.getValue(transformChars(""));

    for (index=folders.length-1; index >= 0; index--) {
      dependenciesNode.addNode((String) folders[index], dependencyCount);
    }

    String folder = (String) holder.getValue(transformChars(""));
    // The library group holds at most one folder, so a stored non-empty path replaces the current
    // one.
    if (! folder.equals("")) {
      if (libraryNode.size() != 0) {
        libraryNode.removeNode(libraryNode.getNode(0));
      }
      libraryNode.addNode(folder, 0);
    }

    searchText = (String) holder.getValue(transformChars(""));
    readOnly = ((Boolean) holder.getValue(transformChars(""))).booleanValue();

    // Pushes the restored groups to the engine before the expansion is restored.
    syncGroupsToModel();
    restoreExpansion(holder);

    currentFileName = (String) holder.getValue(transformChars(""));
    currentTarget = (String) holder.getValue(transformChars(""));
    showHidden = ((Boolean) holder.getValue(transformChars(""))).booleanValue();
    editable = ((Boolean) holder.getValue(transformChars(""))).booleanValue();

    // The action is enabled only when a current file was stored.
    projectContext.getActions().getAction(
        transformChars("")).setEnabled(!currentFileName.equals(""));
  }

   /**
    * For each of the four groups, a stored Boolean decides whether to expand the group node. Only
    * then is its stored array of per-item folder lists read and passed to expandRestored. The
    * groups are read in the order sources, imports, dependencies, library.
    */
   void restoreExpansion(PreferencesDialog holder) {
    Object[] list;
    Boolean flag;

    flag = (Boolean) holder.getValue(transformChars(""));
    if (flag.booleanValue()) {
      expandGroup(sourcesNode);
      list = (Object[]) holder.getValue(transformChars(""));
      expandRestored(sourcesNode, list);
    }
    flag = (Boolean) holder.getValue(transformChars(""));
    if (flag.booleanValue()) {
      expandGroup(importsNode);
      list = (Object[]) holder.getValue(transformChars(""));
      expandRestored(importsNode, list);
    }
    flag = (Boolean) holder.getValue(transformChars(""));
    if (flag.booleanValue()) {
      expandGroup(dependenciesNode);
      list = (Object[]) holder.getValue(transformChars(""));
      expandRestored(dependenciesNode, list);
    }
    flag = (Boolean) holder.getValue(transformChars(""));
    if (flag.booleanValue()) {
      expandGroup(libraryNode);
      list = (Object[]) holder.getValue(transformChars(""));
      expandRestored(libraryNode, list);
    }
  }

  /**
   * Builds every action once and keeps it in a field that the static accessors hand out. The
   * action class names do not follow the field names, so go by the field when tracing which action
   * a helper uses.
   */
  private void createActions() {
    openAction = new InsertNodeAction(this);
    propertiesAction = new InsertAction(this);
    addAction = new MoveNodeDownAction(this);
    pasteFolderAction = new MoveNodeUpAction(this);
    refreshAction = new ApplyNodeSelectionAction(this);
    copyAction = new OpenNodeAction(this);
    cutAction = new OpenNodeInNewAction(this);
    renameAction = new TreeSelectionAction(this);
    pasteAction = new OpenSelectedAction4(this);
    deleteAction = new OpenSelectedAction2(this);
    newFileAction = new ControllerAction(this);
    newFolderAction = new RunAction(this);
    openInEditorAction = new DelegatingAction(this);
    expandAction = new ModelAction(this);
    moveDownAction = new ForwardingActionOne(this);
    moveUpAction = new ForwardingActionTwo(this);
    sortAction = new EditNodeAction(this);
    importAction = new RemoveNodeAction(this);
    collapseAction = new SaveToProjectFolderAction(this);
    renameNodeAction = new SetCurrentFileAction(this);
  }

  /**
   * Asks a yes/no question naming the folder and deletes it only on YES. Any other answer,
   * including closing the dialog, does nothing. Each failure type of delete is caught separately
   * and shown as an error dialog, so none of them propagates to the caller.
   */
  private void confirmDeleteItem(AbstractDirectory item) {
    int result;

    result = JOptionPane.showConfirmDialog(projectContext,
        new StringBuffer(transformChars("")).append(
            item.getName()).toString(),
        transformChars(""),
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);

    switch (result) {
      case JOptionPane.YES_OPTION:
        try {
          item.delete();
        }
        catch (ResourceException e) {
          JOptionPane.showMessageDialog(projectContext, transformChars(""),
              transformChars(""), JOptionPane.ERROR_MESSAGE);
        }
        catch (InvalidPathException e) {
          JOptionPane.showMessageDialog(projectContext, transformChars(""),
              transformChars(""), JOptionPane.ERROR_MESSAGE);
        }
        catch (IOException e) {
          JOptionPane.showMessageDialog(projectContext, transformChars(""),
              transformChars(""), JOptionPane.ERROR_MESSAGE);
        }
        break;
    }
  }

  /**
   * Same confirm-then-delete flow for a single resource; here only InvalidPathException and
   * IOException are caught.
   */
  private void confirmDeleteNode(AbstractResource item) {
    int result;

    result = JOptionPane.showConfirmDialog(projectContext,
        new StringBuffer(transformChars("")).append(
            item.getName()).toString(),
        transformChars(""),
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);

    switch (result) {
      case JOptionPane.YES_OPTION:
        try {
          item.delete();
        }
        catch (InvalidPathException e) {
          JOptionPane.showMessageDialog(projectContext, transformChars(""),
              transformChars(""), JOptionPane.ERROR_MESSAGE);
        }
        catch(IOException e) {
          JOptionPane.showMessageDialog(projectContext, transformChars(""),
              transformChars(""), JOptionPane.ERROR_MESSAGE);
        }
        break;
    }
  }

  /**
   * Acts only when the selection ends at a LazyNode whose folder has a parent that is an archive;
   * otherwise it does nothing. A selection must exist, because getSelectionPath returns null when
   * nothing is selected.
   */
  private void deleteSelectedItem() {
    TreePath path = tree.getSelectionPath();

    if (path.getLastPathComponent() instanceof LazyNode) {
      LazyNode node = (LazyNode) path.getLastPathComponent();
      AbstractDirectory item = node.getResource();

      if (item.getParent() != null && item.getParent().isArchive()) {
        confirmDeleteItem(item);
      }
    }
  }

  /**
   * Acts only when the selected leaf is an AbstractResource whose parent is an archive.
   */
  private void deleteSelectedNode() {
    TreePath path = tree.getSelectionPath();

    if (path.getLastPathComponent() instanceof AbstractResource) {
      AbstractResource resource = 
          (AbstractResource) path.getLastPathComponent();
      if (resource.getParent().isArchive()) {
        confirmDeleteNode(resource);
      }
    }
  }

  /**
   * Each of these callbacks forwards the changed resource to all four groups, since any group may
   * contain a node for it.
   */
  public void onFlagChanged(Resource item, boolean merging) {
    sourcesNode.attachListener(item);
    importsNode.attachListener(item);
    dependenciesNode.attachListener(item);
    libraryNode.attachListener(item);
  }

  public void onStateChanged(Resource item, boolean dirty) {
    sourcesNode.detachListener(item);
    importsNode.detachListener(item);
    dependenciesNode.detachListener(item);
    libraryNode.detachListener(item);
  }

  /**
   * Parent changes are ignored here.
   */
  public void onParentChanged(Resource item, AbstractDirectory parent) {
  }

  public void onNameChanged(Resource item, String oldPath) {
    sourcesNode.updateListener(item);
    importsNode.updateListener(item);
    dependenciesNode.updateListener(item);
    libraryNode.updateListener(item);
  }

  /**
   * Re-reads the row-derived import and dependency nodes.
   */
  public void onRefreshRequested() {
    refreshColumns();
  }

  /**
   * The saved lists are positional, one per group item. If the group's item count changed since
   * saving, indexes would not line up, so the whole group is skipped. Each saved path is resolved
   * through the resource manager and expanded only if it is still a directory and the item's child
   * model can locate it. For example, item 1 with saved "/src/a" expands root, group, item 1, then
   * the nodes down to a.
   */
  private void expandRestored(TreeGroupNode group, Object[] paths) {
    TreeItemNode node;
    Object[] result;
    Object[] more;
    Resource item;
    String path;

    if (group.size() != paths.length) {
      return;
    }

    for (int i=0; i < paths.length; i++) {
      node = group.getNode(i);
      if (node.isEnabled()) {
        result = (Object[]) paths[i];
        for (int j=0; j < result.length; j++) {
          path = (String) result[j];
          item = model.resolvePath(path);
          if (item != null && item.isDirectory()) {
            more = node.getChildModel().getPath(item);
            if (more != null) {
              more = node.prependPath(more);
              tree.expandPath(new TreePath(more));
            }
          }
        }
      }
    }
  }

  /**
   * A group node sits directly under the root, so a two-element path reaches it.
   */
  private void expandGroup(TreeGroupNode node) {
    TreePath path;

    path = new TreePath(new Object[] {rootNode, node});
    tree.expandPath(path);
  }

  public boolean isEditable() {
    return editable;
  }

  public String getCurrentFileName() {
    return currentFileName;
  }

  /**
   * Returns the index of the first enabled node in the group whose item is this exact object, or
   * -1. The test is identity (==), so a different object for the same folder does not match.
   */
  private int indexOfFolder(AbstractDirectory item, TreeGroupNode parent) {
    TreeItemNode node;

    for (int i=0; i < parent.size(); i++) {
      node = parent.getNode(i);
      if (node.isEnabled() && node.getItem() == item) {
        return i;
      }
    }
    return -1;
  }

  public boolean isShowHidden() {
    return showHidden;
  }

  public boolean hasLibraries() {
    return libraryNode.size() != 0;
  }

  public boolean hasFocus() {
    return tree.hasFocus();
  }

  public void onTreeCleared() {
  }

  public boolean containsLibrary(AbstractDirectory item) {
    return indexOfFolder(item, libraryNode) != -1;
  }

  public boolean containsDependency(AbstractDirectory item) {
    return indexOfFolder(item, dependenciesNode) != -1;
  }

  public boolean containsImport(AbstractDirectory item) {
    return indexOfFolder(item, importsNode) != -1;
  }

  public boolean containsSource(AbstractDirectory item) {
    return indexOfFolder(item, sourcesNode) != -1;
  }

  /**
   * True for any node inside the row-derived prefix and for the node right after it. With
   * dependencyCount 2, indexes 0 to 2 give true and 3 gives false; a folder that is not found
   * gives false.
   */
  public boolean canMoveDependencyUp(AbstractDirectory node) {
    int index = indexOfFolder(node, dependenciesNode);
    return index >= 0 && index <= dependencyCount;
  }

  public boolean canMoveImportUp(AbstractDirectory node) {
    int index = indexOfFolder(node, importsNode);
    return index >= 0 && index <= importCount;
  }

  /**
   * Finds the target folder and the group item above it. If a LazyNode is selected, its folder is
   * used and path element 2 is its item. If an enabled directory item is selected, that item is
   * used. Anything else returns. A new folder is created there, its tree path is built from the
   * child model plus the item's prefix, and in-place editing starts so the user can rename it.
   */
  public void editSelectedItem() {
    AbstractDirectory item;
    TreeItemNode parentNode;

    TreePath path = tree.getSelectionPath();
    Object object = path.getLastPathComponent();

    if (object instanceof LazyNode) {
      parentNode = (TreeItemNode) path.getPathComponent(2);
      LazyNode node = (LazyNode) object;
      item = node.getResource();
    }
    else if (object instanceof TreeItemNode) {
      parentNode = (TreeItemNode) object;
      if (! parentNode.isEnabled() ||
          ! parentNode.getItem().isDirectory()) {
        return;
      }
      item = (AbstractDirectory) parentNode.getItem();
    }
    else {
      return;
    }

    try {
      item = tree.addFolder(item,
          transformChars(""));
      // getPath is relative to the item's child model; prependPath adds the root, group and item
      // so that the TreePath is absolute.
      Object[] more = parentNode.getChildModel().getPath(item);
      TreePath newPath = new TreePath(parentNode.prependPath(more));
      tree.startEditingAtPath(newPath);
    }
    catch (InvalidPathException e) {
      JOptionPane.showMessageDialog(projectContext, transformChars(""),
          transformChars(""), JOptionPane.ERROR_MESSAGE);
    }
    catch (IOException e) {
      JOptionPane.showMessageDialog(projectContext, transformChars(""),
          transformChars(""), JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Same target resolution as editSelectedItem, but it creates a file and puts the IOException
   * message into the error text.
   */
  public void editSelectedNode() {
    AbstractDirectory item;
    TreeItemNode parentNode;

    TreePath path = tree.getSelectionPath();
    Object object = path.getLastPathComponent();

    if (object instanceof LazyNode) {
      parentNode = (TreeItemNode) path.getPathComponent(2);
      LazyNode node = (LazyNode) object;
      item = node.getResource();
    }
    else if (object instanceof TreeItemNode) {
      parentNode = (TreeItemNode) object;
      if (! parentNode.isEnabled() ||
          ! parentNode.getItem().isDirectory()) {
        return;
      }
      item = (AbstractDirectory) parentNode.getItem();
    }
    else {
      return;
    }

    try {
      Resource resource = tree.addFile(item,
          transformChars(""));
      Object[] more = parentNode.getChildModel().getPath(resource);
      TreePath newPath = new TreePath(parentNode.prependPath(more));
      tree.startEditingAtPath(newPath);
    }
    catch (InvalidPathException e) {
      JOptionPane.showMessageDialog(projectContext, transformChars(""),
          transformChars(""), JOptionPane.ERROR_MESSAGE);
    }
    catch (IOException e) {
      JOptionPane.showMessageDialog(projectContext,
          new StringBuffer(transformChars("")).append(
              e.getMessage()).toString(), transformChars(""),
          JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Opens the selection in the document tabs only when it is a file resource.
   */
  private void requestLoadSelected() {
    TreePath path = tree.getSelectionPath();

    if (path.getLastPathComponent() instanceof AbstractResource) {
      projectContext.getDocuments().requestLoad(
          (AbstractResource) path.getLastPathComponent());
    }
  }

  public void reloadDiscardingChanges() {
    if (showHidden) {
      projectContext.getDocuments().saveAll();
    }
    projectContext.getStatusBar().save(false);
  }

  /**
   * Copies the path segments of each group's items into one String[][] per group, skipping nodes
   * without an item, and replaces the engine root's lists in one call. The library group is not
   * passed. The local model here shadows the ResourceManager field.
   */
  public void syncGroupsToModel() {
    projectContext.getApp().getSettings();
    RowWriter model = projectContext.getApp().getEngine().getRootNode();
    Vector output;
    Resource item;

    output = new Vector();

    for (int i=0, length=sourcesNode.size(); i < length; i++) {
      TreeItemNode node = sourcesNode.getNode(i);
      item = node.getItem();
      if (item != null) {
        output.addElement(item.getSegments());
      }
    }

    String[][] sourcePaths = new String[output.size()][];
    output.copyInto(sourcePaths);

    output = new Vector();

    for (int i=0, length=importsNode.size(); i < length; i++) {
      TreeItemNode node = importsNode.getNode(i);
      item = node.getItem();
      if (item != null) {
        output.addElement(item.getSegments());
      }
    }

    String[][] importPaths = new String[output.size()][];
    output.copyInto(importPaths);

    output = new Vector();

    for (int i=0, length=dependenciesNode.size(); i < length; i++) {
      TreeItemNode node = dependenciesNode.getNode(i);
      item = node.getItem();
      if (item != null) {
        output.addElement(item.getSegments());
      }
    }

    String[][] dependencyPaths = new String[output.size()][];
    output.copyInto(dependencyPaths);

    model.replaceAll(sourcePaths, importPaths, dependencyPaths);
  }

  /**
   * Removes every node for the folder from the group and persists.
   */
  public void onDependencyAppended(AbstractDirectory item) {
    dependenciesNode.removeNodesFor(item);
    notifyStateChanged();
  }

  public void onImportAppended(AbstractDirectory item) {
    importsNode.removeNodesFor(item);
    notifyStateChanged();
  }

  /**
   * Despite its name, this removes the folder from the library group.
   */
  public void onSortRequested(AbstractDirectory item) {
    libraryNode.removeNodesFor(item);
    notifyStateChanged();
  }

  public void onSourceAppended(AbstractDirectory item) {
    sourcesNode.removeNodesFor(item);
    notifyStateChanged();
  }

  private void startEditingSelectionPath() {
    TreePath path = tree.getSelectionPath();
    tree.startEditingAtPath(path);
  }

  /**
   * Nothing happens without a current file. A name whose upper-cased form ends with the suffix
   * from transformChars is opened as a document. Any other file is exported to currentTarget with
   * searchText, after the exportHelper dialog when readOnly is set. In both cases all documents
   * are saved first only if showHidden and editable are both true.
   */
  public void openSelectedPath() {
    if (currentFileName.equals("")) {
      return;    
    }

    if (currentFileName.toUpperCase().endsWith(transformChars(""))) {
      if (showHidden && editable) {
        projectContext.getDocuments().saveAll();
      }
      projectContext.getStatusBar().openDocument(currentFileName, true);
    }
    else {
      if (showHidden && editable) {
        projectContext.getDocuments().saveAll();
      }
      if (readOnly) {
        exportHelper.showDialog();
      }
      projectContext.getStatusBar().exportTo(currentTarget,
          currentFileName, searchText, true);
    }
  }

  /**
   * Shows the contextMenu dialog, then exports the given file into the target folder with the
   * final flag false.
   */
  public void connect(AbstractResource item, AbstractDirectory target) {
    contextMenu.showDialog();
    projectContext.getStatusBar().exportTo(target.getPath(), item.getPath(),
        searchText, false);
  }

  /**
   * Saves the selected editor tab as a new file in the selected folder, which is resolved as in
   * editSelectedItem. Nothing happens when no tab is selected or the tab holds an OutputBuffer.
   * The file is created with the tab item's name and opened for renaming. Only if creation
   * succeeded and gave an AbstractResource is the tab switched to that file and saved.
   */
  public void saveToSelectedFolder() {
    AbstractDirectory item;
    TreeItemNode parentNode;

    TreePath path = tree.getSelectionPath();
    Object object = path.getLastPathComponent();

    if (object instanceof LazyNode) {
      parentNode = (TreeItemNode) path.getPathComponent(2);
      LazyNode node = (LazyNode) object;
      item = node.getResource();
    }
    else if (object instanceof TreeItemNode) {
      parentNode = (TreeItemNode) object;
      if (! parentNode.isEnabled() ||
          ! parentNode.getItem().isDirectory()) {
        return;
      }
      item = (AbstractDirectory) parentNode.getItem();
    }
    else {
      return;
    }

    EditorTabs tabbed = projectContext.getDocuments();
    int index = tabbed.getSelectedIndex();

    if (index == -1 || 
        tabbed.getEntryAt(index) instanceof OutputBuffer) {
      return;
    }

    String name = tabbed.getItem(index).getName();
    Resource entry = null;

    // entry stays null when creation fails, which skips the tab update below.
    try {
      entry = tree.addFile(item, name);
      Object[] more = parentNode.getChildModel().getPath(entry);
      TreePath newPath = new TreePath(parentNode.prependPath(more));
      tree.startEditingAtPath(newPath);
    }
    catch (InvalidPathException e) {
      JOptionPane.showMessageDialog(projectContext, transformChars(""),
          transformChars(""), JOptionPane.ERROR_MESSAGE);
    }
    catch (IOException e) {
      JOptionPane.showMessageDialog(projectContext,
          new StringBuffer(transformChars("")).append(
              e.getMessage()).toString(), transformChars(""),
          JOptionPane.ERROR_MESSAGE);
    }
    if (entry != null && entry instanceof AbstractResource) {
      tabbed.replaceAt(index, (AbstractResource) entry);
      tabbed.saveEntry(index);
    }
  }

  public void setEditable(boolean flag) {
    editable = flag;
  }

  /**
   * Remembers the file and its folder for openSelectedPath and enables the related action.
   */
  public void onFileSelected(AbstractResource item, AbstractDirectory parent) {
    currentFileName = item.getPath();
    currentTarget = parent.getPath();
    projectContext.getActions().getAction(
        transformChars("")).setEnabled(true);
  }

  /**
   * Keeps the library group at one node by replacing the current one.
   */
  public void onLibraryAppended(AbstractDirectory item) {
    if (libraryNode.size() != 0) {
      libraryNode.removeNode(libraryNode.getNode(0));
    }
    libraryNode.addNode(item.getPath(), 0);
    notifyStateChanged();
  }

  public void setShowHidden(boolean flag) {
    showHidden = flag;
  }

  public void setReadOnly(boolean flag) {
    readOnly = flag;
  }

  /**
   * Removes the previous row-derived block by taking node 0 importCount (or dependencyCount)
   * times. It then reads the selected settings row and inserts its prefixes and suffixes at
   * position 0 in reverse, so they end up at the front in array order. For example, prefixes [p,
   * q] insert q, then p, giving [p, q, ...] and importCount 2.
   */
  public void refreshColumns() {
    int index;

    for (index=0; index < importCount; index++) {
      importsNode.removeNode(importsNode.getNode(0));
    }
    importCount = 0;

    for (index=0; index < dependencyCount; index++) {
      dependenciesNode.removeNode(dependenciesNode.getNode(0));
    }
    dependencyCount = 0;

    PreferencesDialog holder = projectContext.getApp().getSettings();
    int approved = holder.getSelectedRow();
    String[]
        paths = holder.getModel().getAt(approved).prefixes, result;

    result = paths; 
    for (int i=result.length-1; i >= 0; i--) {
      importsNode.addNode(result[i], 0);
      importCount++;
    }

    paths = holder.getModel().getAt(approved).suffixes;
    result = paths; 
    for (int i=result.length-1; i >= 0; i--) {
      dependenciesNode.addNode(result[i], 0);
      dependencyCount++;
    }
  }

  /**
   * Opens the file through the status bar with the flag false.
   */
  public void clearFile(AbstractResource item) {
    projectContext.getStatusBar().openDocument(item.getPath(), false);
  }

  /**
   * Reads the whole stream into memory and builds an AWT image from the bytes. It shows the image
   * in a new frame titled with the file name; FrameDisposeAdapter receives the frame and view when
   * the window is closed. Both read and decode failures go to the document tabs' read-error
   * report, with an image-load failure passed as a new IOException.
   */
  public void showImagePreview(AbstractResource f) {
    byte[] chunk;

    try {
      chunk = StreamUtils.readFully(f.openInputStream());
      Image img = getToolkit().createImage(chunk);
      ImageView v = new ImageView(img);
      Frame w = new Frame(f.getName());
      w.setBackground(Color.lightGray);
      w.add(v);
      w.addWindowListener(new FrameDisposeAdapter(w, v));
      w.pack();
      w.show();
    }
    catch (IOException e) {
      projectContext.getDocuments().reportReadError(f, e);
    }
    catch (ImageLoadException e) {
      projectContext.getDocuments().reportReadError(f, new IOException());
    }
  }

  public boolean isReadOnlyMode() {
    return readOnly;
  }

  /**
   * Records which groups and folders are expanded. It prepares one sub-vector per item for
   * sources, imports and dependencies, and exactly one for the library because that group holds at
   * most one node. Only visible rows are walked, so an expanded folder under a collapsed ancestor
   * is not recorded. A two-element path sets the group's flag; deeper paths go through
   * addPathToGroup.
   */
  private void saveState(PreferencesDialog holder) {
    boolean expandSources = false;
    boolean expandImports = false;
    boolean expandDependencies = false;
    boolean expandLibraries = false;

    Vector[] paths = new Vector[] {
        new Vector(), new Vector(), new Vector(), new Vector()
    };

    for (int i=0; i < sourcesNode.size(); i++) {
      paths[0].addElement(new Vector());
    }

    for (int i=0; i < importsNode.size(); i++) {
      paths[1].addElement(new Vector());
    }

    for (int i=0; i < dependenciesNode.size(); i++) {
      paths[2].addElement(new Vector());
    }

    paths[3].addElement(new Vector());

    int rows = tree.getRowCount();

    for (int i=0; i < rows; i++) {
      if (tree.isExpanded(i)) {
        TreePath path = tree.getPathForRow(i);
        if (path.getPathCount() >= 2) {
          Object node = path.getPathComponent(1);
          if (node == sourcesNode) {
            if (path.getPathCount() == 2) {
              expandSources = true;
            }
            else {
              addPathToGroup(path, paths[0]);
            }
          }
          else if (node == importsNode) {
            if (path.getPathCount() == 2) {
              expandImports = true;
            }
            else {
              addPathToGroup(path, paths[1]);
            }
          }
          else if (node == dependenciesNode) {
            if (path.getPathCount() == 2) {
              expandDependencies = true;
            }
            else {
              addPathToGroup(path, paths[2]);
            }
          }
          else if (node == libraryNode) {
            if (path.getPathCount() == 2) {
              expandLibraries = true;
            }
            else {
              addPathToGroup(path, paths[3]);
            }
          }
        }
      }
    }

    holder.setValue(transformChars(""),
        new Boolean(expandSources));
    holder.setValue(transformChars(""),
        new Boolean(expandImports));
    holder.setValue(transformChars(""),
        new Boolean(expandDependencies));
    holder.setValue(transformChars(""),
        new Boolean(expandLibraries));

    holder.setValue(transformChars(""),
        toStringArrays(paths[0]));
    holder.setValue(transformChars(""),
        toStringArrays(paths[1]));
    holder.setValue(transformChars(""),
        toStringArrays(paths[2]));
    holder.setValue(transformChars(""),
        toStringArrays(paths[3]));

    // expandSources is written a second time here under another key.
    holder.setValue(transformChars(""),
        new Boolean(expandSources));
  }

  /**
   * The persisting counterpart of loadState. It stores each group's names, the flags and
   * current-file fields, then the expansion through saveState. For imports and dependencies the
   * leading row-derived names are cut off. With names [r1, r2, a, b] and importCount 2, only [a,
   * b] is stored. The library entry is its single name, or "" when the group does not hold exactly
   * one.
   */
  public void notifyStateChanged() {
    PreferencesDialog holder = projectContext.getApp().getSettings();
    Object[] savedStringGroups;
    Object value;

    savedStringGroups = sourcesNode.getNames();

    holder.setValue(transformChars(""),
        savedStringGroups);

    savedStringGroups = importsNode.getNames();
    String[] safe = new String[savedStringGroups.length - importCount];
    System.arraycopy(savedStringGroups, importCount, safe, 0, safe.length);

    holder.setValue(transformChars(""),
        safe);

    savedStringGroups = dependenciesNode.getNames();
    safe = new String[savedStringGroups.length - dependencyCount];
    System.arraycopy(savedStringGroups, dependencyCount, safe, 0, safe.length);

    holder.setValue(transformChars(""),
        safe);

    savedStringGroups = libraryNode.getNames();
    value = "";
    if (savedStringGroups.length == 1) {
      value = savedStringGroups[0];
    }

    holder.setValue(transformChars(""),
        value);

    holder.setValue(transformChars(""),
        new Boolean(readOnly));
    holder.setValue(transformChars(""),
        searchText);
    holder.setValue(transformChars(""),
        currentFileName);
    holder.setValue(transformChars(""),
        currentTarget);    
    holder.setValue(transformChars(""),
        new Boolean(showHidden));
    holder.setValue(transformChars(""),
        new Boolean(editable));

    // expansion

    saveState(holder);
  }

  /**
   * The dialogs and popup menus are not children of this pane, so a look-and-feel switch would not
   * reach them without these explicit calls.
   */
  public void updateUI() {
    super.updateUI();

    SwingUtilities.updateComponentTreeUI(contextMenu);
    SwingUtilities.updateComponentTreeUI(exportHelper);
    SwingUtilities.updateComponentTreeUI(previewHandler);
    SwingUtilities.updateComponentTreeUI(transferHandler);
    SwingUtilities.updateComponentTreeUI(contentTypes);
    SwingUtilities.updateComponentTreeUI(dropHandler);
  }

  /**
   * Turns the per-item vectors from saveState into a jagged array. An item with no expanded
   * folders gives an empty row, which keeps the positions that expandRestored relies on.
   */
  private String[][] toStringArrays(Vector stringVector) {
    String[] target;
    String[][] result;

    result = new String[stringVector.size()][];

    for (int i=0; i < result.length; i++) {
      target = new String[((Vector) stringVector.elementAt(i)).size()];
      ((Vector) stringVector.elementAt(i)).copyInto(target);
      result[i] = target;
    }

    return result;
  }

  /**
   * Each character is reduced by the key character at its index modulo the key length. A result of
   * zero or below has 127 added.
   */
  private static String transformChars(String in) {
    char[] source, pass;
    int index, code;
    int length;

    source = in.toCharArray();
    pass = "".toCharArray();   
    length = source.length;
    code = pass.length;

    for (index=0; index < length; index++) {
      int offset = index % code;
      int position = source[index] - pass[offset];
      if (position <= 0) {
        position += 127;
      }
      source[index] = (char) position;
    }
    return new String(source);
  }

}
