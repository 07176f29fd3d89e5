/*
 * Shows a tree of resource folders and files and carries out its commands: creating, deleting,
 * renaming, opening and inspecting entries. The top level has one child per stored root path.
 * Action objects built in createActions, and the package-static helpers below, give the actions
 * access to this panel's fields and private steps. The names of the root children and the paths of
 * the expanded groups are kept in the current event-log node. applyOptions reads them back into
 * the tree, and updateOptions writes them out after the roots change. Most commands act on the
 * single selected node and cast it to the kind they need.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceException;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.tree.AbstractTreeNode;
import com.vallaren.tree.FolderNode;
import com.vallaren.tree.GroupNode;
import com.vallaren.tree.NodeTreeModel;
import com.vallaren.tree.ValueNode;
import com.vallaren.ui.ScrollPane;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import java.io.IOException;
import java.util.Vector;
import java.awt.event.KeyEvent;
import javax.swing.tree.TreeSelectionModel;

public class ContextPanel extends ScrollPane {
  private Action copyAction;
  private AppContext context;
  private Action openAction;
  private Action cutAction;
  private String title;
  private String label;
  private Action deleteAction;
  private Action pasteAction;
  private Action renameAction;
  private Action expandAction;
  private Action collapseAction;
  private Action moveUpAction;
  private Action moveDownAction;
  private Action duplicateAction;
  private ReadyNodeTree tree;
  private NodeTreeModel treeModel;
  private Action newAction;
  private Action propertiesAction;
  /**
   * Receives the tree model's errors; it is registered as the model's error handler in the
   * constructor.
   */
  private ErrorLogger selectionListener;
  private FolderNode nodeModel;
  private Action addAction;
  private Action removeAction;
  private Action editAction;
  private int lastRowIndex; 
  private int lastColumnIndex;
  /**
   * Creates a folder inside the selected group and opens an in-place editor on its node so the
   * user can name it. A GroupNode must be selected, since both casts assume one. findNode searches
   * the selected group deeply (true) for the node holding the new resource. An
   * InvalidPathException shows the load notice, and other I/O errors show the I/O error dialog.
   */
  public void addNewFolder() {
    AbstractDirectory parent = (AbstractDirectory)getSelectedEntry();
    GroupNode node = (GroupNode)tree.getSelectionPath().getLastPathComponent(); 
    try {
      Resource newNode = tree.createFolder(parent, decodeString(""));
      AbstractTreeNode actualNode = node.findNode(newNode, true);
      tree.startEditingAtPath(new TreePath(actualNode.getPathToRoot()));  
    }  
    catch (InvalidPathException e) {
      context.getDialogHelper().showLoadNotice();
    }
    catch (IOException e) {
      context.getDialogHelper().showIoError(e);
    }
  }
  /**
   * Same steps as addNewFolder, but it creates an item and reports I/O failures through
   * showIoWarning rather than showIoError.
   */
  public void addNewFile() {
    AbstractDirectory parent = (AbstractDirectory)getSelectedEntry();
    GroupNode node = (GroupNode)tree.getSelectionPath().getLastPathComponent(); 
    try {
      Resource newNode = tree.createItem(parent, decodeString(""));
      AbstractTreeNode actualNode = node.findNode(newNode, true);
      tree.startEditingAtPath(new TreePath(actualNode.getPathToRoot()));  
    }  
    catch (InvalidPathException e) {
      context.getDialogHelper().showLoadNotice();
    }
    catch (IOException e) {
      context.getDialogHelper().showIoWarning(e);
    }
  }
  /**
   * Each field receives the action class shown here, which often differs from the field's name:
   * collapseAction holds a MoveNodeUpAction and duplicateAction an OpenContextFileAction. Callers
   * reach these through the static getters below, so check this list before changing either side.
   */
  private void createActions() {
    copyAction = new RefreshTreeAction(this);
    collapseAction = new MoveNodeUpAction(this);
    expandAction = new MoveNodeDownAction(this);
    newAction = new DeleteNodeAction(this);
    openAction = new CopyItemAction(this);
    cutAction = new PasteItemAction(this);
    pasteAction = new ShowContextFileInfoAction(this);
    moveDownAction = new NewContextFolderAction(this);
    moveUpAction = new MoveSelectionDownAction(this);
    duplicateAction = new OpenContextFileAction(this);
    renameAction = new RenameContextNodeAction(this);
    propertiesAction = new ShowContextFolderInfoAction(this);
    deleteAction = new DeleteContextSelectionAction(this);
    addAction = new NewContextFileAction(this);
    editAction = new OpenSelectedAction(this);
    removeAction = new AddItemAction(this);
  }
  /**
   * createActions must run before the Enter binding below, which uses duplicateAction. The root
   * FolderNode is installed in the model before the tree is built on that model.
   */
  public ContextPanel(AppContext context) {
    this.context = context;
    createActions();
    // The model is built over the registry's resources, and expandFilteredNodes later resolves
    // stored paths through the same registry.
    treeModel = new NodeTreeModel(context.getLicenseManager().getRegistry());
    nodeModel = new FolderNode(treeModel, null);
    treeModel.setRoot(nodeModel);
    tree = new ReadyNodeTree(this, treeModel);
    DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
    //single tree selection
    selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setSelectionModel(selectionModel);
    tree.setCellRenderer(new SpecialNodeCellRenderer(this, context));
    tree.setDoubleBuffered(false);
    //Enter key while the tree has the focus
    tree.registerKeyboardAction(duplicateAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
    setDoubleBuffered(false);
    setView(tree);
    tree.addMouseListener(new TreeContextMouseListener(this));
    selectionListener = new ErrorLogger(this);
    treeModel.setErrorHandler(selectionListener);
  }
  public void requestFocus() {
    tree.requestFocus();
  }
  /**
   * These package-static accessors and forwarders let the action and listener classes reach
   * private members; several forward under another name, such as addNode running promptAndAdd.
   */
  static AppContext getContext(ContextPanel self) {
    return self.context;
  }
  static void addNode(ContextPanel self) {
    self.promptAndAdd();
  }
  static Action getNewAction(ContextPanel self) {
    return self.newAction;
  }
  /**
   * Returns moveDownAction, which holds the NewContextFolderAction.
   */
  static Action getCutAction(ContextPanel self) {
    return self.moveDownAction;
  }
  /**
   * Returns moveUpAction, which holds the MoveSelectionDownAction.
   */
  static Action getMoveDownAction(ContextPanel self) {
    return self.moveUpAction;
  }
  static Action getPropertiesAction(ContextPanel self) {
    return self.propertiesAction;
  }
  static Action getDeleteAction(ContextPanel self) {
    return self.deleteAction;
  }
  static Action getRemoveAction(ContextPanel self) {
    return self.removeAction;
  }
  static Action getOpenAction(ContextPanel self) {
    return self.openAction;
  }
  static Action getAddAction(ContextPanel self) {
    return self.addAction;
  }
  static Action getPasteAction(ContextPanel self) {
    return self.pasteAction;
  }
  static Action getDuplicateAction(ContextPanel self) {
    return self.duplicateAction;
  }
  static ReadyNodeTree getTree(ContextPanel self) {
    return self.tree;
  }
  static Action getRenameAction(ContextPanel self) {
    return self.renameAction;
  }
  static Action getEditAction(ContextPanel self) {
    return self.editAction;
  }
  /**
   * Returns cutAction, which holds the PasteItemAction.
   */
  static Action getCopyAction(ContextPanel self) {
    return self.cutAction;
  }
  /**
   * Stores the current expansion state into the event-log node.
   */
  static void refreshAfterChange(ContextPanel self) {
    self.syncModelToOptions();
  }
  /**
   * Re-expands the groups recorded in the event-log node.
   */
  static void refreshNodes(ContextPanel self) {
    self.expandFilteredNodes();
  }
  static FolderNode getNodeModel(ContextPanel self) {
    return self.nodeModel;
  }
  static Resource getSelectedNode(ContextPanel self) {
    return self.getSelectedEntry();
  }
  /**
   * Opens the selected file in the document manager; it does nothing when a group is selected.
   */
  static void expandSelection(ContextPanel self) {
    self.expandNode();
  }
  /**
   * Shows the file statistics dialog for a selected file.
   */
  static void duplicateSelection(ContextPanel self) {
    self.showFileInfo();
  }
  static Action getRefreshAction(ContextPanel self) {
    return self.copyAction;
  }
  static Action getCollapseAction(ContextPanel self) {
    return self.collapseAction;
  }
  static Action getExpandAction(ContextPanel self) {
    return self.expandAction;
  }
  //collects the paths of the expanded groups below each root and stores them in the project data
  private void syncModelToOptions() {
    // There is one bucket per root child, indexed like nodeModel's children, so row i of the
    // stored array belongs to root child i; expandFilteredNodes relies on this alignment.
    Vector[] dynamicItems = new Vector[nodeModel.getChildCount()];
    for (int i = 0; i < dynamicItems.length; i++) {
      dynamicItems[i] = new Vector();
    }    
    AbstractTreeNode[] nodes = tree.getExpandedNodes();
    for (int i = 0; i < nodes.length; i++) {
      // Element 0 of the path is nodeModel itself, so element 1 is the root child that contains
      // this node. For example, a node with path [root, second, a, b] is filed in bucket 1.
      AbstractTreeNode topGroup = nodes[i].getPathToRoot()[1];
      // Only groups are recorded, and the string stored is their directory path.
      if (nodes[i] instanceof GroupNode) {  
        String key = ((GroupNode)nodes[i]).getKey().getPath();
        dynamicItems[nodeModel.indexOf(topGroup)].addElement(key);
      }  
    }
    // The vectors become plain String arrays, one row per root child, and a row may be empty.
    String[][] actualItems = new String[nodeModel.getChildCount()][];
    for (int i = 0; i < actualItems.length; i++) {
      actualItems[i] = new String[dynamicItems[i].size()];
      dynamicItems[i].copyInto(actualItems[i]);
    }  
    context.getLicenseManager().getEventLog().getCurrentNode().columnValues = actualItems;
  }
  /**
   * Child names must be set first, so that expandFilteredNodes finds the root children at the
   * indexes the paths were saved under.
   */
  public void applyOptions() {
    String[] names = context.getLicenseManager().getEventLog().getCurrentNode().extraArgs;
    nodeModel.setChildNames(names);
    expandFilteredNodes();
  }  
  //expands the groups whose paths were stored in the project data
  private void expandFilteredNodes() {
    ResourceManager resources = context.getLicenseManager().getRegistry();
    String[][] dynamicItems = context.getLicenseManager().getEventLog().getCurrentNode().columnValues;
    // Each stored path is resolved against the registry. A path that no longer resolves or no
    // longer names a directory is skipped, as is a group that findNode cannot locate, so stale
    // entries are ignored rather than reported.
    for (int i = 0; i < dynamicItems.length; i++) {
      AbstractTreeNode itemNode = nodeModel.getChild(i);
      // A row whose root child is not a group is skipped entirely.
      if (itemNode instanceof GroupNode) {
        for (int j = 0; j < dynamicItems[i].length; j++) {
          Resource key = resources.resolvePath(dynamicItems[i][j]);
          if (key != null && key.isDirectory()) {
            AbstractTreeNode foundNode = ((GroupNode)itemNode).findNode(key, true); 
            if (foundNode != null) {
              tree.expandPath(new TreePath(foundNode.getPathToRoot()));
            }  
          }  
        }
      }  
    }  
  }
  /**
   * Counterpart to applyOptions: writes the root names first, then the expanded paths grouped by
   * root.
   */
  public void updateOptions() {
    String[] names = nodeModel.getChildNames();
    context.getLicenseManager().getEventLog().setChildren(names);
    syncModelToOptions();
  }
  public void updateUI() {
    super.updateUI();
  }
  /**
   * Deletes a single file after the user confirms its name. Declining does nothing, and either
   * failure shows only the load notice.
   */
  public void removeEntry(AbstractResource entry) {
    if (context.getDialogHelper().confirmValue(entry.getName())) {
      try {
        entry.delete();
      }  
      catch (InvalidPathException e) {
        context.getDialogHelper().showLoadNotice();
      }
      catch (IOException e) {
        context.getDialogHelper().showLoadNotice();
      }
    }  
  }  
  /**
   * Folder counterpart of removeEntry, confirmed through confirmWithDetail; a ResourceException is
   * also caught and reported the same way.
   */
  public void removeItem(AbstractDirectory group) {
    if (context.getDialogHelper().confirmWithDetail(group.getName())) {
      try {
        group.delete();
      }  
      catch (ResourceException e) {
        context.getDialogHelper().showLoadNotice();
      }
      catch (InvalidPathException e) {
        context.getDialogHelper().showLoadNotice();
      }  
      catch (IOException e) {
        context.getDialogHelper().showLoadNotice();
      }  
    }  
  }
  /**
   * Needs a selection. Groups go to removeItem, files go to removeEntry, and any other node kind
   * is ignored.
   */
  public void deleteSelected() {
    Object node = tree.getSelectionPath().getLastPathComponent(); 
    if (node instanceof GroupNode) {
      removeItem(((GroupNode)node).getKey());
    }  
    else if (node instanceof ValueNode) {
      removeEntry(((ValueNode)node).getValue());
    }  
  }  
  /**
   * Casts the selection to GroupNode, so it must only run while a folder is selected.
   */
  public void showFolderInfo() {
    AbstractDirectory group = ((GroupNode)tree.getSelectionPath().getLastPathComponent()).getKey();
    (new CountDialog(context)).showFileInfo(group);
  }  
  
  /**
   * Does nothing unless the selection is a file node.
   */
  public void showFileInfo() {
    TreePath selection = tree.getSelectionPath();
    if (selection.getLastPathComponent() instanceof ValueNode) {
      (new FileStatsDialog(context)).showDocument(((ValueNode)selection.getLastPathComponent()).getValue());
    }  
  }
  
  /**
   * Opens the selected file through the document manager; a group selection does nothing.
   */
  private void expandNode() {
    TreePath selection = tree.getSelectionPath();
    if (selection.getLastPathComponent() instanceof ValueNode) {
      context.getDocumentManager().openFile(((ValueNode)selection.getLastPathComponent()).getValue(), true);
    }  
  }  
  
  public void onSelectionChanged() {
  }
  public String getTitle() {
    return title;
  }
  /**
   * Creates an item in the selected group, named after the current document's file, and puts the
   * new node into rename mode. Nothing happens when no document is open (index -1) or the current
   * entry is a ConsoleView. The new resource is then passed to closeDocument and writeDocument
   * with the index captured before the item was created.
   */
  public void pasteSelected() {
    AbstractDirectory parent = (AbstractDirectory)getSelectedEntry();
    GroupNode node = (GroupNode)tree.getSelectionPath().getLastPathComponent(); 
    DocumentManager documents = context.getDocumentManager();
    int index = documents.getCurrentIndex();
    if (!(index == -1 || documents.getEntryAt(index) instanceof ConsoleView)) {
      // Stays null when creation throws, which skips the document-manager calls below.
      Resource newItem = null;
      try {
        newItem = tree.createItem(parent, documents.getFileAt(index).getName());
        AbstractTreeNode actualNode = node.findNode(newItem, true);
        tree.startEditingAtPath(new TreePath(actualNode.getPathToRoot()));  
      }  
      catch (InvalidPathException e) {
        context.getDialogHelper().showLoadNotice();
      }
      catch (IOException e) {
        context.getDialogHelper().showIoWarning(e);
      }
      if (newItem != null && newItem instanceof AbstractResource) {
        documents.closeDocument(index, (AbstractResource)newItem);
        documents.writeDocument(index);
      }  
    }
  }
  /**
   * Appends the directory's path as the last root child, then persists the names and expansions.
   */
  public void select(AbstractDirectory target) {
    nodeModel.addChild(target.getPath(), nodeModel.getChildCount());
    updateOptions();
  }
  /**
   * Removes the root child whose name equals the directory's path, then persists the shorter list.
   */
  public void onNodeRemoved(AbstractDirectory target) {
    nodeModel.removeChildAt(nodeModel.indexOfName(target.getPath()));
    updateOptions();
  }
  /**
   * Starts in-place editing on the selected node; renameSelected reaches this step.
   */
  public void editSelected() {
    TreePath selection = tree.getSelectionPath();
    tree.startEditingAtPath(selection);
  }
  /**
   * Asks the user for a resource through a chooser filtered by RemovableFilter. Null means nothing
   * was chosen; otherwise the result is cast to a directory and added as a root.
   */
  private void promptAndAdd() {
    Resource chosen = context.createTreeActions().chooseItemWithFilter(decodeString(""), new RemovableFilter(this));
    if (chosen != null) {
      select((AbstractDirectory)chosen);
    }
  }
  /**
   * Maps the selected node to its resource: a group gives its directory and a file node gives its
   * value. Returns null when nothing is selected or the node is of another kind.
   */
  private Resource getSelectedEntry() {
    TreePath selectionPath = tree.getSelectionPath();
    if (selectionPath == null) {
      return null;
    }  
    Object node = selectionPath.getLastPathComponent();
    if (node instanceof GroupNode) {
      return ((GroupNode)node).getKey();
    }
    else if (node instanceof ValueNode) {
      return ((ValueNode)node).getValue();
    }  
    return null;
  }

  /**
   * Decodes a string by subtracting a repeating key from each character.
   */
  private static String decodeString(String inputString) {
    char[] chars = inputString.toCharArray();
    char[] key = "".toCharArray();
    int inputStringLength = chars.length;
    int keyLength = key.length;
    for (int i = 0; i < inputStringLength; i++) {
      int n = i % keyLength;
      int value = chars[i] - key[n];
      // A difference of zero or below wraps by adding 127; for example, 'A' (65) minus 'C' (67)
      // gives -2, which is stored as 125.
      if (value <= 0) {
        value += 127;
      }
      chars[i] = (char)value;
    }
    return new String(chars);
  }

  /**
   * Instance form of the static getTree accessor.
   */
  ReadyNodeTree getTree() { return tree; }
  /**
   * Forwards to pasteSelected.
   */
  static void refreshTree(ContextPanel self) { self.pasteSelected(); }
  /**
   * Forwards to editSelected.
   */
  static void renameSelected(ContextPanel self) { self.editSelected(); }
  /**
   * Moves the selected node one place down among nodeModel's children, then persists the new order
   * and the expansions.
   */
  public void moveSelectedDown() { nodeModel.moveDown((AbstractTreeNode) tree.getSelectionPath().getLastPathComponent()); updateOptions(); }
}
