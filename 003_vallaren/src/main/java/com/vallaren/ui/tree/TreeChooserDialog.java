/*
 * A modal chooser dialog that shows two resource trees side by side under a hidden root and
 * returns the resource the user picks, or null if the dialog is cancelled. The two trees come from
 * the registry root and the fallback install. chooseNode builds both models and the tree, restores
 * the expanded folders saved in the settings store, then blocks in show() until a helper sets
 * result or cancelled. After that it saves the expansion state back and disposes the models. The
 * constructor must run first, because it builds the buttons, actions and error reporter that
 * chooseNode wires in. The tree also lets the user create folders and items and delete nodes.
 * Helper classes reach the private state only through the static accessors at the end, and tree,
 * root and both models are non-null only while chooseNode is running.
 */
package com.vallaren.ui.tree;

import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.tree.ui.FolderNode;
import com.vallaren.tree.ui.ItemTree;
import com.vallaren.tree.ui.LeafNode;
import com.vallaren.ui.LayeredRootPane;
import com.vallaren.ui.ScrollPane;
import com.vallaren.ui.SimpleActionButton;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ResourceException;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.InvalidPathException;
import javax.swing.AbstractButton;
import javax.swing.Action;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.IOException;
import java.util.Vector;

public class TreeChooserDialog extends JDialog
{
    // Filtering modes accepted by chooseNode(String, int)
    public static final int KIND_DEFAULT = 0;
    /**
     * The values are 0 to 3, and KIND_THIRD is 2 while KIND_FOURTH is 3, so chooseNode(String,
     * int) dispatches on these numbers rather than on the order of declaration.
     */
    public static final int KIND_SECOND = 1;
    public static final int KIND_FOURTH = 3;
    public static final int KIND_THIRD = 2;
    private static final boolean debugMode = false;
    /**
     * The action fields below are built once by createActions in the constructor and handed to
     * helpers through the accessors. getRenameAction returns renameAction2, the ImportAction, not
     * renameAction.
     */
    private Action deleteAction;
    private Action editAction;
    private ScrollPane scrollPanel;
    private AppContext owner;
    private ItemTree tree;
    private Action newAction;
    private Action renameAction;
    private Action renameAction2;
    private JButton actionButton;
    /**
     * Set through setCancelled while the modal show() is blocking; when it is true, chooseNode
     * returns null whatever result holds.
     */
    private boolean cancelled;
    private TreeRootPopupMenu popup;

    private ErrorReporter3 modelListener;
    /**
     * Each of the two top-level subtrees appears as path component 1 of every TreePath under the
     * hidden root; several methods test that component to tell the subtrees apart.
     */
    private LeafNode primaryModel, secondaryModel;
    private ResourceNodeFilter filter;
    /**
     * Used both as the tree's model and as path element 0 when full TreePaths are built by hand.
     */
    private ChooserTreeModel root;

    /**
     * Reset to null before each show(); it is only returned when cancelled is false.
     */
    private Resource result;

    /**
     * Called once at the end of the constructor, so the helpers see non-null actions before any
     * tree exists.
     */
    private void createActions()
    {
        newAction = new NewNodeAction(this);
        editAction = new ClearAction(this);
        deleteAction = new SaveAction(this);
        renameAction2 = new ImportAction(this);
    }
    /**
     * Expects a non-null selection path. A folder is offered for deletion only when it has a
     * parent that is a directory, so a top-level folder with no parent is never deleted here. A
     * plain resource needs its parent to be a directory.
     */
    private void deleteSelected()
    {
        TreePath target = tree.getSelectionPath();
        if (target.getLastPathComponent() instanceof FolderNode)
        {
            AbstractDirectory path = ((FolderNode) target.getLastPathComponent()).getDocument();
            if (path.getParent() != null && path.getParent().isDirectory())
            {
                confirmDelete(path);
            }
        }
        else if (target.getLastPathComponent() instanceof AbstractResource)
        {
            AbstractResource path = (AbstractResource) target.getLastPathComponent();
            if (path.getParent().isDirectory())
            {
                confirmDeleteEntry(path);
            }
        }
    }

    /**
     * Only YES_OPTION deletes; NO and a closed prompt (CLOSED_OPTION) fall to default and do
     * nothing. Each failure type is caught and shown in an error box owned by owner, so no
     * exception leaves this method and the tree is left to whatever the model reports.
     */
    private void confirmDelete(AbstractDirectory path)
    {
        int option = JOptionPane.showConfirmDialog(owner,
                new StringBuffer(decodeString(""))
                        .append(path.getName()).toString(),
                decodeString(""),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        switch (option)
        {
            case JOptionPane.YES_OPTION:
                try
                {
                    path.delete();
                }
                catch (ResourceException e)
                {
                    JOptionPane.showMessageDialog(owner,
                            decodeString(""),
                            decodeString(""),
                            JOptionPane.ERROR_MESSAGE);
                }
                catch (InvalidPathException e)
                {
                    JOptionPane.showMessageDialog(owner,
                            decodeString(""),
						decodeString(""),
						JOptionPane.ERROR_MESSAGE);
                }
                catch (IOException e)
                {
                    JOptionPane.showMessageDialog(owner,
                            decodeString(""),
						decodeString(""),
						JOptionPane.ERROR_MESSAGE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same confirm-then-delete flow as confirmDelete, for a non-folder resource; here only
     * InvalidPathException and IOException are caught and reported.
     */
    private void confirmDeleteEntry(AbstractResource path)
    {
        int option = JOptionPane.showConfirmDialog(owner,
                new StringBuffer(decodeString(""))
                        .append(path.getName()).toString(),
                decodeString(""),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        switch (option)
        {
            case JOptionPane.YES_OPTION:
                try
                {
                    path.delete();
                }
                catch (InvalidPathException e)
                {
                    JOptionPane.showMessageDialog(owner,
                            decodeString(""),
                            decodeString(""),
                            JOptionPane.ERROR_MESSAGE);
                }
                catch (IOException e)
                {
                    JOptionPane.showMessageDialog(owner,
                            decodeString(""), decodeString(""),
                            JOptionPane.ERROR_MESSAGE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expects a selection. A folder node yields its directory document, and a resource node is
     * returned as is. Any other node, such as one of the two top-level models, ends in
     * InternalError rather than null.
     */
    private Resource selectedNode()
    {
        Object node = tree.getSelectionPath().getLastPathComponent();
        if (node instanceof FolderNode)
        {
            return ((FolderNode) node).getDocument();
        }
        else if (node instanceof AbstractResource)
        {
            return (AbstractResource) node;
        }
        throw new InternalError(decodeString(""));
    }

    /**
     * The popup must exist before the mouse adapter can use it, since the adapter reaches it
     * through getPopup.
     */
    private void initMouseHandling()
    {
        popup = new TreeRootPopupMenu(this);
        tree.addMouseListener(new TreeSelectionMouseAdapter3(this));
    }

    /**
     * Reads, for each of the two subtrees, a Boolean flag and an Object[] of path strings, as
     * written by saveExpandedState on a previous call. Each path is resolved; entries that do not
     * resolve, are not directories, or are not found under that model are skipped. getPathTo
     * returns a path that starts at the model's own root, and that first element is replaced by
     * root plus the model. For example, childPath [r, a, b] of length 3 becomes fullChildPath
     * [root, primaryModel, a, b] of length 4.
     */
    private void expandInitialPaths()
    {
        ConvertingConfig config = owner.getMainController().getSettingsStore();
        ResourceManager fm = owner.getMainController().getPluginRegistry();
        if (((Boolean) config.getValue(decodeString("")))
                .booleanValue())
        {
            TreePath path = new TreePath(new Object[] {root, primaryModel});
            tree.expandPath(path);
            Object[] expandedList = (Object[]) config.getValue(decodeString(""));
            for (int i = 0; i < expandedList.length; i++)
            {
                Resource node = fm.resolvePath((String) expandedList[i]);
                if (node != null && node.isDirectory())
                {
                    Object[] childPath = primaryModel.getPathTo(node);
                    if (childPath != null)
                    {
                        Object[] fullChildPath = new Object[childPath.length + 1];
                        fullChildPath[0] = root;
                        fullChildPath[1] = primaryModel;
                        System.arraycopy(childPath, 1, fullChildPath, 2, childPath.length - 1);
                        tree.expandPath(new TreePath(fullChildPath));
                    }
                }
            }
        }
        // Same restore as above for the secondary subtree, driven by its own flag and path list.
        if (((Boolean) config.getValue(decodeString("")))
                .booleanValue())
        {
            TreePath path = new TreePath(new Object[] {root, secondaryModel});
            tree.expandPath(path);
            Object[] expandedList = (Object[]) config.getValue(decodeString(""));
            for (int i = 0; i < expandedList.length; i++)
            {
                Resource node = fm.resolvePath((String) expandedList[i]);
                if (node != null && node.isDirectory())
                {
                    Object[] childPath = secondaryModel.getPathTo(node);
                    if (childPath != null)
                    {
                        Object[] fullChildPath = new Object[childPath.length + 1];
                        fullChildPath[0] = root;
                        fullChildPath[1] = secondaryModel;
                        System.arraycopy(childPath, 1, fullChildPath, 2, childPath.length - 1);
                        tree.expandPath(new TreePath(fullChildPath));
                    }
                }
            }
        }
    }

    /**
     * Despite the name, this adds a new folder under the selected folder, or under the primary
     * model's root folder when primaryModel itself is selected, and opens it for editing.
     * Selecting secondaryModel or a non-folder does nothing. getPathTo returns a path from the
     * model root; it is shifted right by one and slot 1 is overwritten with parentModel. For
     * example, [r, a, new] becomes [root, parentModel, a, new], and editing starts at the new
     * node.
     */
    public void renameSelected()
    {
        TreePath target = tree.getSelectionPath();
        Object comp = target.getLastPathComponent();
        AbstractDirectory node;
        if (comp instanceof FolderNode)
        {
            node = ((FolderNode) comp).getDocument();
        }
        else if (comp == primaryModel)
        {
            node = ((FolderNode) primaryModel.getRoot()).getDocument();
        }
        else
        {
            return;
        }

        LeafNode parentModel = (LeafNode) target.getPathComponent(1);

        try
        {
            Object[] newPath = parentModel.getPathTo(tree.addFolder(node,
                    decodeString("")));

            Object[] fullChildPath = new Object[newPath.length + 1];
            System.arraycopy(newPath, 0, fullChildPath, 1, newPath.length);
            fullChildPath[0] = root;
            fullChildPath[1] = parentModel;
            tree.startEditingAtPath(new TreePath(fullChildPath));
        }
        catch (InvalidPathException ne)
        {
            JOptionPane.showMessageDialog(owner,
                    decodeString(""),
                    decodeString(""), JOptionPane.ERROR_MESSAGE);
        }
        catch (IOException ex)
        {
            JOptionPane.showMessageDialog(owner,
                    decodeString(""),
                    decodeString(""),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same selection rules and path splice as renameSelected, but it calls tree.addItem instead of
     * addFolder. An IOException here also shows the exception message in the error box.
     */
    public void addNew()
    {
        TreePath target = tree.getSelectionPath();
        Object comp = target.getLastPathComponent();
        AbstractDirectory node;
        if (comp instanceof FolderNode)
        {
            node = ((FolderNode) comp).getDocument();
        }
        else if (comp == primaryModel)
        {
            node = ((FolderNode) primaryModel.getRoot()).getDocument();
        }
        else
        {
            return;
        }

        LeafNode parentModel = (LeafNode) target.getPathComponent(1);

        try
        {
            Object[] newPath = parentModel.getPathTo(tree.addItem(node,
                    decodeString("")));
            Object[] fullChildPath = new Object[newPath.length + 1];
            System.arraycopy(newPath, 0, fullChildPath, 1, newPath.length);
            fullChildPath[0] = root;
            fullChildPath[1] = parentModel;
            tree.startEditingAtPath(new TreePath(fullChildPath));
        }
        catch (InvalidPathException ne)
        {
            JOptionPane.showMessageDialog(owner,
                    decodeString(""),
                    decodeString(""),
                    JOptionPane.ERROR_MESSAGE);
        }
        catch (IOException ex)
        {
            JOptionPane.showMessageDialog(owner,
                    new StringBuffer(decodeString(""))
                            .append(ex.getMessage()).toString(),
                    decodeString(""),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Modal on owner. Double buffering is switched off on the content pane, the root pane, the
     * scroll panel and later the tree. The action button starts disabled until a selection
     * listener changes it. Closing the window runs the same listener as the cancel button.
     * modelListener is created here because chooseNode attaches it to each new model.
     */
    public TreeChooserDialog(AppContext owner)
    {
        super(owner, true);
        this.owner = owner;
        this.setRootPane(new LayeredRootPane());
        ((JComponent) this.getContentPane()).setDoubleBuffered(false);
        this.getRootPane().setDoubleBuffered(false);
        scrollPanel = new ScrollPane();
        scrollPanel.setDoubleBuffered(false);
        scrollPanel.setBorder(BorderFactory.createEtchedBorder());

        this.getContentPane().setLayout(new BorderLayout());

        ActionListener cancelAction = new HideDialogAction(this);
        renameAction = new ConfirmAction3(this);


        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new FlowLayout());

        actionButton = new SimpleActionButton("");
        mainPanel.add(actionButton);
        actionButton.addActionListener(renameAction);
        actionButton.setEnabled(false);

        JButton cancelButton = new JButton(decodeString(""));
        cancelButton.addActionListener(cancelAction);
        mainPanel.add(cancelButton);


        this.getContentPane().add(scrollPanel, decodeString(""));
        this.getContentPane().add(mainPanel, decodeString(""));
        addWindowListener(new SimpleCloseWindowAdapter(cancelAction));

        modelListener = new ErrorReporter3(this);
        createActions();
    }

    /**
     * Starts in-place editing on the current selection; it relies on the tree's own handling when
     * nothing is selected.
     */
    private void beginEditing()
    {
        TreePath target = tree.getSelectionPath();
        tree.startEditingAtPath(target);
    }

    /**
     * Uses the filter passed to the latest chooseNode call. Folders are tested by their directory
     * document and resources directly. No selection, or a top-level model row, gives false.
     */
    private boolean isSelectionAccepted()
    {
        TreePath path = tree.getSelectionPath();
        // nothing is selected
        if (path == null)
        {
            return false;
        }
        else if (path.getLastPathComponent() instanceof FolderNode)
        {
            return filter.accept(((FolderNode) path.getLastPathComponent()).getDocument());
        }
        else if (path.getLastPathComponent() instanceof AbstractResource)
        {
            return filter.accept((AbstractResource) path.getLastPathComponent());
        }
        return false;
    }

    /**
     * Maps a KIND_ constant to a filter and delegates. Any other value throws
     * IllegalArgumentException before any UI is built.
     */
    public Resource chooseNode(String title, int filteringMode)
    {
        switch (filteringMode)
        {
            case KIND_DEFAULT:
                return chooseNode(title, new AcceptAnyNodeFilter());
            case KIND_SECOND:
                return chooseNode(title, new DirectoryFilter());
            case KIND_THIRD:
                return chooseNode(title, new PlainDirectoryFilter());
            case KIND_FOURTH:
                return chooseNode(title, new NonDataNodeFilter3());
            default:
                throw new IllegalArgumentException(decodeString(""));
        }
    }

    /**
     * Builds a fresh pair of models and a fresh tree on every call, so no tree state carries over
     * except what the settings store holds. The icon set is loaded before the tree is shown and
     * reset after it closes. Because the dialog is modal, super.show() blocks until a helper hides
     * it. Only then are the expansion state saved and the models disposed.
     */
    public Resource chooseNode(String title, ResourceNodeFilter filter)
    {
        this.filter = filter;
        ResourceManager fm = owner.getMainController().getPluginRegistry();
        primaryModel = new ChooserRootNode(this, fm.getRoot());
        secondaryModel = new ChooserRootNode(this, owner.getMainController().getFallbackInstall());
        primaryModel.addTreeModelListener(new ChooserModelForwarder(this, primaryModel));
        secondaryModel.addTreeModelListener(new ChooserModelForwarder(this, secondaryModel));

        primaryModel.setErrorReporter(modelListener);
        secondaryModel.setErrorReporter(modelListener);

        // The models must exist before ChooserTreeModel is built, since it reads them from this
        // dialog.
        root = new ChooserTreeModel(this);

        tree = new ItemTree(root);
        DefaultTreeSelectionModel dtsm = new DefaultTreeSelectionModel();
        dtsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setSelectionModel(dtsm);

        tree.setRootVisible(false);  // hide the root

        tree.setCellRenderer(new ItemTreeCellRenderer(this, owner));
        tree.setDoubleBuffered(false);
        // for tracking selection changes
        tree.addTreeSelectionListener(new ButtonEnableListener(this));
        owner.getIconSet().load();
        // Must run after the tree has its model and before show(), so the restored expansion is
        // visible on open.
        expandInitialPaths();
        initMouseHandling();

        scrollPanel.setView(tree);
        this.setTitle(title);
        this.pack();

        // Center on the screen
        Dimension screenSize = getToolkit().getScreenSize();
        // The dialog takes three fifths of each screen dimension and is centred. On a 1920x1080
        // screen this gives a 1152x648 dialog at x=384, y=216. Integer division drops any
        // remainder.
        Dimension dlgSize = new Dimension(screenSize.width * 3 / 5, screenSize.height * 3 / 5);
        setBounds((screenSize.width - dlgSize.width) / 2,
                (screenSize.height - dlgSize.height) / 2,
                dlgSize.width, dlgSize.height);

        result = null;
        cancelled = false;
        super.show();
        // Runs while tree and both models are still set; it must precede dispose and the nulling
        // below, which it depends on.
        saveExpandedState();
        owner.getIconSet().reset();

        primaryModel.dispose();
        primaryModel = null;
        secondaryModel.dispose();
        secondaryModel = null;
        tree = null;
        root = null;
        scrollPanel.setView((Component) null);
        if (cancelled)
        {
            return null;
        }
        return result;
    }

    /**
     * Walks only the rows that are currently visible. An expanded model row sets that model's
     * flag. An expanded folder row records its document path in the list of the subtree named by
     * path component 1. Both flags and both path arrays are written back, so collapsed or
     * never-shown folders are dropped from the saved state.
     */
    private void saveExpandedState()
    {
        ConvertingConfig config = owner.getMainController().getSettingsStore();
        Vector localExp = new Vector();
        Vector globalExp = new Vector();
        int count = tree.getRowCount();
        boolean localExpanded = false;
        boolean globalExpanded = false;
        for (int i = 0; i < count; i++)
        {
            if (tree.isExpanded(i))
            {
                Object lastNode = tree.getPathForRow(i).getLastPathComponent();
                if (lastNode instanceof LeafNode)
                {
                    if (lastNode == primaryModel)
                    {
                        localExpanded = true;
                    }
                    else
                    {
                        globalExpanded = true;
                    }
                }
                else if (lastNode instanceof FolderNode)
                {
                    if (tree.getPathForRow(i).getPathComponent(1) == primaryModel)
                    {
                        localExp.addElement(((FolderNode) lastNode).getDocument().getPath());
                    }
                    else
                    {
                        globalExp.addElement(((FolderNode) lastNode).getDocument().getPath());
                    }
                }
            }
        }
        String[] localNames = new String[localExp.size()];
        localExp.copyInto(localNames);
        String[] globalNames = new String[globalExp.size()];
        globalExp.copyInto(globalNames);
        config.setDefault(decodeString(""), new Boolean(localExpanded));
        config.setDefault(decodeString(""), new Boolean(globalExpanded));
        config.setDefault(decodeString(""), localNames);
        config.setDefault(decodeString(""), globalNames);
    }

    /**
     * Subtracts the key characters cyclically from the input characters. Any result that is zero
     * or below is wrapped by adding 0x7F, and the string is rebuilt from the changed array.
     */
    private static String decodeString(String src)
    {
        int i, j, k;

        char[] s = src.toCharArray();
        final char[] key = "".toCharArray();

        for (i = 0, j = s.length, k = key.length; i < j; i++)
        {
            final int x = s[i] - key[i % k];
            s[i] = (char) (x > 0 ? x : 0x7F + x);
        }
        return new String(s);
    }


    /* Accessors its helper classes use. */
    static JButton getActionButton(TreeChooserDialog owner) { return owner.actionButton; }
    static Action getDeleteAction(TreeChooserDialog owner) { return owner.deleteAction; }
    static Action getEditAction(TreeChooserDialog owner) { return owner.editAction; }
    static ResourceNodeFilter getFilter(TreeChooserDialog owner) { return owner.filter; }
    static Action getNewAction(TreeChooserDialog owner) { return owner.newAction; }
    static TreeRootPopupMenu getPopup(TreeChooserDialog owner) { return owner.popup; }
    static Action getRenameAction(TreeChooserDialog owner) { return owner.renameAction2; }
    static ChooserTreeModel getRoot(TreeChooserDialog owner) { return owner.root; }
    static ItemTree getTree(TreeChooserDialog owner) { return owner.tree; }
    static void setCancelled(TreeChooserDialog owner, boolean value) { owner.cancelled = value; }
    static LeafNode getPrimaryModel(TreeChooserDialog owner) { return owner.primaryModel; }
    static LeafNode getSecondaryModel(TreeChooserDialog owner) { return owner.secondaryModel; }
    static AppContext getOwner(TreeChooserDialog dialog) { return dialog.owner; }
    /* The names its callers use for chooseNode(title, filteringMode). */
    static boolean isSelectionAccepted(TreeChooserDialog owner) { return owner.isSelectionAccepted(); }
    static void beginEditing(TreeChooserDialog owner) { owner.beginEditing(); }
    static void deleteSelected(TreeChooserDialog owner) { owner.deleteSelected(); }
    static Resource getSelectedNode(TreeChooserDialog owner) { return owner.selectedNode(); }
    /**
     * Sets the value chooseNode returns, provided cancelled stays false.
     */
    static void setResult(TreeChooserDialog owner, Resource node) { owner.result = node; }
}
