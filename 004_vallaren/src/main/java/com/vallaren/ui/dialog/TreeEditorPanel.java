/*
 * Scrollable panel around a ReadyTree of resources from the context's registry, with single
 * selection and a hidden root. Its actions are created once in the constructor and handed out
 * through static accessors. The current selection is read back through findSelectedItem, which
 * turns the selected tree node into a Resource. Tree expansion and the selected table and view
 * names are restored from the context's settings at construction and written back as overrides by
 * refreshState.
 */
package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.InvalidPathException;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.convert.color.TypedSettings;
import com.vallaren.tree.GroupNode;
import com.vallaren.tree.ValueNode;
import com.vallaren.ui.ScrollPane;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import java.io.IOException;
import java.awt.event.KeyEvent;
import javax.swing.tree.TreeSelectionModel;

public class TreeEditorPanel extends ScrollPane
{
	private ProjectPopupMenu toolPanel;
	private NodePopupMenu propertyPanel;
	private ReadyTree tree;
	private AppContext frame;
	private Action saveToFolderAction;
	private Action folderInfoAction;
	private Action addEntryAction;
	private Action fileInfoAction;
	private Action addToTreeViewAction;
	private Action newFileAction;
	private Action renameAction;
	private Action newFolderAction;
	private Action deleteFileAction;
	private Action removeFromTreeViewAction;
	private Action deleteFolderAction;
	private Action openAction;
	private Action openEntryAction;
	private Action addPathToTreeViewAction;
	// never assigned
	private Action reservedAction;

	public void initSync()
	{
		syncTreeSelection();
	}

	/**
	 * Every action gets this panel as owner; the fields stay null until this runs, so the
	 * constructor calls it before binding Enter to fileInfoAction.
	 */
	public void createActions() {
		this.saveToFolderAction = new SaveToFolderAction( this );
		this.folderInfoAction = new ShowFolderInfoAction( this );
		this.addEntryAction = new AddEntryAction( this );
		this.fileInfoAction = new ShowFileInfoAction( this );
		this.addToTreeViewAction = new AddToTreeViewAction( this );
		this.newFileAction = new NewFileAction( this );
		this.renameAction = new RenameSelectedAction( this );
		this.newFolderAction = new NewFolderAction( this );
		this.deleteFileAction = new DeleteFileAction( this );
		this.removeFromTreeViewAction = new RemoveFromTreeViewAction( this );
		this.deleteFolderAction = new DeleteFolderAction( this );
		this.openAction = new OpenSelectedFileAction( this );
		this.openEntryAction = new OpenEntryAction( this );
		this.addPathToTreeViewAction = new AddPathToTreeViewAction( this );
	}

	public void showFolderInfo() {
		Object selectedNode = findSelectedItem();
		// The cast is unchecked, so the selection must be a directory; with nothing selected, null
		// is passed to CountDialog.
		new CountDialog( this.frame ).showFileInfo( (AbstractDirectory)selectedNode );
	}

	private void showFileInfo() {
		Object selectedItem = findSelectedItem();
		// Only AbstractResource selections open the stats dialog; any other selection, or none,
		// does nothing.
		if (selectedItem instanceof AbstractResource) {
			new FileStatsDialog( this.frame ).showDocument( (AbstractResource)selectedItem );
		}
	}

	private ContextPanel getSession() {
		return this.frame.getTreeView();
	}

	/**
	 * Returns the key of a GroupNode or the value of a ValueNode as the Resource, and null when
	 * nothing is selected or the node is of another type.
	 */
	private Resource findSelectedItem() {
		TreePath treePath = this.tree.getSelectionPath();
		if (treePath == null) {
			return null;
		}
		Object selectedNode = treePath.getLastPathComponent();
		if (selectedNode instanceof GroupNode) {
			return ((GroupNode)selectedNode).getKey();
		}
		if (selectedNode instanceof ValueNode) {
			return ((ValueNode)selectedNode).getValue();
		}
		return null;
	}

	public void onShow() {
	}

	/**
	 * Reads two Boolean flags and two arrays from settings. A null Boolean throws
	 * NullPointerException on unboxing, and arraycopy throws ArrayStoreException if a stored
	 * element is not a String.
	 */
	private void syncTreeSelection() {
		TypedSettings contextProperties = this.frame.getLicenseManager().getSettings();
		this.frame.getLicenseManager().getRegistry();
		boolean tablesExpanded = ( (Boolean)contextProperties.getValue( decodeString( "" ) ) ).booleanValue();
		Object[] savedTables = (Object[])contextProperties.getValue( decodeString( "" ) );
		String[] selectedTables = new String[savedTables.length];
		System.arraycopy( savedTables, 0, selectedTables, 0, savedTables.length );
		boolean viewsExpanded = ( (Boolean)contextProperties.getValue( decodeString( "" ) ) ).booleanValue();
		Object[] savedViews = (Object[])contextProperties.getValue( decodeString( "" ) );
		String[] selectedViews = new String[savedViews.length];
		System.arraycopy( savedViews, 0, selectedViews, 0, savedViews.length );
		this.tree.expandPaths( tablesExpanded, selectedTables, viewsExpanded, selectedViews );
	}

	/**
	 * Order matters here: the tree is configured before setView, the actions are built before the
	 * Enter binding, and initSync runs last so the restored expansion acts on a fully set-up tree.
	 */
	public TreeEditorPanel( AppContext frame ) {
		this.frame = frame;
		setDoubleBuffered( false );
		ResourceManager resourceManager = frame.getLicenseManager().getRegistry();
		this.tree = new ReadyTree( this, frame, resourceManager );
		DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
		// Single selection lets findSelectedItem and the actions work from getSelectionPath alone.
		selectionModel.setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
		this.tree.getModel().setErrorHandler( new FailureLogger( this ) );
		this.tree.setSelectionModel( selectionModel );
		this.tree.setRootVisible( false );
		this.tree.setCellRenderer( new NodeTreeCellRenderer( frame ) );
		this.tree.setDoubleBuffered( false );
		this.tree.addMouseListener( new TreeSelectionMouseListener( this ) );
		setView( this.tree );
		this.propertyPanel = new NodePopupMenu( this );
		this.toolPanel = new ProjectPopupMenu( this );
		createActions();
		this.tree.registerKeyboardAction( this.fileInfoAction, KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), JComponent.WHEN_FOCUSED );
		initSync();
	}

	private void applySelected() {
		Object selectedNode = findSelectedItem();
		if (selectedNode instanceof AbstractResource) {
			this.frame.getDocumentManager().openFile( (AbstractResource)selectedNode, true );
		}
	}

	public void requestFocus() {
		this.tree.requestFocus();
	}

	/**
	 * Saves the current document into the selected folder under the current file's name. The
	 * selection must be a directory held by a GroupNode. Nothing happens when no document is
	 * current (index -1) or the current entry is a ConsoleView.
	 */
	public void saveToSelectedFolder() {
		AbstractDirectory parentNode = (AbstractDirectory)findSelectedItem();
		GroupNode parentTreeNode = (GroupNode)this.tree.getSelectionPath().getLastPathComponent();
		DocumentManager documentManager = this.frame.getDocumentManager();
		int docIndex = documentManager.getCurrentIndex();
		if (docIndex != -1 && !(documentManager.getEntryAt( docIndex ) instanceof ConsoleView)) {
			Resource newNode = null;
			try {
				// Once the item is created, its node is found below the parent and put into edit
				// mode so the name can be changed in place.
				newNode = this.tree.createItem( parentNode, documentManager.getFileAt( docIndex ).getName() );
				com.vallaren.tree.AbstractTreeNode treeNode = parentTreeNode.findNode( newNode, true );
				TreePath treePath = new TreePath( treeNode.getPathToRoot() );
				this.tree.startEditingAtPath( treePath );
			} catch (InvalidPathException e) {
				this.frame.getDialogHelper().showLoadNotice();
			} catch (IOException e2) {
				this.frame.getDialogHelper().showIoWarning( e2 );
			}

			// Only an AbstractResource result, not a directory, leads to closeDocument and
			// writeDocument on the current index.
			if (newNode != null && newNode instanceof AbstractResource) {
				documentManager.closeDocument( docIndex, (AbstractResource)newNode );
				documentManager.writeDocument( docIndex );
				return;
			}
			return;
		}
	}

	/**
	 * Stores the expansion flags and the selected view and table names as settings overrides, as
	 * the counterpart of syncTreeSelection; refreshState is its public entry.
	 */
	private void persistTreeState() {
		TypedSettings contextProperties = this.frame.getLicenseManager().getSettings();
		this.tree.getRowCount();
		boolean tablesExpanded = this.tree.isTablesExpanded();
		boolean viewsExpanded = this.tree.isViewsExpanded();
		String[] selectedViews = this.tree.getSelectedViewNames();
		String[] selectedTables = this.tree.getSelectedTableNames();
		contextProperties.setOverride( decodeString( "" ), new Boolean( tablesExpanded ) );
		contextProperties.setOverride( decodeString( "" ), new Boolean( viewsExpanded ) );
		contextProperties.setOverride( decodeString( "" ), selectedViews );
		contextProperties.setOverride( decodeString( "" ), selectedTables );
	}

	public void refreshState() {
		persistTreeState();
	}

	/**
	 * The popup menus are not children of this pane, so updateComponentTreeUI on the pane does not
	 * reach them, and each is refreshed here.
	 */
	public void updateUI() {
		super.updateUI();
		SwingUtilities.updateComponentTreeUI( this.toolPanel );
		SwingUtilities.updateComponentTreeUI( this.propertyPanel );
	}

	/**
	 * Shifts each character back by the key character at the same index modulo the key length, and
	 * adds 127 when the result is zero or below.
	 */
	private static String decodeString(String value)
	{
		char[] data = value.toCharArray();
		char[] key = "".toCharArray();
		int length = data.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++) {
			int keyIndex = i % keyLength;
			int decrypted = data[ i ] - key[ keyIndex ];
			if (decrypted <= 0) {
				decrypted += 127;
			}
			data[ i ] = (char)decrypted;
		}
		return new String( data );
	}

	/**
	 * Static accessors expose private fields and methods to other classes of the package, which
	 * receive this panel as owner when they are constructed.
	 */
	static Action getRenameAction(TreeEditorPanel owner) {
		return owner.renameAction;
	}

	static Action getAddToTreeViewAction(TreeEditorPanel owner) {
		return owner.addToTreeViewAction;
	}

	static Action getRemoveFromTreeViewAction(TreeEditorPanel owner) {
		return owner.removeFromTreeViewAction;
	}

	static Action getNewFolderAction(TreeEditorPanel owner) {
		return owner.newFolderAction;
	}

	static Action getDeleteFolderAction(TreeEditorPanel owner) {
		return owner.deleteFolderAction;
	}

	static Action getAddPathToTreeViewAction(TreeEditorPanel owner) {
		return owner.addPathToTreeViewAction;
	}

	static AppContext getFrame(TreeEditorPanel owner) {
		return owner.frame;
	}

	static Action getOpenEntryAction(TreeEditorPanel owner) {
		return owner.openEntryAction;
	}

	static Action getFolderInfoAction(TreeEditorPanel owner) {
		return owner.folderInfoAction;
	}

	static Action getOpenAction(TreeEditorPanel owner) {
		return owner.openAction;
	}

	static Action getDeleteFileAction(TreeEditorPanel owner) {
		return owner.deleteFileAction;
	}

	static Action getSaveToFolderAction(TreeEditorPanel owner) {
		return owner.saveToFolderAction;
	}

	static NodePopupMenu getPropertyPanel(TreeEditorPanel owner) {
		return owner.propertyPanel;
	}

	static Action getAddEntryAction(TreeEditorPanel owner) {
		return owner.addEntryAction;
	}

	static Action getFileInfoAction(TreeEditorPanel owner) {
		return owner.fileInfoAction;
	}

	/**
	 * Uses the same lookup as findSelectedItem, so it may return null.
	 */
	static Resource getSelectedItem(TreeEditorPanel owner) {
		return owner.findSelectedItem();
	}

	static ProjectPopupMenu getToolPanel(TreeEditorPanel owner) {
		return owner.toolPanel;
	}

	static ReadyTree getTree(TreeEditorPanel owner) {
		return owner.tree;
	}
	AppContext getFrame() { return frame; }
	static void applySelectedOf(TreeEditorPanel owner) { owner.applySelected(); }
	static void showFileInfoOf(TreeEditorPanel owner) { owner.showFileInfo(); }
	static Action getNewFileAction(TreeEditorPanel owner) { return owner.newFileAction; }
	static ContextPanel sessionOf(TreeEditorPanel owner) { return owner.getSession(); }
}
