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
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import java.io.IOException;

public class TreeEditorPanel extends ScrollPane
{
	private ProjectPopupMenu toolPanel;
	private NodePopupMenu propertyPanel;
	private ReadyTree tree;
	private AppContext frame;
	private Action propertiesAction;
	private Action moveDownAction;
	private Action refreshAction;
	private Action removeAction;
	private Action cancelAction;
	private Action cancelAction2;
	private Action addAction;
	private Action cutAction;
	private Action pasteAction;
	private Action copyAction;
	private Action duplicateAction;
	private Action openAction;
	private Action importAction;
	private Action exportAction;
	// never assigned
	private Action reservedAction;

	public void initSync()
	{
		syncTreeSelection();
	}

	public void createActions() {
		this.propertiesAction = new SaveToFolderAction( this );
		this.moveDownAction = new ShowFolderInfoAction( this );
		this.refreshAction = new AddEntryAction( this );
		this.removeAction = new ShowFileInfoAction( this );
		this.cancelAction = new AddToTreeViewAction( this );
		this.cancelAction2 = new NewFileAction( this );
		this.addAction = new RenameSelectedAction( this );
		this.cutAction = new NewFolderAction( this );
		this.pasteAction = new DeleteFileAction( this );
		this.copyAction = new RemoveFromTreeViewAction( this );
		this.duplicateAction = new DeleteFolderAction( this );
		this.openAction = new OpenSelectedFileAction( this );
		this.importAction = new OpenEntryAction( this );
		this.exportAction = new AddPathToTreeViewAction( this );
	}

	public void showNewItemDialog() {
		Object selectedNode = findSelectedItem();
		new CountDialog( this.frame ).showFileInfo( (AbstractDirectory)selectedNode );
	}

	private void editSelected() {
		Object selectedItem = findSelectedItem();
		if (selectedItem instanceof AbstractResource) {
			new FileStatsDialog( this.frame ).showDocument( (AbstractResource)selectedItem );
		}
	}

	private ContextPanel getSession() {
		return this.frame.getTreeView();
	}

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

	public TreeEditorPanel( AppContext frame ) {
		this.frame = frame;
		setDoubleBuffered( false );
		ResourceManager resourceManager = frame.getLicenseManager().getRegistry();
		this.tree = new ReadyTree( this, frame, resourceManager );
		DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
		selectionModel.setSelectionMode( 1 );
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
		this.tree.registerKeyboardAction( this.removeAction, KeyStroke.getKeyStroke( 10, 0 ), 0 );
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

	public void createAndEdit() {
		AbstractDirectory parentNode = (AbstractDirectory)findSelectedItem();
		GroupNode parentTreeNode = (GroupNode)this.tree.getSelectionPath().getLastPathComponent();
		DocumentManager documentManager = this.frame.getDocumentManager();
		int docIndex = documentManager.getCurrentIndex();
		if (docIndex != -1 && !(documentManager.getEntryAt( docIndex ) instanceof ConsoleView)) {
			Resource newNode = null;
			try {
				newNode = this.tree.createItem( parentNode, documentManager.getFileAt( docIndex ).getName() );
				com.vallaren.tree.AbstractTreeNode treeNode = parentTreeNode.findNode( newNode, true );
				TreePath treePath = new TreePath( treeNode.getPathToRoot() );
				this.tree.startEditingAtPath( treePath );
			} catch (InvalidPathException e) {
				this.frame.getDialogHelper().showLoadNotice();
			} catch (IOException e2) {
				this.frame.getDialogHelper().showIoWarning( e2 );
			}

			if (newNode != null && newNode instanceof AbstractResource) {
				documentManager.closeDocument( docIndex, (AbstractResource)newNode );
				documentManager.writeDocument( docIndex );
				return;
			}
			return;
		}
	}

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

	public void updateUI() {
		super.updateUI();
		SwingUtilities.updateComponentTreeUI( this.toolPanel );
		SwingUtilities.updateComponentTreeUI( this.propertyPanel );
	}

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

	static Action getAddAction(TreeEditorPanel owner) {
		return owner.addAction;
	}

	static Action getCancelAction(TreeEditorPanel owner) {
		return owner.cancelAction;
	}

	static Action getCopyAction(TreeEditorPanel owner) {
		return owner.copyAction;
	}

	static Action getCutAction(TreeEditorPanel owner) {
		return owner.cutAction;
	}

	static Action getDuplicateAction(TreeEditorPanel owner) {
		return owner.duplicateAction;
	}

	static Action getExportAction(TreeEditorPanel owner) {
		return owner.exportAction;
	}

	static AppContext getFrame(TreeEditorPanel owner) {
		return owner.frame;
	}

	static Action getImportAction(TreeEditorPanel owner) {
		return owner.importAction;
	}

	static Action getMoveDownAction(TreeEditorPanel owner) {
		return owner.moveDownAction;
	}

	static Action getOpenAction(TreeEditorPanel owner) {
		return owner.openAction;
	}

	static Action getPasteAction(TreeEditorPanel owner) {
		return owner.pasteAction;
	}

	static Action getPropertiesAction(TreeEditorPanel owner) {
		return owner.propertiesAction;
	}

	static NodePopupMenu getPropertyPanel(TreeEditorPanel owner) {
		return owner.propertyPanel;
	}

	static Action getRefreshAction(TreeEditorPanel owner) {
		return owner.refreshAction;
	}

	static Action getRemoveAction(TreeEditorPanel owner) {
		return owner.removeAction;
	}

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
	static void editSelectedOf(TreeEditorPanel owner) { owner.editSelected(); }
	static Action getRenameAction(TreeEditorPanel owner) { return owner.cancelAction2; }
	static ContextPanel sessionOf(TreeEditorPanel owner) { return owner.getSession(); }
}
