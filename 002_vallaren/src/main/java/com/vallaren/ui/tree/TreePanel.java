/*
 * Shows two lazily loaded resource trees, one rooted at the registry root and one at the
 * application's secondary target, as the top-level children of a hidden root in a single-selection
 * tree inside a scroll pane. Tree paths here start with treeModel and then the LazyTreeModel that
 * the node belongs to, so paths obtained from a LazyTreeModel are rebased by swapping their own
 * root for those two entries. The constructor builds the models, the tree, the menus and the
 * actions, then binds Enter and restores the expansion that saveExpansionState wrote to the
 * settings. Package actions and menus reach this state and these operations through the static
 * accessors at the end. Operations on the selection (create, delete, rename, save here, open)
 * report failures in message dialogs.
 */
package com.vallaren.ui.tree;

import com.vallaren.cache.StreamUtils;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.ResourceException;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.color.TypedProperties;
import com.vallaren.scroll.ImageLoadException;
import com.vallaren.scroll.ImageView;
import com.vallaren.scroll.ScrollPane;
import com.vallaren.tree.LazyNode;
import com.vallaren.tree.LazyTreeModel;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Vector;

public class TreePanel extends ScrollPane {
    private Action refreshAction;
    private Action importAction;
    private Action exportAction;
    /**
     * Owner window: parent of every dialog, and the source of settings, registry, documents and
     * the page list.
     */
    private MainFrame workspace;
    private Action newFolderAction;
    private Action newFileAction;
    private Action deleteAction;
    private Action copyAction;
    private Action pasteAction;
    private Action cutAction;
    private Action openAction;
    private Action renameAction;
    private ContainerPopupMenu popupMenu;
    /**
     * Top-level model whose hidden root has the two LazyTreeModel nodes as children; it sits at
     * index 0 of every path built in this class.
     */
    private TreeDataModel treeModel;
    private LeafPopupMenu toolBar;
    private NavigatorTree tree;
    /**
     * Lazy model over the application's secondary target; its node appears at index 1 of its
     * paths.
     */
    private LazyTreeModel templateModel;
    private Action importItemAction;
    private Action saveAction;
    private Action enterAction;
    private Action collapseAction;
    private Action expandAction;
    private Action selectAllAction;
    private Action moveAction;
    private Action duplicateAction;
    /**
     * One ErrorDialogReporter shared by both lazy models as their error handler.
     */
    private ErrorDialogReporter modelListener;
    /**
     * Lazy model over the registry root; the LazyTreeModel object itself stands in the tree for
     * its root node.
     */
    private LazyTreeModel projectModel;
    private Action viewAction;
    private Action propertiesAction;
    private Action closeAction;
    private Action openFileAction;
    private Action editAction;
    private Action deleteFileAction;

    /**
     * Enter fires enterAction (an OpenSelectedNodeAction) only while the tree itself has focus.
     * enterAction must already exist, so createActions has to run first. The saved expansion is
     * restored here too, so models and settings must be ready.
     */
    public void bindEnterKey() {
        tree.registerKeyboardAction
                (enterAction, KeyStroke.getKeyStroke
                        (KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
        expandInitialNodes();
    }

    /**
     * Gives each field a new action bound to this panel. The field names do not follow the action
     * classes (newFolderAction holds a LinkAction, enterAction holds an OpenSelectedNodeAction),
     * so check the accessors below to see which object a menu receives.
     */
    public void createActions() {
        newFolderAction = new LinkAction(this);
        pasteAction = new UnlinkAction(this);
        newFileAction = new LinkAppendAction(this);
        deleteAction = new LinkReverseAction(this);
        copyAction = new LinkBothAction(this);
        saveAction = new SelectAllAction(this);
        importItemAction = new DeselectAction(this);
        enterAction = new OpenSelectedNodeAction(this);
        duplicateAction = new StartEditingAction(this);
        renameAction = new AlignAction(this);
        openAction = new DistributeAction(this);
        viewAction = new ConnectAction(this);
        deleteFileAction = new ItemCommitAction(this);
        propertiesAction = new SaveToFolderAction(this);
        editAction = new ItemApplyAction(this);
        exportAction = new NodeRemoveAction(this);
        importAction = new NodeInsertAction(this);
        refreshAction = new NodeCutAction(this);
        openFileAction = new NodeCopyAction(this);
        moveAction = new NodePasteAction(this);
        expandAction = new NodeExportAction(this);
        collapseAction = new NodeImportAction(this);
        selectAllAction = new NodeSortAction(this);
    }

    /**
     * Asks for confirmation, with the folder name appended to the prompt, and deletes the folder
     * only on Yes.
     */
    private void deleteFolderWithConfirm(AbstractDirectory aFolder) {
        int optResult = JOptionPane.showConfirmDialog
                (workspace, new StringBuffer(transformChars("")).append(aFolder.getName()).toString(),
                        transformChars(""), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // With YES_NO_OPTION the Yes button returns 0, the same value as OK_OPTION, so this case
        // matches Yes. No (1) and closing the dialog (-1) fall through and do nothing.
        switch (optResult) {
            case JOptionPane.OK_OPTION: {
                // Each failure kind gets its own error dialog. The tree is not refreshed here, so
                // any update has to come through the model listeners.
                try {
                    aFolder.delete();
                } catch (ResourceException err) {
                    JOptionPane.showMessageDialog
                            (workspace,
                                    transformChars(""),
                                    transformChars(""),
                                    JOptionPane.ERROR_MESSAGE);
                } catch (InvalidPathException err) {
                    JOptionPane.showMessageDialog
                            (workspace,
                                    transformChars(""),
                                    transformChars(""),
                                    JOptionPane.ERROR_MESSAGE);
                } catch (IOException err) {
                    JOptionPane.showMessageDialog
                            (workspace,
                                    transformChars(""), transformChars(""), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Same confirm-then-delete flow as deleteFolderWithConfirm, for a single file, with separate
     * dialogs for path and I/O failures.
     */
    private void deleteFileWithConfirm(AbstractResource aFile) {
        int optResult = JOptionPane.showConfirmDialog
                (workspace, new StringBuffer(transformChars("")).append(aFile.getName()).toString(),
                        transformChars(""), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        switch (optResult) {
            case JOptionPane.OK_OPTION: {
                try {
                    aFile.delete();
                } catch (InvalidPathException err) {
                    JOptionPane.showMessageDialog
                            (workspace,
                                    transformChars(""),
                                    transformChars(""),
                                    JOptionPane.ERROR_MESSAGE);
                } catch (IOException err) {
                    JOptionPane.showMessageDialog
                            (workspace,
                                    transformChars(""), transformChars(""), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Acts only when the selection is a folder whose parent exists and reports isArchive(). A
     * top-level folder with no parent, or any other selection, is silently ignored.
     */
    private void deleteSelectedFolder() {
        Resource aNode = getSelectedNode();
        if (aNode instanceof AbstractDirectory) {
            AbstractDirectory aFolder = (AbstractDirectory) aNode;
            if ((aFolder.getParent() != null) && aFolder.getParent().isArchive()) {
                deleteFolderWithConfirm(aFolder);
            }
        }
    }

    /**
     * File variant: proceeds only when the selection is an AbstractResource whose parent reports
     * isArchive(). Otherwise nothing happens.
     */
    private void deleteSelectedFile() {
        Resource aNode = getSelectedNode();
        if (aNode instanceof AbstractResource) {
            AbstractResource aFile = (AbstractResource) aNode;
            if (aFile.getParent().isArchive()) {
                deleteFileWithConfirm(aFile);
            }
        }
    }

    /**
     * Turns a path from aModel, whose first element is that model's own root, into a path of the
     * whole tree. Example: [root, a, b] (length 3) becomes [treeModel, aModel, a, b] (length 4).
     */
    private Object[] prependPathItem(Object[] aPath, LazyTreeModel aModel) {
        Object[] bPath = new Object[aPath.length + 1];
        // Copies elements 1..length-1 to positions 2 onward. aPath must hold at least one element,
        // because an empty array gives arraycopy a negative length and it throws.
        System.arraycopy(aPath, 1, bPath, 2, aPath.length - 1);
        bPath[0] = treeModel;
        bPath[1] = aModel;
        return bPath;
    }

    /**
     * Does not remove anything. It fires nodesChanged on the parent path for the last node so that
     * listeners redraw that node.
     */
    private void removeTreeNode(TreePath aPath) {
        // A path of one component has no parent to report against, so it is skipped.
        if (aPath.getPathCount() < 2) {
            return;
        }
        // Drops the last component to form the parent path. Example: [treeModel, projectModel, n]
        // gives [treeModel, projectModel], and n's index is looked up under projectModel.
        Object[] anArray = new Object[aPath.getPath().length - 1];
        System.arraycopy(aPath.getPath(), 0, anArray, 0, anArray.length);
        int anIndex = treeModel.getIndexOfChild(anArray[anArray.length - 1], aPath.getLastPathComponent());
        treeModel.fireNodesChanged(anArray, new int[]{anIndex}, new Object[]{aPath.getLastPathComponent()});
    }

    /**
     * Returns the node itself when it is a folder accepted by containsDependency. Otherwise it
     * returns the nearest ancestor that is accepted, or null when none up to the top is.
     */
    private AbstractDirectory findDirectoryAncestor(Resource aNode) {
        if (aNode instanceof AbstractDirectory && getNodeFilter().containsDependency((AbstractDirectory) aNode)) {
            return (AbstractDirectory) aNode;
        }
        AbstractDirectory aFolder = aNode.getParent();
        // Stops either on a match or when getParent() returns null past the top folder, and in
        // that case null is returned.
        while (aFolder != null) {
            if (getNodeFilter().containsDependency(aFolder)) {
                break;
            }
            aFolder = aFolder.getParent();
        }
        return aFolder;
    }

    /**
     * Same upward search as findDirectoryAncestor, with containsImport as the test.
     */
    private AbstractDirectory findPackageAncestor(Resource aNode) {
        if (aNode instanceof AbstractDirectory && getNodeFilter().containsImport((AbstractDirectory) aNode)) {
            return (AbstractDirectory) aNode;
        }
        AbstractDirectory aFolder = aNode.getParent();
        while (aFolder != null) {
            if (getNodeFilter().containsImport(aFolder)) {
                break;
            }
            aFolder = aFolder.getParent();
        }
        return aFolder;
    }

    /**
     * Same upward search as findDirectoryAncestor, with containsLibrary as the test.
     */
    private AbstractDirectory findClassAncestor(Resource aNode) {
        if (aNode instanceof AbstractDirectory && getNodeFilter().containsLibrary((AbstractDirectory) aNode)) {
            return (AbstractDirectory) aNode;
        }
        AbstractDirectory aFolder = aNode.getParent();
        while (aFolder != null) {
            if (getNodeFilter().containsLibrary(aFolder)) {
                break;
            }
            aFolder = aFolder.getParent();
        }
        return aFolder;
    }

    /**
     * Same upward search as findDirectoryAncestor, with containsSource as the test.
     */
    private AbstractDirectory findMemberAncestor(Resource aNode) {
        if (aNode instanceof AbstractDirectory && getNodeFilter().containsSource((AbstractDirectory) aNode)) {
            return (AbstractDirectory) aNode;
        }
        AbstractDirectory aFolder = aNode.getParent();
        while (aFolder != null) {
            if (getNodeFilter().containsSource(aFolder)) {
                break;
            }
            aFolder = aFolder.getParent();
        }
        return aFolder;
    }

    /**
     * Predicates for the four find*Ancestor searches come from the workspace's page list, so their
     * answers follow whatever that TreeFrame holds at call time.
     */
    private TreeFrame getNodeFilter() {
        return workspace.getPageList();
    }

    /**
     * Maps the single selected tree element to its Resource. Returns null with no selection or
     * when the element is of any other type.
     */
    private Resource getSelectedNode() {
        TreePath aPath = tree.getSelectionPath();
        if (aPath == null) {
            return null;
        }
        Object aContainer = aPath.getLastPathComponent();
        if (aContainer instanceof LazyNode) {
            return ((LazyNode) aContainer).getResource();
        }
        if (aContainer instanceof AbstractResource) {
            return ((Resource) aContainer);
        }
        // A model node stands for its root, so the root's resource is returned. The root must be a
        // LazyNode, or the cast throws.
        if (aContainer instanceof LazyTreeModel) {
            return ((LazyNode) ((LazyTreeModel) aContainer).getRoot()).getResource();
        }
        return null;
    }

    /**
     * Reports the tree's focus rather than the scroll pane's, so callers see true while the user
     * works in the tree.
     */
    public boolean hasFocus() {
        return tree.hasFocus();
    }

    public void onShow() {
    }

    /**
     * Reapplies the state stored by saveExpansionState: for each model, a flag for expanding the
     * model node and an array of folder paths to expand under it.
     */
    private void expandInitialNodes() {
        TypedProperties aProperties = workspace.getApp().getSettings();
        ResourceManager aManager = workspace.getApp().getRegistry();
        // The stored values are cast to Boolean and Object[], so a missing or differently typed
        // setting fails here with an exception.
        if ((Boolean) aProperties.getValue(transformChars(""))) {
            TreePath aTarget = new TreePath(new Object[]{treeModel, projectModel});
            tree.expandPath(aTarget);
            Object[] aNames = (Object[]) aProperties.getValue(transformChars(""));
            // Entries that no longer resolve, that are not folders, or that the model cannot place
            // (getPath null) are skipped without error.
            for (int anIndex = 0; anIndex < aNames.length; anIndex++) {
                Resource aNode = aManager.resolvePath((String) aNames[anIndex]);
                if (aNode != null && aNode.isDirectory()) {
                    Object[] aPath = projectModel.getPath(aNode);
                    if (aPath != null) {
                        Object[] anArray = new Object[aPath.length + 1];
                        anArray[0] = treeModel;
                        anArray[1] = projectModel;
                        // Same rebasing as prependPathItem: the model's own root at aPath[0] is
                        // replaced by treeModel and projectModel.
                        System.arraycopy(aPath, 1, anArray, 2, aPath.length - 1);
                        tree.expandPath(new TreePath(anArray));
                    }
                }
            }
        }
        if ((Boolean) aProperties.getValue(transformChars(""))) {
            TreePath aTarget = new TreePath(new Object[]{treeModel, templateModel});
            tree.expandPath(aTarget);
            Object[] aNames = (Object[]) aProperties.getValue(transformChars(""));
            for (int anIndex = 0; anIndex < aNames.length; anIndex++) {
                // Template entries are also resolved through the registry, and then placed in
                // templateModel.
                Resource aNode = aManager.resolvePath((String) aNames[anIndex]);
                if (aNode != null && aNode.isDirectory()) {
                    Object[] aPath = templateModel.getPath(aNode);
                    if (aPath != null) {
                        Object[] anArray = new Object[aPath.length + 1];
                        anArray[0] = treeModel;
                        anArray[1] = templateModel;
                        System.arraycopy(aPath, 1, anArray, 2, aPath.length - 1);
                        tree.expandPath(new TreePath(anArray));
                    }
                }
            }
        }
    }

    /**
     * Requires a selected folder. A non-folder selection fails the cast, and an empty selection
     * makes getSelectionPath() null and throws.
     */
    public void createFolder() {
        AbstractDirectory group = (AbstractDirectory) getSelectedNode();
        // Index 1 of any path below the hidden root is the LazyTreeModel that owns the node, which
        // is needed to compute the new node's path.
        LazyTreeModel model = (LazyTreeModel) tree.getSelectionPath().getPathComponent(1);
        try {
            Object[] aPath = model.getPath(tree.addFolder(group, transformChars("")));
            // Editing starts on the new node at once so the user can type its real name.
            tree.startEditingAtPath(new TreePath(prependPathItem(aPath, model)));
        } catch (InvalidPathException err) {
            JOptionPane.showMessageDialog
                    (workspace,
                            transformChars(""),
                            transformChars(""),
                            JOptionPane.ERROR_MESSAGE);
        } catch (IOException err) {
            JOptionPane.showMessageDialog
                    (workspace, transformChars(""),
                            transformChars(""), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same flow as createFolder but adds a file, and the I/O failure dialog includes the
     * exception's message.
     */
    public void createFile() {
        AbstractDirectory group = (AbstractDirectory) getSelectedNode();
        LazyTreeModel model = (LazyTreeModel) tree.getSelectionPath().getPathComponent(1);
        try {
            Object[] aPath = model.getPath(tree.addFile(group, transformChars("")));
            tree.startEditingAtPath(new TreePath(prependPathItem(aPath, model)));
        } catch (InvalidPathException err) {
            JOptionPane.showMessageDialog
                    (workspace,
                            transformChars(""),
                            transformChars(""),
                            JOptionPane.ERROR_MESSAGE);
        } catch (IOException err) {
            JOptionPane.showMessageDialog
                    (workspace,
                            new StringBuffer(transformChars("")).append(err.getMessage()).toString(),
                            transformChars(""), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Order matters: the lazy models exist before treeModel and the tree are built on them, and
     * createActions must run before bindEnterKey registers enterAction.
     */
    public TreePanel(MainFrame aWorkspace) {
        workspace = aWorkspace;
        this.setDoubleBuffered(false);
        ResourceManager aManager = aWorkspace.getApp().getRegistry();
        projectModel = new LazyTreeModel(aManager.getRoot());
        templateModel = new LazyTreeModel(aWorkspace.getApp().getSecondaryTarget());
        // Each lazy model gets its own relay, which is told which model the events come from.
        projectModel.addTreeModelListener(new TreeModelRelay(this, projectModel));
        templateModel.addTreeModelListener(new TreeModelRelay(this, templateModel));
        modelListener = new ErrorDialogReporter(this);
        projectModel.setErrorHandler(modelListener);
        templateModel.setErrorHandler(modelListener);
        treeModel = new TreeDataModel(this);
        tree = new NavigatorTree(this, treeModel);
        DefaultTreeSelectionModel aModel = new DefaultTreeSelectionModel();
        // Single selection keeps getSelectionPath() unambiguous for every selection-based
        // operation here.
        aModel.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setSelectionModel(aModel);
        // With the root hidden, the two model nodes appear as the top-level entries.
        tree.setRootVisible(false);
        tree.setCellRenderer(new BookmarkTreeRenderer(this, aWorkspace));
        tree.setDoubleBuffered(false);
        tree.addMouseListener(new TreeSelectionMouseAdapter(this));
        this.setViewportView(tree);
        popupMenu = new ContainerPopupMenu(this);
        toolBar = new LeafPopupMenu(this);
        createActions();
        bindEnterKey();
    }

    /**
     * Only resources are sent to the document tabs for loading. Other selections, including none,
     * do nothing.
     */
    private void openSelectedNode() {
        if (getSelectedNode() instanceof AbstractResource) {
            workspace.getDocuments().requestLoad((AbstractResource) getSelectedNode());
        }
    }

    /**
     * Begins in-place renaming of whatever is selected.
     */
    private void startEditingSelected() {
        TreePath aPath = tree.getSelectionPath();
        tree.startEditingAtPath(aPath);

    }

    /**
     * Saves the current document tab as a new file in the selected folder. It needs a selected
     * folder, as createFolder does.
     */
    public void saveToSelectedFolder() {
        AbstractDirectory group = (AbstractDirectory) getSelectedNode();
        LazyTreeModel model = (LazyTreeModel) tree.getSelectionPath().getPathComponent(1);
        EditorTabs linker = workspace.getDocuments();
        int aSelection = linker.getSelectedIndex();
        // -1 means no tab is selected. OutputBuffer tabs are not saved to folders, so both cases
        // return before anything is created.
        if (aSelection == -1 || (linker.getEntryAt(aSelection) instanceof OutputBuffer)) {
            return;
        }
        Resource aLeaf = null;
        try {
            // The new file takes the current document's name, and editing starts so the user can
            // rename it.
            aLeaf = tree.addFile
                    (group, linker.getItem(aSelection).getName());
            Object[] aPath = model.getPath(aLeaf);
            tree.startEditingAtPath(new TreePath(prependPathItem(aPath, model)));
        } catch (InvalidPathException err) {
            JOptionPane.showMessageDialog
                    (workspace,
                            transformChars(""),
                            transformChars(""),
                            JOptionPane.ERROR_MESSAGE);
        } catch (IOException err) {
            JOptionPane.showMessageDialog
                    (workspace,
                            new StringBuffer(transformChars("")).append(err.getMessage()).toString(),
                            transformChars(""), JOptionPane.ERROR_MESSAGE);
        }
        // aLeaf stays null when addFile threw, so a failed creation leaves the tab untouched.
        // Otherwise the tab is pointed at the new file and then saved to it.
        if ((aLeaf != null) && (aLeaf instanceof AbstractResource)) {
            linker.replaceAt(aSelection, (AbstractResource) aLeaf);
            linker.saveEntry(aSelection);
        }
    }

    /**
     * Reads the whole resource into memory, decodes it with the toolkit, and shows it in its own
     * AWT frame titled with the resource name.
     */
    public void showImageWindow(AbstractResource aNode) {
        try {
            byte[] anArray = StreamUtils.readFully(aNode.openInputStream());
            Image anImage = this.getToolkit().createImage(anArray);
            ImageView anImageView = new ImageView(anImage);
            Frame aFrame = new Frame(aNode.getName());
            aFrame.setBackground(Color.lightGray);
            aFrame.add(anImageView);
            // The listener receives both the frame and the view, so a window event can act on them
            // together.
            aFrame.addWindowListener(new FrameDisposeAdapterTwo(aFrame, anImageView));
            aFrame.pack();
            aFrame.show();
        } catch (IOException err) {
            workspace.getDocuments().reportReadError(aNode, err);
        } catch (ImageLoadException err) {
            // The ImageLoadException is reported as a new, empty IOException, so its details do
            // not reach the report.
            workspace.getDocuments().reportReadError(aNode, new IOException());
        }
    }

    /**
     * Records which visible rows are expanded, split by owning model, in the four settings that
     * expandInitialNodes reads back.
     */
    public void saveExpansionState() {
        TypedProperties aProperties = workspace.getApp().getSettings();
        Vector aProjectNames = new Vector();
        Vector aTemplateNames = new Vector();
        int rows = tree.getRowCount();
        boolean isProjectNodesExpanded = false;
        boolean isTemplateNodesExpanded = false;
        for (int x = 0; x < rows; x++) {
            // Only rows currently shown are checked, so an expanded folder under a collapsed
            // parent is not recorded.
            if (tree.isExpanded(x)) {
                Object anItem = tree.getPathForRow(x).getLastPathComponent();
                // Any model node other than projectModel is counted as the template model.
                if (anItem instanceof LazyTreeModel) {
                    if (anItem == projectModel) {
                        isProjectNodesExpanded = true;
                    } else {
                        isTemplateNodesExpanded = true;
                    }
                } else if (anItem instanceof LazyNode) {
                    // Index 1 of the row's path identifies the owning model. Stored values are
                    // resource paths, which expandInitialNodes resolves again through the
                    // registry.
                    if (tree.getPathForRow(x).getPathComponent(1) == projectModel) {
                        aProjectNames.addElement(((LazyNode) anItem).getResource().getPath());
                    } else {
                        aTemplateNames.addElement(((LazyNode) anItem).getResource().getPath());
                    }
                }
            }
        }
        String[] aProjectNodes = new String[aProjectNames.size()];
        aProjectNames.copyInto(aProjectNodes);
        String[] aTemplateNodes = new String[aTemplateNames.size()];
        aTemplateNames.copyInto(aTemplateNodes);
        // The two Booleans and two String arrays match the casts made in expandInitialNodes.
        aProperties.setValue
                (transformChars(""), new Boolean(isProjectNodesExpanded));
        aProperties.setValue
                (transformChars(""), new Boolean(isTemplateNodesExpanded));
        aProperties.setValue
                (transformChars(""), aProjectNodes);
        aProperties.setValue
                (transformChars(""), aTemplateNodes);
    }

    /**
     * Public entry point for persisting the expansion state; it delegates to saveExpansionState.
     */
    public void persistExpansionState() {
        saveExpansionState();
    }

    /**
     * The popup menus are not children of this pane, so a look-and-feel change must be pushed to
     * them explicitly after the pane updates itself.
     */
    public void updateUI() {
        super.updateUI();
        SwingUtilities.updateComponentTreeUI(toolBar);
        SwingUtilities.updateComponentTreeUI(popupMenu);
    }

    // Decodes an encoded string by subtracting the key characters, wrapping at 127.
    private static String transformChars(String anExpression) {
        char[] anArray = anExpression.toCharArray();
        char[] aKey = "".toCharArray();
        int anArrayLength = anArray.length;
        int aKeyLength = aKey.length;
        for (int x = 0; x < anArrayLength; x++) {
            // The key repeats cyclically: character x is paired with key[x % keyLength].
            int aDiff = anArray[x] - aKey[x % aKeyLength];
            // A difference of zero or below wraps by adding 127, so -3 becomes 124 and 0 becomes
            // 127. Positive differences are kept as they are.
            anArray[x] = (char) ((aDiff <= 0) ? 127 + aDiff : aDiff);
        }
        return new String(anArray);
    }

    // Accessors used by the actions and menus of this package.

    static Action getRefreshAction(TreePanel panel) {
        // Returns the NodeCutAction held in refreshAction.
        return panel.refreshAction;
    }

    static Action getImportAction(TreePanel panel) {
        // Returns the NodeInsertAction held in importAction.
        return panel.importAction;
    }

    static Action getExportAction(TreePanel panel) {
        // Returns the NodeRemoveAction held in exportAction.
        return panel.exportAction;
    }

    static Action getNewFolderAction(TreePanel panel) {
        // Returns the LinkAction held in newFolderAction.
        return panel.newFolderAction;
    }

    static Action getNewFileAction(TreePanel panel) {
        // Returns the LinkAppendAction held in newFileAction.
        return panel.newFileAction;
    }

    static Action getDeleteAction(TreePanel panel) {
        // Returns the LinkReverseAction held in deleteAction.
        return panel.deleteAction;
    }

    static Action getCopyAction(TreePanel panel) {
        // Returns the LinkBothAction held in copyAction.
        return panel.copyAction;
    }

    static Action getPasteAction(TreePanel panel) {
        // Returns the UnlinkAction held in pasteAction.
        return panel.pasteAction;
    }

    static Action getOpenAction(TreePanel panel) {
        // Returns the DistributeAction held in openAction.
        return panel.openAction;
    }

    static Action getRenameAction(TreePanel panel) {
        // Returns the AlignAction held in renameAction.
        return panel.renameAction;
    }

    static Action getImportItemAction(TreePanel panel) {
        // Returns the DeselectAction held in importItemAction.
        return panel.importItemAction;
    }

    static Action getSaveAction(TreePanel panel) {
        // Returns the SelectAllAction held in saveAction.
        return panel.saveAction;
    }

    static Action getEnterAction(TreePanel panel) {
        // Returns the OpenSelectedNodeAction that Enter is bound to.
        return panel.enterAction;
    }

    static Action getCollapseAction(TreePanel panel) {
        return panel.collapseAction;
    }

    static Action getExpandAction(TreePanel panel) {
        return panel.expandAction;
    }

    static Action getSelectAllAction(TreePanel panel) {
        return panel.selectAllAction;
    }

    static Action getMoveAction(TreePanel panel) {
        return panel.moveAction;
    }

    static Action getDuplicateAction(TreePanel panel) {
        return panel.duplicateAction;
    }

    // The folder menu's item that saves the current document here (saveToSelectedFolder), and the
    // file menu's item that links a file to its project folder (connect).
    static Action getViewAction(TreePanel panel) {
        // Returns the SaveToFolderAction held in propertiesAction.
        return panel.propertiesAction;
    }

    static Action getPropertiesAction(TreePanel panel) {
        // Returns the ConnectAction held in viewAction.
        return panel.viewAction;
    }

    static Action getCloseAction(TreePanel panel) {
        // Returns the ItemCommitAction held in deleteFileAction.
        return panel.deleteFileAction;
    }

    static Action getOpenFileAction(TreePanel panel) {
        // Returns the NodeCopyAction held in openFileAction.
        return panel.openFileAction;
    }

    static Action getEditAction(TreePanel panel) {
        // Returns the ItemApplyAction held in editAction.
        return panel.editAction;
    }
    static MainFrame getWorkspace(TreePanel panel) {
        return panel.workspace;
    }

    static NavigatorTree getTree(TreePanel panel) {
        return panel.tree;
    }

    static TreeDataModel getTreeModel(TreePanel panel) {
        return panel.treeModel;
    }

    static LazyTreeModel getTemplateModel(TreePanel panel) {
        return panel.templateModel;
    }

    static LazyTreeModel getProjectModel(TreePanel panel) {
        return panel.projectModel;
    }

    static TreeFrame getNodeFilterStatic(TreePanel panel) {
        return panel.getNodeFilter();
    }

    static Resource getSelectedItemStatic(TreePanel panel) {
        // Same mapping as getSelectedNode: null when nothing is selected or the element is of an
        // unknown type.
        return panel.getSelectedNode();
    }

    static void deleteSelectedFolderStatic(TreePanel panel) {
        panel.deleteSelectedFolder();
    }

    static void deleteSelectedFileStatic(TreePanel panel) {
        panel.deleteSelectedFile();
    }

    static void startEditingFromStatic(TreePanel panel) {
        panel.startEditingSelected();
    }

    static void openSelectedItem(TreePanel panel) {
        panel.openSelectedNode();
    }

    static void restoreSelection(TreePanel panel, TreePath path) {
        // Delegates to removeTreeNode, which fires a nodes-changed event for the path's last node.
        // The selection model is not modified.
        panel.removeTreeNode(path);
    }

    static Object[] rebasePath(TreePanel panel, Object[] path, LazyTreeModel model) {
        // Rebases a LazyTreeModel path onto treeModel and the given model, as prependPathItem
        // does.
        return panel.prependPathItem(path, model);
    }

    ContainerPopupMenu getPopupMenu() { return popupMenu; }
    LeafPopupMenu getToolBar() { return toolBar; }
    /**
     * Nearest folder, the node included, that the page list accepts with containsDependency, or
     * null.
     */
    static AbstractDirectory findContainingFolder(TreePanel panel, Resource node) { return panel.findDirectoryAncestor(node); }
    /**
     * Nearest folder accepted with containsImport, or null.
     */
    static AbstractDirectory findSourceFolder(TreePanel panel, Resource node) { return panel.findPackageAncestor(node); }
    /**
     * Nearest folder accepted with containsLibrary, or null.
     */
    static AbstractDirectory findContainingNode(TreePanel panel, Resource node) { return panel.findClassAncestor(node); }
    /**
     * Nearest folder accepted with containsSource, or null.
     */
    static AbstractDirectory findCounterpart(TreePanel panel, com.vallaren.io.fs.Resource node) { return panel.findMemberAncestor(node); }
}
