/*
 * Shows a modal picker that lets the user choose one resource from two filtered, lazily loaded
 * trees placed under one hidden composite root, and also create, rename and delete entries in
 * them. showPicker turns a mode number into a NodeFilter and calls showPickerWithFilter. That
 * method builds both models, the tree and its listeners, and restores expansion from the
 * application settings. It then blocks in show() until the dialog closes, writes the expansion
 * back and drops the models and tree made for that call. The package-level static accessors give
 * the helper actions and listeners, each built with this window, access to its private fields.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.ResourceException;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.color.TypedProperties;
import com.vallaren.scroll.CustomRootPane;
import com.vallaren.scroll.ScrollPane;
import com.vallaren.tree.LazyNode;
import com.vallaren.tree.LazyTreeModel;
import com.vallaren.tree.ResourceTree;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.IOException;
import java.util.Vector;

public class ApplicationWindow extends JDialog {
    private MainFrame owner;
    /**
     * Set by the helper classes through setCancelled; when true at the end of
     * showPickerWithFilter, the picker returns null whatever result holds.
     */
    private boolean cancelled;
    private static final boolean debug = false;
    
    private Action plainTreeAction;
    /**
     * Hidden top of the tree; every tree path built here starts with it, followed by one of the
     * two LazyTreeModels.
     */
    private CompositeTreeModel rootNode;
    private ResourceTree tree;
    /**
     * Decides which resources may be chosen; replaced on each showPickerWithFilter call and
     * consulted by isSelectionAllowed.
     */
    private NodeFilter filter;
    /**
     * Model for the application's secondary target; it exists only while a picker call runs and is
     * null otherwise.
     */
    private LazyTreeModel secondaryModel;
    private Action listTreeAction;
    private Action setTreeAction;
    private Action okAction;
    private RootPopupMenu popupHandler;
    private Action runAction;
    private ApplicationWindowErrorReporter nodeListener;
    /**
     * Model for the registry root; it exists only while a picker call runs and is null otherwise.
     */
    private LazyTreeModel primaryModel;
    private ScrollPane treePanel;
    /**
     * The values do not follow declaration order: MODE_SET is 2 and MODE_TREE is 3, and showPicker
     * matches on the bare numbers.
     */
    public static final int MODE_PLAIN = 0;
    public static final int MODE_LIST = 1;
    public static final int MODE_TREE = 3;
    public static final int MODE_SET = 2;
    /**
     * The chosen resource, set through setResult; it is cleared to null at the start of each
     * picker call.
     */
    private Resource result;

    static boolean isDebug() {
	return debug;
    }

    /**
     * Static accessors like this one take the instance explicitly, so the helper classes in this
     * package can read or change private state without public getters.
     */
    static boolean isCancelled(ApplicationWindow _instance) {
	return _instance.cancelled;
    }

    static Action getConfirmAction(ApplicationWindow _instance) {
	return _instance.okAction;
    }

    static CompositeTreeModel getRootNode(ApplicationWindow _instance) {
	return _instance.rootNode;
    }

    static NodeFilter getFilter(ApplicationWindow _instance) {
	return _instance.filter;
    }

    static LazyTreeModel getPrimaryModel(ApplicationWindow _instance) {
	return _instance.primaryModel;
    }

    static LazyTreeModel getSecondaryModel(ApplicationWindow _instance) {
	return _instance.secondaryModel;
    }

    static Action getExpandAction(ApplicationWindow _instance) {
	return _instance.plainTreeAction;
    }

    static Action getCollapseAction(ApplicationWindow _instance) {
	return _instance.listTreeAction;
    }

    static Action getRenameAction(ApplicationWindow _instance) {
	return _instance.runAction;
    }

    static Action getAddAction(ApplicationWindow _instance) {
	return _instance.setTreeAction;
    }

    static ResourceTree getTree(ApplicationWindow _instance) {
	return _instance.tree;
    }

    static void setCancelled(ApplicationWindow _instance, boolean cancelled) {
	_instance.cancelled = cancelled;
    }

    static MainFrame getOwner(ApplicationWindow _instance) {
	return _instance.owner;
    }

    /**
     * Delegates to the private check, so helpers can ask whether the current selection passes the
     * filter.
     */
    static boolean isSelectionAllowedFor(ApplicationWindow _instance) {
	return _instance.isSelectionAllowed();
    }

    static Resource getSelectedItemFor(ApplicationWindow _instance) {
	return _instance.getSelectedItem();
    }

    static Resource getResult(ApplicationWindow _instance) {
	return _instance.result;
    }

    static void setResult(ApplicationWindow _instance, Resource result) {
	_instance.result = result;
    }

    static void deleteSelectedFor(ApplicationWindow _instance) {
	_instance.deleteSelected();
    }

    static void renameSelectedFor(ApplicationWindow _instance) {
	_instance.startEditing();
    }

    static RootPopupMenu getPopupHandler(ApplicationWindow _instance) {
	return _instance.popupHandler;
    }

    /**
     * Called last in the constructor; each action receives this window and reaches its state only
     * through the static accessors.
     */
    private void initActions() {
	this.plainTreeAction = new ApplyChangesAction(this);
	this.listTreeAction = new ResetChangesAction(this);
	this.setTreeAction = new ClearStateAction(this);
	this.runAction = new RenameSelectedAction(this);
    }

    /**
     * Deletes only entries whose parent reports isArchive; other selections, and tree nodes of any
     * other type, are ignored. A selection must exist, because the path is used without a null
     * check.
     */
    private void deleteSelected() {
	AbstractDirectory resource;

	TreePath path;
	path = tree.getSelectionPath();
	// Lazy nodes wrap a directory, and a null parent is tested before isArchive. Plain resources
	// are checked without that test.
	if (path.getLastPathComponent() instanceof LazyNode) {
	    resource =
		    ((LazyNode) path.getLastPathComponent()).
		            getResource();
	    if (resource.getParent() != null &&
	        resource.getParent().isArchive())
		confirmDeleteItem(resource);
	} else if (path.getLastPathComponent() instanceof AbstractResource) {
	    AbstractResource folder = (AbstractResource) path.getLastPathComponent();
	    if (folder.getParent().isArchive())
		confirmDeleteFolder(folder);
	}
    }

    /**
     * Asks the user first; any answer other than YES, including closing the box, leaves the
     * resource untouched.
     */
    private void confirmDeleteItem(AbstractDirectory resource) {
	switch (JOptionPane.showConfirmDialog
	        (this.owner,
	         new StringBuffer
	                 (decodeText("")).
	        append(resource.getName()).toString(),
	         decodeText(""),
	         JOptionPane.YES_NO_OPTION,
	         JOptionPane.QUESTION_MESSAGE)) {
	default:
	    return;
	case JOptionPane.YES_OPTION:
	    // Each failure type gets its own error box, and nothing is rethrown, so the caller never
	    // sees the exception.
	    try {
		resource.delete();
	    } catch (ResourceException ex) {
		JOptionPane.showMessageDialog
		        (this.owner,
		         decodeText(""),
		         decodeText(""),
		         JOptionPane.ERROR_MESSAGE);
	    } catch (InvalidPathException ex) {
		JOptionPane.showMessageDialog
		        (this.owner,
		         decodeText(""),
		         decodeText(""),
		         JOptionPane.ERROR_MESSAGE);
	    } catch (IOException ex) {
		JOptionPane.showMessageDialog
		        (this.owner,
		         decodeText(""),
		         decodeText(""),
		         JOptionPane.ERROR_MESSAGE);
	    }
	    break;
	}
    }

    /**
     * Same flow as confirmDeleteItem, but the delete here is caught only for InvalidPathException
     * and IOException.
     */
    private void confirmDeleteFolder(AbstractResource resource) {
	switch (JOptionPane.showConfirmDialog
	        (this.owner,
	         new StringBuffer
	                 (decodeText("")).
	        append(resource.getName()).toString(),
	         decodeText(""),
	         JOptionPane.YES_NO_OPTION,
	         JOptionPane.QUESTION_MESSAGE)) {
	default:
	    return;
	case JOptionPane.YES_OPTION:
	    try {
		resource.delete();
	    } catch (InvalidPathException ex) {
		JOptionPane.showMessageDialog
		        (this.owner,
		         decodeText(""),
		         decodeText(""),
		         JOptionPane.ERROR_MESSAGE);
	    } catch (IOException ex) {
		JOptionPane.showMessageDialog
		        (this.owner,
		         decodeText(""),
		         decodeText(""),
		         JOptionPane.ERROR_MESSAGE);
	    }
	    break;
	}
    }

    /**
     * Maps the selected tree node to a Resource: a lazy node yields its wrapped directory and a
     * plain resource is returned as is. Any other node type ends in InternalError, so callers
     * should check isSelectionAllowed first.
     */
    private Resource getSelectedItem() {
	Object lastPathComponent;

	lastPathComponent =
		this.tree.
		        getSelectionPath().getLastPathComponent();
	if (lastPathComponent instanceof LazyNode)
	    return ((LazyNode) lastPathComponent).getResource();
	if (lastPathComponent instanceof AbstractResource)
	    return (AbstractResource) lastPathComponent;
	throw new InternalError(decodeText(""));
    }

    /**
     * The popup handler must exist before the mouse adapter can use it, which is why it is created
     * first. This runs after the tree is built on each picker call.
     */
    private void initMouseHandler() {
	this.popupHandler = new RootPopupMenu(this);
	this.tree.
	        addMouseListener(new TreePopupMouseAdapter(this));
    }

    /**
     * Re-expands the nodes recorded by saveExpandedState, first for the primary model and then for
     * the secondary one. Each half runs only when its Boolean setting is true, and the model node
     * itself is expanded before its saved children.
     */
    private void expandSavedNodes() {
	TypedProperties properties;

	properties = this.owner.getApp().getSettings();
	ResourceManager treeManager;

	treeManager = this.owner.getApp().getRegistry();
	if ((Boolean) properties.
	        getValue(decodeText(""))) {
	    TreePath treePath;

	    treePath =
		    new TreePath
		            (new Object[]
                        {this.rootNode, this.primaryModel});
	    this.tree.expandPath(treePath);
	    Object[] savedPaths;

	    savedPaths =
		    (Object[])
			    properties.
			            getValue(decodeText
			                    (""));
	    for (int i = 0; i < savedPaths.length; i++) {
		// Saved entries are path strings; ones that no longer resolve, or that resolve to
		// something other than a directory, are skipped without error.
		Resource treeNode = treeManager.resolvePath((String) savedPaths[i]);
		if (treeNode != null && treeNode.isDirectory()) {
		    Object[] array;

		    // A null path means the directory is not reachable in this filtered model, so it is
		    // not expanded.
		    array = this.primaryModel.getPath(treeNode);
		    if (array != null) {
			Object[] fullPath;

			// the model's own root is replaced by the composite root and the model node
			fullPath = new Object[array.length + 1];
			fullPath[0] = this.rootNode;
			fullPath[1] = this.primaryModel;
			// For example, a model path [root, a, b] of length 3 becomes [rootNode, primaryModel,
			// a, b] of length 4, with element 0 of the model path dropped.
			System.arraycopy(array, 1, fullPath, 2,
			                 array.length - 1);
			treePath = new TreePath(fullPath);
			this.tree.expandPath(treePath);
		    }
		}
	    }
	}
	// When the secondary flag is false, the method returns here and the saved secondary paths are
	// not read.
	if ((Boolean) properties.
	        getValue(decodeText("")))
	    ;
	else
	    return;
	TreePath treePath;
	treePath =
		new TreePath
		        (new Object[]
                    {this.rootNode, this.secondaryModel});
	this.tree.expandPath(treePath);
	Object[] savedPaths;
	savedPaths =
		(Object[]) properties.
		        getValue(decodeText
		                ("")
		                );
	for (int i = 0; i < savedPaths.length; i++) {
	    Resource treeNode = treeManager.resolvePath((String) savedPaths[i]);
	    if (treeNode != null && treeNode.isDirectory()) {
		Object[] array;
		array = this.secondaryModel.getPath(treeNode);
		if (array != null) {
		    Object[] fullPath;
		    fullPath = new Object[array.length + 1];
		    fullPath[0] = this.rootNode;
		    fullPath[1] = this.secondaryModel;
		    System.arraycopy(array, 1, fullPath, 2,
				     array.length - 1);
		    treePath = new TreePath(fullPath);
		    this.tree.expandPath(treePath);
		}
	    }
	}
    }

    /**
     * Creates a new folder inside the selected directory and opens the tree editor on it, so the
     * user can type its name. Selecting the primary model node itself targets that model's root
     * directory; any other node that is not a lazy node does nothing.
     */
    public void beginEditName() {
	TreePath path;

	path = this.tree.getSelectionPath();
	Object last = path.getLastPathComponent();

	AbstractDirectory rsc;
	if (last instanceof LazyNode)
	    rsc = ((LazyNode) last).getResource();
	else if (last == this.primaryModel)
	    rsc =
		    ((LazyNode) this.primaryModel.getRoot()).
		            getResource();
	else
	    return;

	// Element 1 of every path below the hidden root is the model the selection belongs to, so the
	// new folder's path is looked up in that same model.
	LazyTreeModel master = (LazyTreeModel) path.getPathComponent(1);
	Resource treeNode;
	try {
	    Object[] opath;
	    treeNode =
		    this.tree.
		            addFolder(rsc, decodeText(""));
	    opath = master.getPath(treeNode);

	    // shift the model path by one and put the composite root and the model in front
	    Object[] content = new Object[opath.length + 1];

	    // For example, opath [root, dir, new] of length 3 gives content of length 4. The copy
	    // places opath[0] at content[1], which the next two assignments replace with rootNode and
	    // the model.
	    System.arraycopy(opath, 0, content, 1, opath.length);
	    content[0] = this.rootNode;
	    content[1] = master;

	    path = new TreePath(content);

	    // Editing must start on the path of the new node, not on the old selection, so the name
	    // the user types applies to the item just added.
	    this.tree.startEditingAtPath(path);
	} catch (InvalidPathException ex) {
	    JOptionPane.showMessageDialog
		    (this.owner,
		     decodeText(""),
		     decodeText(""),
		     JOptionPane.ERROR_MESSAGE);
	} catch (IOException ex) {
	    JOptionPane.showMessageDialog
		    (this.owner,
		     decodeText(""),
		     decodeText(""),
		     JOptionPane.ERROR_MESSAGE);
	}
    }

    /**
     * Same flow as beginEditName but adds a file instead of a folder, and the IOException message
     * shown to the user includes the exception text.
     */
    public void beginEditValue() {
	TreePath path;
	path = this.tree.getSelectionPath();

	Object last = path.getLastPathComponent();
	AbstractDirectory rsc;
	if (last instanceof LazyNode)
	    rsc = ((LazyNode) last).getResource();
	else if (last == this.primaryModel)
	    rsc =
		    ((LazyNode) this.primaryModel.getRoot()).
		            getResource();
	else
	    return;

	LazyTreeModel master = (LazyTreeModel) path.getPathComponent(1);
	Resource treeNode;
	try {
	    Object[] opath;
	    treeNode =
		    this.tree.addFile
		            (rsc, decodeText(""));
	    opath = master.getPath(treeNode);

	    Object[] content = new Object[opath.length + 1];

	    System.arraycopy(opath, 0, content, 1, opath.length);
	    content[0] = this.rootNode;
	    content[1] = master;

	    path = new TreePath(content);

	    this.tree.startEditingAtPath(path);
	} catch (InvalidPathException ex) {
	    JOptionPane.showMessageDialog
		    (this.owner,
		     decodeText(""),
		     decodeText(""),
		     JOptionPane.ERROR_MESSAGE);
	} catch (IOException ex) {
	    JOptionPane.showMessageDialog
		    (this.owner,
		     new StringBuffer
		             (decodeText("")).
		            append(ex.getMessage()).toString(),
		     decodeText(""),
		     JOptionPane.ERROR_MESSAGE);
	}
    }

    /**
     * Builds the dialog frame once: a modal dialog owned by the main frame, a scroll pane for the
     * tree and a button row. The tree itself is created later, on every picker call. Double
     * buffering is turned off on each pane here, and again on the tree in showPickerWithFilter.
     */
    public ApplicationWindow(MainFrame owner) {
	super(owner, true);
	this.owner = owner;
	setRootPane(new CustomRootPane());
	((JComponent) this.getContentPane()).setDoubleBuffered(false);
	this.getRootPane().setDoubleBuffered(false);
	this.treePanel = new ScrollPane();
	this.treePanel.setDoubleBuffered(false);
	this.treePanel.
	        setBorder(BorderFactory.createEtchedBorder());
	this.getContentPane().setLayout(new BorderLayout());
	CloseDialogAction cancelAction = new CloseDialogAction(this);
	this.okAction = new CloseWindowAction(this);
	// Starts disabled so confirming is impossible until something enables it, such as the
	// selection listener added per picker call.
	this.okAction.setEnabled(false);
	JButton closeButton;
	JButton cancelButton;
	Container buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout());
	closeButton = new JButton("");
	buttonPanel.add(closeButton);
	closeButton.addActionListener(this.okAction);
	cancelButton = new JButton(decodeText(""));
	cancelButton.addActionListener(cancelAction);
	buttonPanel.add(cancelButton);
	this.getContentPane().
	        add(this.treePanel, decodeText(""));
	this.getContentPane().
	        add(buttonPanel, decodeText(""));
	// Closing the window by its frame control runs the same action as the cancel button.
	this.addWindowListener(new WindowCloseHandler(cancelAction));
	this.nodeListener = new ApplicationWindowErrorReporter(this);
	// Runs after nodeListener is set, though the actions receive only this window.
	initActions();
    }

    /**
     * Reuses the current selection path; no selection check is made here.
     */
    private void startEditing() {
	TreePath path;
	path = this.tree.getSelectionPath();
	this.tree.startEditingAtPath(path);
    }

    /**
     * Returns false when nothing is selected or when the selected node is a model node rather than
     * a resource, so the model nodes under the hidden root can never be chosen.
     */
    private boolean isSelectionAllowed() {
	TreePath treePath;
	treePath = this.tree.getSelectionPath();
	if (treePath != null) {
	    Object node;
	    node = treePath.getLastPathComponent();
	    if (node instanceof LazyNode)
		return this.filter.accepts(((LazyNode) node).getResource());
	    if (node instanceof AbstractResource)
		return this.filter.accepts((AbstractResource) node);
	    return false;
	}
	return false;
    }

    /**
     * Each mode number picks a fresh filter; any value outside 0 to 3 throws
     * IllegalArgumentException before any dialog is built.
     */
    public Resource showPicker(String title, int mode) {
	switch (mode) {
	default:
	    throw new IllegalArgumentException(decodeText(""));
	case 3:
	    return showPickerWithFilter(title, new NonDataNodeFilter());
	case 2:
	    return showPickerWithFilter(title, new NonSpecialNodeFilter());
	case 1:
	    return showPickerWithFilter(title, new AllNodesFilter());
	case 0:
	    return showPickerWithFilter(title, new AcceptAllFilter());
	}
    }

    /**
     * New models, root and tree are built on every call and released after the modal show returns,
     * so nothing from one call leaks into the next.
     */
    public Resource showPickerWithFilter(String title, NodeFilter filter) {
	this.filter = filter;
	ResourceManager treeManager = this.owner.getApp().getRegistry();
	this.primaryModel = new FilteredTreeModel(this, treeManager.getRoot());

	this.secondaryModel =
		new FilteredTreeModel(this, this.owner.getApp().getSecondaryTarget());
	// Both models get their own forwarder, so changes in either one reach the composite tree.
	this.primaryModel.
	        addTreeModelListener(new TreeModelForwarder(this,
		                                                     this.primaryModel));
	this.secondaryModel.
	        addTreeModelListener(new TreeModelForwarder(this,
		                                                     this.secondaryModel));
	this.primaryModel.setErrorHandler(this.nodeListener);
	this.secondaryModel.setErrorHandler(this.nodeListener);
	this.rootNode = new CompositeTreeModel(this);
	this.tree = new ResourceTree(this.rootNode);
	this.tree.
	        addTreeSelectionListener(new TreeSelectionEnabler(this));
	DefaultTreeSelectionModel dtsm
		= new DefaultTreeSelectionModel();
	dtsm.setSelectionMode
		(TreeSelectionModel.SINGLE_TREE_SELECTION);
	this.tree.setSelectionModel(dtsm);
	// The hidden composite root means the two model nodes appear as the top-level rows.
	this.tree.setRootVisible(false);
	this.tree.setCellRenderer
		(new SnippetTreeRenderer(this,
		                         this.owner));
	this.tree.setDoubleBuffered(false);
	// The main frame's tree saves its own expansion state before this dialog opens and restores it
	// through onShow after the dialog closes.
	this.owner.getTree().saveExpansionState();
	expandSavedNodes();
	initMouseHandler();
	this.treePanel.setViewportView(this.tree);
	this.setTitle(title);
	this.pack();
	Dimension screen = this.getToolkit().getScreenSize();
	// The dialog takes 3/5 of the screen in each direction and is centred. On a 1920 by 1080
	// screen it is 1152 by 648 at (384, 216). Integer division drops any remainder.
	Dimension dialog
		= new Dimension(screen.width * 3 / 5, screen.height * 3 / 5);
	this.setBounds((screen.width - dialog.width) / 2,
		       (screen.height - dialog.height) / 2,
		       dialog.width, dialog.height);
	// Resetting here keeps a result or cancel flag from an earlier call from being returned.
	this.result = null;
	this.cancelled = false;
	// modal: returns once the dialog is closed
	super.show();
	// Must run before the models are set to null, because it tells the two models apart by
	// comparing them with primaryModel.
	saveExpandedState();
	this.owner.getTree().onShow();
	this.primaryModel.reload();
	this.primaryModel = null;
	this.secondaryModel.reload();
	this.secondaryModel = null;
	this.tree = null;
	this.rootNode = null;
	// Detaches the tree from the scroll pane so the dialog no longer holds the tree after the
	// call.
	this.treePanel.setViewportView((Component) null);
	if (this.cancelled)
	    return null;
	return this.result;
    }

    /**
     * Walks every visible row and records expanded nodes, splitting them by the model found at
     * path element 1. Four settings are written: a flag for each model node's own expansion and an
     * array of directory paths for each model. expandSavedNodes reads them back on the next call.
     */
    private void saveExpandedState() {
	TypedProperties properties;
	properties = this.owner.getApp().getSettings();
	Vector<String> primary = new Vector();
	Vector<String> secondary = new Vector();
	boolean expandPri, expandSec;
	String[] savePri, saveSec;
	int rowCount;
	rowCount = this.tree.getRowCount();
	expandPri = expandSec = false;
	for (int i = 0; i < rowCount; i++) {
	    if (this.tree.isExpanded(i)) {
		Object rawObject;
		rawObject = this.tree.getPathForRow(i).
		        getLastPathComponent();
		// A model node that is not the primary model is counted as the secondary model, because
		// only two models sit under the root.
		if (rawObject instanceof LazyTreeModel) {
		    if (rawObject == this.primaryModel)
			expandPri = true;
		    else
			expandSec = true;
		} else if (rawObject instanceof LazyNode) {
		    if (this.tree.getPathForRow(i)
		            .getPathComponent(1) == this.primaryModel)
			primary.addElement(((LazyNode) rawObject).
			                           getResource().
			                           getPath());
		    else
			secondary.addElement(((LazyNode) rawObject).
				                     getResource().
				                     getPath());
		}
	    }
	}
	savePri = new String[primary.size()];
	primary.copyInto(savePri);
	saveSec = new String[secondary.size()];
	secondary.copyInto(saveSec);

	properties.
	        setValue(decodeText(""),
                     new Boolean(expandPri));
	properties.
	        setValue(decodeText(""),
                     new Boolean(expandSec));
	properties.
	        setValue(decodeText(""),
		     savePri);
	properties.
	        setValue(decodeText(""),
		     saveSec);
    }

    /**
     * For each character, subtracts the key character at the same position, repeating the key
     * cyclically, and adds 127 whenever the difference is zero or below. The result is a string of
     * the same length as the input.
     */
    private static String decodeText(String str) {
	char[] chars = str.toCharArray();
	char[] keySeq
		= "".toCharArray();
	int count = chars.length;
	int sequenceLength = keySeq.length;
	int value;
	for (int i = 0; i < count; i++) {
	    value = i % sequenceLength;
	    value = chars[i] - keySeq[value];
	    if (value <= 0)
		value += 127;
	    chars[i] = (char) value;
	}
	return new String(chars);
    }
}
