/*
 * Shows two file-system hierarchies in one Swing tree inside a scroll pane: one rooted at the
 * resource manager's root and one at the main controller's fallback install. The constructor wraps
 * each in a LeafNode, hangs both under a ProjectNodeModel, builds the tree, the two popup menus
 * and the actions, then restores expansion. Actions and popup helpers receive this controller and
 * reach its private state through the static accessors at the end, which lead to the selection,
 * create, delete, open and preview operations here. Full tree paths always start with the model
 * object and then one of the two roots. saveExpandedState and expandSavedNodes carry the expansion
 * state through the settings store.
 */
package com.vallaren.ui.tree;

import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.io.IoUtils;
import com.vallaren.tree.ui.FolderNode;
import com.vallaren.tree.ui.LeafNode;
import com.vallaren.ui.ImageCanvas;
import com.vallaren.ui.ImageLoadException;
import com.vallaren.ui.ScrollPane;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ResourceException;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.InvalidPathException;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.Vector;

/**
 * Scroll pane showing the project tree with a system root and a user root.
 * Sets up the tree model, popup menus, actions and key bindings.
 */
public class ProjectController extends ScrollPane {
    private Action copyAction;
    private Action pasteAction;
    private Action renameAction;
    /**
     * Application window that supplies the settings store, resource manager, document tabs and
     * view controller, and parents every dialog shown here.
     */
    private AppContext owner;
    private Action expandAllAction;
    private Action collapseAllAction;
    private Action openAction;
    private Action previewAction;
    private Action refreshAction;
    private Action shortcutAction;
    private Action propertiesAction;
    private Action moveUpAction;

    /**
     * Popup menus live outside the component hierarchy, so updateUI has to refresh them
     * explicitly.
     */
    private TreeItemPopupMenu contextMenu;
    private Action newFolderAction;
    /**
     * Model object that sits at index 0 of every full TreePath built in this class, ahead of
     * systemRoot or userRoot.
     */
    private ProjectNodeModel treeModel;

    private TreeFolderPopupMenu toolBar;

    private Action sortAction;
    /**
     * The tree shown as this pane's view; selection, editing, focus and expansion calls all go to
     * it.
     */
    private RefreshingProjectTree tree;

    /**
     * User-specific root node.
     */
    private LeafNode userRoot;

    private Action moveDownAction;
    private Action newFileAction;
    private Action enterAction;
    private Action deleteAction;
    private Action cutAction;
    private Action selectAllAction;
    private Action duplicateAction;
    private Action importAction;
    /**
     * A single handler registered as error listener on both roots.
     */
    private ErrorDialogHandler treeListener;

    /**
     * Root node of the file manager.
     */
    private LeafNode systemRoot;

    private Action exportAction;
    private Action deleteFolderAction;
    private Action cancelAction;
    private Action findAction;
    private Action zoomInAction;
    private Action zoomOutAction;

    /**
     * Binds the enter key on the tree and restores the saved expansion state.
     */
    public void installKeyBindings() {
        // Enter only fires while the tree itself has focus, so it does not clash with Enter in
        // other components.
        tree.registerKeyboardAction(
            enterAction,
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
            JComponent.WHEN_FOCUSED);
        // Expansion is restored after the binding, and it needs treeModel and both roots, so this
        // method must run only once the constructor has built them.
        expandSavedNodes();
    }

    /**
     * Each action gets this controller and reaches its state through the static accessors below;
     * installKeyBindings reads enterAction, so this must run first.
     */
    public void createActions() {
        expandAllAction   = new ExpandTreeAction(this);
        refreshAction     = new RefreshTreeAction(this);
        collapseAllAction = new CollapseTreeAction(this);
        openAction        = new OpenAction(this);
        previewAction     = new PreviewAction(this);
        newFileAction     = new NewFileAction(this);
        newFolderAction   = new NewFolderAction(this);
        moveDownAction    = new MoveDownAction(this);
        enterAction       = new EnterAction(this);
        sortAction        = new SortAction(this);
        importAction      = new RenameNodeAction(this);
        moveUpAction      = new DeleteFileAction(this);
        propertiesAction  = new PropertiesAction(this);
        exportAction      = new ExportAction(this);
        zoomOutAction     = new ZoomOutAction(this);
        deleteFolderAction= new DeleteFolderAction(this);
        zoomInAction      = new ZoomInAction(this);
        renameAction      = new RenameAction(this);
        pasteAction       = new PasteAction(this);
        copyAction        = new ExcludeNodeAction(this);
        findAction        = new FindAction(this);
        duplicateAction   = new DuplicateAction(this);
        cutAction         = new CutAction(this);
        deleteAction      = new DeleteAction(this);
        selectAllAction   = new RemoveNodeAction3(this);
    }

    /**
     * Asks with a yes/no dialog whose message ends with the item's name, and deletes only on YES;
     * NO or closing the dialog does nothing.
     */
    private void confirmDelete(AbstractDirectory item) {
        int confirm = JOptionPane.showConfirmDialog(
            owner,
            new StringBuffer(decryptString(""))
            .append(item.getName())
            .toString(),
            decryptString(""),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);
        switch (confirm) {
        case JOptionPane.YES_OPTION:
            try {
                // Each failure type gets its own error dialog and nothing is rethrown, so the
                // caller goes on normally whether the delete worked or not.
                item.delete();
            } catch (ResourceException ex) {
                JOptionPane.showMessageDialog(owner,
                    decryptString(""),
                    decryptString(""),
                    JOptionPane.ERROR_MESSAGE);
            } catch (InvalidPathException ex) {
                JOptionPane.showMessageDialog(owner,
                    decryptString(""),
                    decryptString(""),
                    JOptionPane.ERROR_MESSAGE);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(owner,
                    decryptString(""),
                    decryptString(""),
                    JOptionPane.ERROR_MESSAGE);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Same flow as confirmDelete but for a plain resource, whose delete is handled for
     * InvalidPathException and IOException only.
     */
    private void confirmDeleteFolder(AbstractResource item) {
        int confirm = JOptionPane.showConfirmDialog(
            owner,
            new StringBuffer(decryptString(""))
            .append(item.getName())
            .toString(),
            decryptString(""),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);
        switch (confirm) {
        case JOptionPane.YES_OPTION:
            try {
                item.delete();
            } catch (InvalidPathException ex) {
                JOptionPane.showMessageDialog(owner,
                    decryptString(""),
                    decryptString(""),
                    JOptionPane.ERROR_MESSAGE);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(owner,
                    decryptString(""),
                    decryptString(""),
                    JOptionPane.ERROR_MESSAGE);
            }
            break;
        default:
            break;
          }
    }

    /**
     * Only a directory that has a parent, and whose parent is a directory, reaches the
     * confirmation, so a node with no parent cannot be deleted this way.
     */
    private void deleteSelectedItem() {
        Resource fileNode = getSelectedNode();

        if (fileNode instanceof AbstractDirectory) {
            AbstractDirectory doc = (AbstractDirectory)fileNode;
            if (doc.getParent() != null) {
                if (doc.getParent().isDirectory() == true) {
                    confirmDelete(doc);
                }
            }
        }
    }

    /**
     * Works like deleteSelectedItem for any AbstractResource whose parent is a directory, going
     * through confirmDeleteFolder.
     */
    private void deleteSelectedFolder() {
        Resource fileNode = getSelectedNode();

        if (fileNode instanceof AbstractResource) {
            AbstractResource folder = (AbstractResource)fileNode;
            if (folder.getParent().isDirectory() == true) {
                confirmDeleteFolder(folder);
            }
        }
    }

    /**
     * Expects the selection to be an AbstractDirectory; the cast throws ClassCastException for any
     * other selected node type.
     */
    public void openSelectedItem() {
        AbstractDirectory doc = (AbstractDirectory)getSelectedNode();
        TreePath treePath = tree.getSelectionPath();
        LeafNode root = (LeafNode)treePath.getPathComponent(1);

        new ProgressStatsDialog(owner)
            .showDocument(
                doc
            );
    }

    /*
     * Turn a path that starts at the given root into a full tree path that
     * starts with the tree model and the root.
     */
    private Object[] prependRootPath(Object[] oldPath, LeafNode root) {
        // Example: oldPath {r, a, b} with root R becomes {treeModel, R, a, b}. Element 0 of
        // oldPath is dropped in favour of the model and root, so the result is one longer, and
        // oldPath needs at least one element.
        Object[] newPath = new Object[oldPath.length + 1];
        System.arraycopy(oldPath, 1, newPath, 2, oldPath.length - 1);
        newPath[0] = treeModel;
        newPath[1] = root;
        return newPath;
    }

    /**
     * Opens the stats dialog only when the selection resolves to an AbstractResource; anything
     * else, including no selection, is ignored.
     */
    private void openSelectedFolder() {
        if (getSelectedNode() instanceof AbstractResource) {
            new StatsDialog(owner)
                .showDocument(
                (AbstractResource)getSelectedNode()
            );
        }
    }

    /**
     * Fires nodesChanged for the last node of the path, so the tree repaints it; the node stays in
     * the model.
     */
    private void removeNode(TreePath path) {
        // A path of one component has no parent to report against.
        if (path.getPathCount() < 2) {
            return;
        }

        // The parent path is the given path without its last element; e.g. {model, systemRoot, A}
        // gives {model, systemRoot}, and A's index is looked up under systemRoot.
        Object[] oldParent = new Object[path.getPath().length - 1];
        System.arraycopy(path.getPath(), 0, oldParent, 0, oldParent.length);
        int[] index = new int[1];
        index[0] = treeModel.getIndexOfChild(
            oldParent[oldParent.length - 1],
            path.getLastPathComponent()
        );
        Object[] nodes = new Object[1];
        nodes[0] = path.getLastPathComponent();
        treeModel.fireNodesChanged(oldParent, index, nodes);
    }

    /**
     * This and the next three resolve* methods hand the node to the view controller's
     * ProjectTreePanel and return the matching ancestor directory it finds.
     */
    private AbstractDirectory resolveOpen(Resource fileNode) {
        return getHandlerRegistry().findExcludeAncestor(fileNode);
    }

    private AbstractDirectory resolveView(Resource fileNode) {
        return getHandlerRegistry().findIncludeAncestor(fileNode);
    }

    private AbstractDirectory resolveEdit(Resource fileNode) {
        return getHandlerRegistry().findFavoriteAncestor(fileNode);
    }

    private AbstractDirectory resolveCopy(Resource fileNode) {
        return getHandlerRegistry()
            .findProjectAncestor(fileNode);
    }

    private ProjectTreePanel getHandlerRegistry() {
        return owner.getViewController();
    }

    /**
     * Maps the selected tree object to a Resource: a FolderNode gives its document, a resource is
     * returned as is, and a LeafNode root gives its own root's document. Returns null with no
     * selection or any other object.
     */
    private Resource getSelectedNode() {
        TreePath selectedItemPath = tree.getSelectionPath();
        if (selectedItemPath == null) {
            return null;
        }
        Object selectedItem = selectedItemPath.getLastPathComponent();
        if (selectedItem instanceof FolderNode) {
            return ((FolderNode)selectedItem).getDocument();
        } else if (selectedItem instanceof AbstractResource) {
            return (Resource)selectedItem;
        } else if (selectedItem instanceof LeafNode) {
            // The root's getRoot() result is cast to FolderNode, so that cast needs to hold for
            // every LeafNode selected here.
            return ((FolderNode)((LeafNode)selectedItem).getRoot()).getDocument();
        } else {
            return null;
        }
    }

    /**
     * Check whether the tree has the input focus.
     * @return true if the tree has the input focus.
     */
    public boolean hasFocus() {
        // Focus queries on this scroll pane answer for the tree it wraps.
        return tree.hasFocus();
    }

    /**
     * Holds no resources of its own to release on close.
     */
    public void onClose() {
        // nothing to do
    }

    /**
     * Change the expanded state to match the settings stored for the tree.
     */
    private void expandSavedNodes() {
        // Settings and resource manager come from the main controller on each call, so the latest
        // stored values are used.
        ConvertingConfig preferences = owner.getMainController().getSettingsStore();
        ResourceManager fileManager = owner.getMainController().getPluginRegistry();

        // The same steps run for each root: when its stored flag is TRUE, the root is expanded and
        // each saved path string is turned back into a tree path below it. The value must be a
        // Boolean, and each entry of the list an array of Strings, or the casts fail.
        if (((Boolean)preferences.getValue(decryptString(""))).booleanValue()) {
            TreePath systemPath =
                new TreePath(new Object[] {
                    treeModel,
                    systemRoot
                });
            // The root is expanded before its descendants so it opens even if its list has no
            // valid entries.
            tree.expandPath(systemPath);
            Object[] expandedNodes =
                (Object[])preferences.getValue(decryptString(""));
            for (int i = 0; i < expandedNodes.length; i++) {
                // Saved paths that no longer resolve, or that now name something other than a
                // directory, are skipped silently.
                Resource node = fileManager.resolvePath((String)expandedNodes[i]);
                if (node != null) {
                    if (node.isDirectory() == true) {
                        // getPathTo gives a path starting at the root, or null when the node is
                        // not under this root; a null path is skipped.
                        Object[] path = systemRoot.getPathTo(node);
                        if (path != null) {
                            // Same reshaping as prependRootPath, done inline.
                            Object[] newPath = new Object[path.length + 1];
                            newPath[0] = treeModel;
                            newPath[1] = systemRoot;
                            System.arraycopy(path, 1, newPath, 2, path.length - 1);
                            // expandPath also makes the node viewable, so ancestors open too and
                            // the order of saved entries does not matter.
                            tree.expandPath(
                                new TreePath(newPath)
                            );
                        }
                    }
                }
            }
        }

        // Mirrors the block above for userRoot, with its own flag and list keys.
        if (((Boolean)preferences.getValue(decryptString(""))).booleanValue()) {
            TreePath userPath =
                new TreePath(new Object[] {
                    treeModel,
                    userRoot
                });
            tree.expandPath(userPath);
            Object[] expandedNodes = (Object[])
                preferences.getValue(
                decryptString("")
            );
            for (int i = 0; i < expandedNodes.length; i++) {
                Resource node = fileManager.resolvePath((String)expandedNodes[i]);
                if (node != null) {
                    if (node.isDirectory() == true) {
                        Object[] path = userRoot.getPathTo(node);
                        if (path != null) {
                            Object[] newPath = new Object[path.length + 1];
                            newPath[0] = treeModel;
                            newPath[1] = userRoot;
                            System.arraycopy(path, 1, newPath, 2, path.length - 1);
                            tree.expandPath(
                                new TreePath(newPath)
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a new folder under the selected directory and puts the tree into edit mode on it so
     * the user can name it. Needs a selected directory, since the cast and getPathComponent(1)
     * assume one.
     */
    public void beginRename() {
        AbstractDirectory doc = (AbstractDirectory)getSelectedNode();
        TreePath treePath =
            tree.getSelectionPath();
        LeafNode root = (LeafNode)treePath.getPathComponent(1);
        try {
            // addFolder returns the new resource; getPathTo locates it under the same root as the
            // selection so the edit path matches what the tree shows.
            Resource newNode = tree.addFolder(doc, decryptString(""));
            Object[] oldPath = root.getPathTo(newNode);
            Object[] newPath = prependRootPath(oldPath, root);
            // Editing starts only after the new node exists in the model; a failed create shows a
            // dialog and no edit begins.
            tree.startEditingAtPath(new TreePath(newPath));
        } catch (InvalidPathException ex) {
            JOptionPane.showMessageDialog(owner,
                decryptString(""),
                decryptString(""),
                JOptionPane.ERROR_MESSAGE);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(owner,
                decryptString(""),
                decryptString(""),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Like beginRename but creates an item through addItem. An IOException shows its message
     * appended to the dialog text.
     */
    public void beginCopy() {
        AbstractDirectory doc =
            (AbstractDirectory)getSelectedNode();
        TreePath treePath =
            tree.getSelectionPath();
        LeafNode root = (LeafNode)treePath.getPathComponent(1);
        try {
            Resource newNode = tree.addItem(doc, decryptString(""));
            Object[] oldPath = root.getPathTo(newNode);
            Object[] newPath = prependRootPath(oldPath, root);
            tree.startEditingAtPath(new TreePath(newPath));
        } catch (InvalidPathException ex) {
            JOptionPane.showMessageDialog(owner,
                decryptString(""),
                decryptString(""),
                JOptionPane.ERROR_MESSAGE);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(owner,
                new StringBuffer(decryptString(""))
                .append(e.getMessage())
                .toString(),
                decryptString(""),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Roots are built first, then the model and tree, then popups, actions and bindings;
     * installKeyBindings needs enterAction from createActions and the model and roots for
     * expansion.
     */
    public ProjectController(AppContext owner) {
        this.owner = owner;
        setDoubleBuffered(false);
        ResourceManager model =
          owner.getMainController().getPluginRegistry();
        // systemRoot wraps the resource manager's root; userRoot wraps the main controller's
        // fallback install.
        systemRoot = new LeafNode(model.getRoot());
        userRoot = new LeafNode(owner.getMainController().getFallbackInstall());
        // Each root gets its own forwarder bound to it, so model events can be told apart by root.
        systemRoot.addTreeModelListener(
            new ProjectModelForwarder(this, systemRoot)
        );
        userRoot.addTreeModelListener(
            new ProjectModelForwarder(this, userRoot)
        );
        // One error handler serves both roots.
        treeListener = new ErrorDialogHandler(this);
        systemRoot.addErrorListener(treeListener);
        userRoot.addErrorListener(treeListener);
        treeModel = new ProjectNodeModel(this);
        tree = new RefreshingProjectTree(this, treeModel);
        DefaultTreeSelectionModel selectionModel =
            new DefaultTreeSelectionModel();
        // Single selection means getSelectionPath gives the whole selection, which every
        // selection-based method here relies on.
        selectionModel.setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION
        );
        tree.setSelectionModel(selectionModel);
        // The model object at path index 0 stays hidden, so the two roots appear as top-level
        // rows.
        tree.setRootVisible(false);
        tree.setCellRenderer(
            new CategoryTreeCellRenderer(this, owner)
        );
        tree.setDoubleBuffered(false);
        tree.addMouseListener(
            new TreeNodePopupMouseAdapter(this)
        );
        // The tree becomes the scroll pane's content.
        setView((Component)tree);
        contextMenu = new TreeItemPopupMenu(this);
        toolBar = new TreeFolderPopupMenu(this);
        createActions();
        installKeyBindings();
    }

    /**
     * Open the currently selected item in the document tabs if it is a file.
     */
    private void openSelectedFile() {
        // Opens the resource in the document tabs; true is passed as openDocument's second
        // argument. Non-resource selections are ignored.
        if (getSelectedNode() instanceof AbstractResource) {
            owner.getDocumentTabs().openDocument(
                (AbstractResource)getSelectedNode(),
                true
            );
        }
    }

    /**
     * With no selection the path is null and is passed on to startEditingAtPath unchanged.
     */
    private void startEditingSelected() {
        TreePath path = tree.getSelectionPath();
        tree.startEditingAtPath(path);
    }

    /**
     * Set the input focus on the tree.
     */
    public void requestFocus() {
        tree.requestFocus();
    }

    /**
     * Saves the content of the currently selected tab as a new item in the selected directory,
     * named after the tab's document, and rebinds the tab to that item. Needs a selected
     * directory.
     */
    public void cutSelected() {
        AbstractDirectory doc = (AbstractDirectory)getSelectedNode();
        TreePath treePath =
            tree.getSelectionPath();
        LeafNode root =
            (LeafNode)treePath.getPathComponent(1);
        DocumentTabs tabs = owner.getDocumentTabs();
        int index = tabs.getSelectedIndex();
        // No open tab means nothing to store, so it returns before creating anything.
        if (index == -1) {
            return;
        }
        // Tabs whose renderer is a HighlightingEditor are left alone.
        if (tabs.getRenderer(index) instanceof HighlightingEditor) {
            return;
        }

        Resource newNode = null;
        try {
            // The new item takes the tab's document name, then goes into edit mode so the user can
            // rename it.
            newNode = tree.addItem(
                doc,
                tabs.getDocument(index).getName()
            );
            Object[] oldPath = root.getPathTo(newNode);
            Object[] newPath = prependRootPath(oldPath, root);
            tree.startEditingAtPath(new TreePath(newPath));
        } catch (InvalidPathException ex) {
            JOptionPane.showMessageDialog(owner,
                decryptString(""),
                decryptString(""),
                JOptionPane.ERROR_MESSAGE);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(owner,
                new StringBuffer(decryptString(""))
                .append(e.getMessage())
                .toString(),
                decryptString(""),
                JOptionPane.ERROR_MESSAGE);
        }
        // The tab is switched to the new resource and saved only when creation succeeded and gave
        // an AbstractResource; after an error dialog newNode stays null and the tab is untouched.
        if (newNode != null) {
            if (newNode instanceof AbstractResource) {
                tabs.replaceDocument(
                    index, (AbstractResource)newNode
                );
                tabs.saveTab(index);
            }
        }
    }

    /**
     * Reads the whole resource into memory, decodes it with the AWT toolkit and shows it in a new
     * light grey frame titled with the resource name. The window adapter receives the frame and
     * canvas for closing.
     */
    public void previewImage(AbstractResource object) {
        try {
            // The bytes are read fully before decoding, so a read error lands in the IOException
            // handler before any window is created.
            byte[] imageData = IoUtils.readFully(object.openInputStream());
            Image image =
                getToolkit().createImage(imageData);
            ImageCanvas canvas =
                new ImageCanvas(image);
            Frame frame = new Frame(object.getName());
            frame.setBackground(Color.lightGray);
            frame.add(canvas);
            WindowListener adapter =
                new FrameCloseAltAdapter(frame, canvas);
            frame.addWindowListener(adapter);
            frame.pack();
            frame.show();
        } catch (IOException e) {
            owner.getDocumentTabs().onLoadFailed(object, e);
        } catch (ImageLoadException ex) {
            // An image decoding failure goes to the same onLoadFailed path as a read error,
            // wrapped in a new IOException without a message.
            owner.getDocumentTabs().onLoadFailed(
                object, new IOException()
            );
        }
    }

    /**
     * Save the expanded state preferences for the different roots.
     */
    private void saveExpandedState() {
        // Counterpart of expandSavedNodes: it writes a flag for each root and a list of expanded
        // directory paths per root, which the restore reads back.
        ConvertingConfig preferences = owner.getMainController().getSettingsStore();

        Vector systemFiles = new Vector();
        boolean systemExpanded = false;
        Vector userFiles = new Vector();
        boolean userExpanded = false;
        // Only visible rows are scanned, so expanded folders hidden under a collapsed ancestor are
        // not recorded.
        int rows = tree.getRowCount();
        Object node;
        for (int i = 0; i < rows; i++) {
            if (tree.isExpanded(i) == true) {
                node =
                    tree.getPathForRow(i).getLastPathComponent();
                // A LeafNode row is one of the two roots; any root other than systemRoot counts as
                // the user root.
                if (node instanceof LeafNode) {
                    if (node == systemRoot) {
                        systemExpanded = true;
                    } else {
                        userExpanded = true;
                    }
                } else if (node instanceof FolderNode) {
                    // Path index 1 is always the root a row lies under, which decides the list the
                    // folder path goes into.
                    if (tree.getPathForRow(i).getPathComponent(1) ==
                        systemRoot) {
                        systemFiles.addElement(
                            ((FolderNode)node).getDocument().getPath()
                        );
                    } else {
                        userFiles.addElement(
                            ((FolderNode)node).getDocument().getPath()
                        );
                    }
                }
            }
        }
        // Vectors are copied into String arrays, the type that the restore casts each list entry
        // to.
        String[] systemExpandedNodes = new String[systemFiles.size()];
        systemFiles.copyInto(systemExpandedNodes);
        String[] userExpandedNodes = new String[userFiles.size()];
        userFiles.copyInto(userExpandedNodes);

        // store the expanded state in the settings
        preferences.setDefault(
            decryptString(""),
            !systemExpanded ? Boolean.FALSE : Boolean.TRUE
        );
        // Uses setDefault like the call above, writing the user root's flag.
        preferences.setDefault(
            decryptString(""),
            !userExpanded ? Boolean.FALSE : Boolean.TRUE
        );
        preferences.setDefault(
            decryptString(""),
            systemExpandedNodes
        );
        preferences.setDefault(
            decryptString(""),
            userExpandedNodes
        );
    }

    /**
     * Public entry point to store the current expansion state.
     */
    public void refreshExpandedState() {
        saveExpandedState();
    }

    /**
     * super.updateUI runs first for this pane; the popups are not children of any shown component,
     * so they need their own look-and-feel refresh.
     */
    public void updateUI() {
        super.updateUI();
        SwingUtilities.updateComponentTreeUI(toolBar);
        SwingUtilities.updateComponentTreeUI(contextMenu);
    }

    /**
     * Lowers each character by the key character at the same position, taken modulo the key
     * length, and adds 127 to any result at or below zero. E.g. 'b' (98) minus 'a' (97) gives 1;
     * 'a' minus 'b' gives -1, then 126.
     */
    private static String decryptString(String encrypted) {
        char[] chars = encrypted.toCharArray();
        final char[] key = "".toCharArray();
        int len = chars.length;
        int keyLen = key.length;
        for (int i=0; i<len; i++) {
            int temp = ((int)chars[i]) - key[i % keyLen];
            if (temp <= 0) {
                temp += 127;
            }
            chars[i] = (char)(temp);
        }
        return new String(chars);
    }

    /* Accessors its helper classes use. */
    static Action getCollapseAllAction(ProjectController owner) { return owner.collapseAllAction; }
    /**
     * Package-level static accessors let helper classes reach this controller's private fields and
     * methods without widening their visibility; each simply returns or calls the named member of
     * the given controller.
     */
    static Action getCopyAction(ProjectController owner) { return owner.copyAction; }
    static Action getCutAction(ProjectController owner) { return owner.cutAction; }
    static Action getDeleteAction(ProjectController owner) { return owner.deleteAction; }
    static Action getDeleteFolderAction(ProjectController owner) { return owner.deleteFolderAction; }
    static Action getDuplicateAction(ProjectController owner) { return owner.duplicateAction; }
    static Action getEnterAction(ProjectController owner) { return owner.enterAction; }
    static Action getExpandAllAction(ProjectController owner) { return owner.expandAllAction; }
    static Action getExportAction(ProjectController owner) { return owner.exportAction; }
    static Action getFindAction(ProjectController owner) { return owner.findAction; }
    static Action getImportAction(ProjectController owner) { return owner.importAction; }
    static Action getMoveDownAction(ProjectController owner) { return owner.moveDownAction; }
    static Action getMoveUpAction(ProjectController owner) { return owner.moveUpAction; }
    static Action getNewFileAction(ProjectController owner) { return owner.newFileAction; }
    static Action getNewFolderAction(ProjectController owner) { return owner.newFolderAction; }
    static Action getOpenAction(ProjectController owner) { return owner.openAction; }
    static AppContext getOwner(ProjectController owner) { return owner.owner; }
    static Action getPasteAction(ProjectController owner) { return owner.pasteAction; }
    static Action getPreviewAction(ProjectController owner) { return owner.previewAction; }
    static Action getPropertiesAction(ProjectController owner) { return owner.propertiesAction; }
    static Action getRefreshAction(ProjectController owner) { return owner.refreshAction; }
    static Action getRenameAction(ProjectController owner) { return owner.renameAction; }
    static Action getSelectAllAction(ProjectController owner) { return owner.selectAllAction; }
    /**
     * Gives helpers the same Resource mapping as getSelectedNode, including null with no
     * selection.
     */
    static Resource getSelectedItem(ProjectController owner) { return owner.getSelectedNode(); }
    static Action getSortAction(ProjectController owner) { return owner.sortAction; }
    static LeafNode getSystemRoot(ProjectController owner) { return owner.systemRoot; }
    static RefreshingProjectTree getTree(ProjectController owner) { return owner.tree; }
    static LeafNode getUserRoot(ProjectController owner) { return owner.userRoot; }
    static Action getZoomInAction(ProjectController owner) { return owner.zoomInAction; }
    static Action getZoomOutAction(ProjectController owner) { return owner.zoomOutAction; }
    static ProjectNodeModel getTreeModel(ProjectController owner) { return owner.treeModel; }
    /**
     * Lets helpers build full tree paths for nodes they create, using the same layout as the
     * methods here.
     */
    static Object[] prependRootPath(ProjectController owner, Object[] path, LeafNode root) { return owner.prependRootPath(path, root); }
    static TreeItemPopupMenu getContextMenu(ProjectController owner) { return owner.contextMenu; }
    static TreeFolderPopupMenu getToolBar(ProjectController owner) { return owner.toolBar; }
    /**
     * The shared ProjectTreePanel that every resolve* lookup goes through.
     */
    static ProjectTreePanel getHandlerRegistryOf(ProjectController owner) { return owner.getHandlerRegistry(); }
    static void startEditing(ProjectController owner) { owner.startEditingSelected(); }
    static void deleteItem(ProjectController owner) { owner.deleteSelectedItem(); }
    static void deleteFolder(ProjectController owner) { owner.deleteSelectedFolder(); }
    static void openFolder(ProjectController owner) { owner.openSelectedFolder(); }
    static void openFile(ProjectController owner) { owner.openSelectedFile(); }
    static AbstractDirectory includedAncestor(ProjectController owner, Resource node) { return owner.resolveView(node); }
    static AbstractDirectory excludedAncestor(ProjectController owner, Resource node) { return owner.resolveOpen(node); }
    /* The project folder (findTreePath) or favourite folder (findItemPath) that holds a node, or null. */
    static AbstractDirectory findTreePath(ProjectController owner, Resource node) { return owner.resolveCopy(node); }
    static AbstractDirectory findItemPath(ProjectController owner, Resource node) { return owner.resolveEdit(node); }
    /* RemoveNodeAction3 redraws the node it took the favourite mark from: the private removeNode fires nodesChanged for the path. */
    static void setSelectionPath(ProjectController owner, TreePath path) { owner.removeNode(path); }
}
