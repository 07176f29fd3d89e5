package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.WindowsRootDirectory;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.convert.color.TypedSettings;
import com.vallaren.tree.GroupNode;
import com.vallaren.tree.ValueNode;
import com.vallaren.ui.LayeredRootPane;
import com.vallaren.ui.ScrollPane;
import com.vallaren.ui.ActionButton;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

public class ItemChooserDialog extends JDialog {
    /** Application context instance */
    private AppContext owner;

    /** Occurs when the ok button is pressed on the dialog */
    private ActionListener actionListener;

    /** Tree component for displaying directory tree */
    private EditableTree tree;

    /** Action of the toggle button */
    private Action createAction;

    private Action addAction;

    private Action removeAction;

    private Action duplicateAction;

    private Action moveAction;

    /** Specifies that the dialog has been cancelled */
    private boolean cancelled;

    /** Specifies that the user can select an item */
    private boolean selectable;

    /** Allows or disallows certain types of selection */
    private SelectionFilter filter;

    /** Scroll pane for the tree */
    private ScrollPane treePanel;

    /** Display message on editing failure */
    private ErrorMessageDisplayer treeWatcher;

    /** OK button */
    private JButton okButton;

    /** Display for the dialog message */
    private JTextArea descriptionArea;

    /** Toggle button */
    private JButton toggleButton;

    /** Context menu for the tree nodes */
    private ItemChooserPopupMenu contextMenu;

    /** Debug flag */
    private static final boolean DEBUG = false;

    /** Item type codes */
    public static final int KIND_ITEM = 0, KIND_FOLDER = 1, KIND_GROUP = 3,
        KIND_LIST = 2;

    /** Specifies the item that the user has selected */
    private Resource selectedItem;

    /**
     * Creates the actions for the dialog and items
     */
    private void initActions() {
        actionListener = new CancelChoiceListener(this);
        createAction = new ChooseItemAction(this);
        addAction = new ChooserNewFileAction(this);
        removeAction = new ChooserNewFolderAction(this);
        duplicateAction = new NavigateFirstAction(this);
        moveAction = new ChooserRenameAction(this);
    }

    /**
     * Returns the selected node from the editable tree
     */
    private Resource resolveSelectedItem() {
        Object item = tree.getSelectionPath().getLastPathComponent();
        if (item instanceof GroupNode)
            return ((GroupNode) item).getKey();
        else if (item instanceof ValueNode)
            return ((ValueNode) item).getValue();
        else
            throw new InternalError(decodeString(""));
    }

    private void initContextMenu() {
        // Create a popup menu for nodes on the tree
        contextMenu = new ItemChooserPopupMenu(this);

        // Show the popup menu when the mouse pops on one of the nodes
        tree.addMouseListener(new TreeNodePopupListener(this));
    }

    /**
     * Restores the previous state of the dialog
     */
    private void restoreState() {
        TypedSettings settings = owner.getLicenseManager().getSettings();
        owner.getLicenseManager().getRegistry();

        // All node states are lost when a choose dialog is reloaded because the
        // user selection tree is re-created. By saving the state of the tables
        // and view we can expand the right branches once the dialog is
        // re-created

        // Directory states that must be restored
        boolean tablesExpanded = ((Boolean) settings
            .getValue(decodeString("")))
            .booleanValue();

        Object[] temp = (Object[]) settings.getValue(decodeString(""));
        String tableNames[] = new String[temp.length];
        System.arraycopy(temp, 0, tableNames, 0, temp.length);
        boolean viewsExpanded = ((Boolean) settings
            .getValue(decodeString("")))
            .booleanValue();

        temp = (Object[]) settings.getValue(decodeString(""));
        String viewNames[] = new String[temp.length];
        System.arraycopy(temp, 0, viewNames, 0, temp.length);

        // Expand the tables and views as they are required
        tree.expandPaths(tablesExpanded, tableNames,
            viewsExpanded, viewNames);
    }

    /** Creates an uninitialized dialog */
    public ItemChooserDialog(AppContext owner, String description) {

    }

    /** Initializes the dialog components */
    public ItemChooserDialog(AppContext owner) {
        super(owner, true);

        // Initialize the actions for the dialog
        initActions();

        this.owner = owner;
        setRootPane(new LayeredRootPane());
        ((JComponent) getContentPane()).setDoubleBuffered(false);
        getRootPane().setDoubleBuffered(false);

        // Create the components
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();

        // Create a new tree view for the dialog
        treePanel = new ScrollPane();
        treePanel.setDoubleBuffered(false);
        treePanel.setBorder(BorderFactory.createEtchedBorder());

        // add the tree view panel
        gc.insets = new Insets(0, 0, 0, 0);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.BOTH;

        getContentPane().add(treePanel, gc);

        descriptionArea = new JTextArea();
        descriptionArea.setEditable(false);
        descriptionArea.setOpaque(false);
        descriptionArea.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        descriptionArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);

        // add the message panel
        gc.insets = new Insets(5, 3, 5, 3);
        gc.gridx = 0;
        gc.gridy = 1;
        gc.weightx = 1;
        gc.weighty = 0;
        gc.fill = GridBagConstraints.BOTH;
        getContentPane().add(descriptionArea, gc);

        // Create the button panel
        JPanel actionPanel = new JPanel();
        actionPanel.setLayout(new FlowLayout());

        // Create the toggle button
        toggleButton = new ActionButton("");

        actionPanel.add(toggleButton);
        toggleButton.addActionListener(createAction);
        toggleButton.setEnabled(false);

        // OK button in case a user needs to open an item
        okButton = new JButton(decodeString(""));
        okButton.addActionListener(actionListener);
        actionPanel.add(okButton);

        // Position on the bottom of the panel
        gc.insets = new Insets(0, 0, 0, 0);
        gc.gridx = 0;
        gc.gridy = 2;
        gc.weightx = 1;
        gc.weighty = 0;
        gc.fill = GridBagConstraints.BOTH;
        getContentPane().add(actionPanel, gc);

        // Closing is handled by the window listener
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new ConfirmCloseListener(this));

        // Tree model listener that displays an error message on failure
        treeWatcher = new ErrorMessageDisplayer(this);
    }

    /**
     * Returns true if the selected value has a valid selection
     */
    private boolean isSelectionValid() {
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            Object item = path.getLastPathComponent();
            if (item instanceof GroupNode) {
                AbstractDirectory directory = ((GroupNode) item).getKey();

                // Root directory cannot be chosen
                if (directory instanceof WindowsRootDirectory)
                    return false;

                // Selects the directory if it meets filter criteria
                else
                    return filter.isSelectable(directory);

            } else if (item instanceof ValueNode)
                return filter.isSelectable(((ValueNode) item).getValue());
            else
                return false;
        } else
            return false;
    }

    /**
     * Opens the dialog for for choosing an item of a certain type
     * 
     * @return Chosen item or null
     */
    public Resource chooseItem(String dialogTitle, int kind) {
        return chooseItemOfKind(dialogTitle, kind, null, true);
    }

    /**
     * Opens the dialog for for choosing an item of a certain kind
     * 
     * @return Chosen item or null
     */
    public Resource chooseItemOfKind(String dialogTitle, int kind,
        String dialogMessage, boolean selectable) {
        switch (kind) {
        case KIND_ITEM:
            return chooseItemWithFilter(dialogTitle, new AcceptAllFilter(),
                dialogMessage, selectable);
        case KIND_FOLDER:
            return chooseItemWithFilter(dialogTitle,
                new EditableSelectionFilter(), dialogMessage, selectable);
        case KIND_LIST:
            return chooseItemWithFilter(dialogTitle, new NonTextSelectionFilter(),
                dialogMessage, selectable);
        case KIND_GROUP:
            return chooseItemWithFilter(dialogTitle, new NonStructuralFilter(),
                dialogMessage, selectable);
        default:
            throw new IllegalArgumentException(decodeString(""));
        }

    }

    /**
     * Opens the dialog for choosing an item using the specified filter
     * 
     * @param dialogTitle
     *            Text for the dialog caption
     * @return Selected item or null
     */
    public Resource chooseItemWithFilter(String dialogTitle, SelectionFilter filter) {
        return chooseItemWithFilter(dialogTitle, filter, null, true);
    }

    /**
     * Opens the dialog for choosing an item using the specified filter and
     * optional message for dialog
     * 
     * @param dialogTitle
     *            Title for the dialog
     * @param filter
     *            Allows certain item types to be selected or disabled in the
     *            dialog
     * @param dialogMessage
     *            If text is specified, the message bar at the bottom of the
     *            dialog will show a message
     * @param selectable
     *            If set to false, the user will be able to browse, but not
     *            choose items on the dialog
     */
    public Resource chooseItemWithFilter(String dialogTitle, SelectionFilter filter,
        String dialogMessage, boolean selectable) {
        // Update the dialog for either browsing or selection allowed
        this.selectable = selectable;
        okButton.setEnabled(selectable);

        // Display a message about what the user should be selecting
        descriptionArea.setText(dialogMessage);
        if (dialogMessage == null)
            descriptionArea.setVisible(false);
        else
            descriptionArea.setVisible(true);

        // Tree navigation filter
        this.filter = filter;

        // Create an empty tree view to display user selection
        ResourceManager resources = owner.getLicenseManager().getRegistry();
        tree = new EditableTree(owner, resources);

        // Only single selection is allowed
        DefaultTreeSelectionModel model = new DefaultTreeSelectionModel();
        model.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setSelectionModel(model);
        tree.setRootVisible(false);
        tree.setDoubleBuffered(false);
        tree.getNodeTreeModel().setErrorHandler(treeWatcher);
        tree.setCellRenderer(new NodeTreeCellRenderer(owner));
        tree.setDoubleBuffered(false);

        // Use the tree to update the buttons
        tree.addTreeSelectionListener(new TreeSelectionEnabler(this));

        // Reload the directories
        owner.getIconLibrary().reload();

        // Restore the previous state
        restoreState();

        // Add the context menu to the tree
        initContextMenu();

        // Add the tree to the scroll pane
        treePanel.setView(tree);

        // Set the title and lay out the dialog
        setTitle(dialogTitle);
        pack();

        // Reading the screen resolution
        Dimension screenSize = getToolkit().getScreenSize();

        // Creating the dimension
        // decreasing the frame size
        Dimension size = new Dimension(screenSize.width * 3 / 5,
            screenSize.height * 3 / 5);

        // placing the frame in the center of the screen.
        // dimension's width and height are int values
        setBounds((screenSize.width - size.width) / 2,
            (screenSize.height - size.height) / 2, size.width, size.height);

        selectedItem = null;
        cancelled = false;
        super.show();

        // Save the tree state
        saveState();

        // Release the directories
        owner.getIconLibrary().release();

        // Remove the tree from the dialog
        tree = null;
        treePanel.setView((Component) null);

        // Return the selected item on the dialog
        return cancelled ? null : selectedItem;
    }

    /**
     * Saves the current state of the dialog
     */
    private void saveState() {
        TypedSettings settings = owner.getLicenseManager().getSettings();

        // Directory states that must be restored
        tree.getRowCount();
        boolean tablesExpanded = tree.isTablesExpanded();
        boolean viewsExpanded = tree.isViewsExpanded();
        String[] viewNames = tree.getSelectedViewNames();
        String[] tableNames = tree.getSelectedTableNames();

        // Save the state into the options file
        settings.setOverride(decodeString(""),
            new Boolean(tablesExpanded));
        settings.setOverride(decodeString(""),
            new Boolean(viewsExpanded));
        settings.setOverride(decodeString(""),
            viewNames);
        settings
            .setOverride(decodeString(""), tableNames);
    }

    private static String decodeString(String text) {
        char[] source = text.toCharArray();
        char[] key = "".toCharArray();
        int c;
        int p = 0;
        for (int i = 0, len = source.length, l = key.length; i < len; i++) {
            p = i % l;
            c = source[i] - key[p];
            source[i] = (char) ((c <= 0) ? c + 127 : c);
        }
        return new String(source);
    }

    static ActionListener getActionListener(ItemChooserDialog owner) {
        return owner.actionListener;
    }

    static ItemChooserPopupMenu getContextMenu(ItemChooserDialog owner) {
        return owner.contextMenu;
    }

    static JButton getToggleButton(ItemChooserDialog owner) {
        return owner.toggleButton;
    }

    static Action getAddAction(ItemChooserDialog owner) {
        return owner.addAction;
    }

    static Action getRemoveAction(ItemChooserDialog owner) {
        return owner.removeAction;
    }

    static Action getMoveAction(ItemChooserDialog owner) {
        return owner.moveAction;
    }

    static Action getDuplicateAction(ItemChooserDialog owner) {
        return owner.duplicateAction;
    }

    static EditableTree getTree(ItemChooserDialog owner) {
        return owner.tree;
    }

    static boolean isSelectable(ItemChooserDialog owner) {
        return owner.selectable;
    }

    static AppContext getOwner(ItemChooserDialog dialog) { return dialog.owner; }
    static boolean canSelect(ItemChooserDialog owner) { return owner.isSelectionValid(); }
    static Resource findSelectedItem(ItemChooserDialog owner) { return owner.resolveSelectedItem(); }
    static void setSelectedItem(ItemChooserDialog owner, Resource item) { owner.selectedItem = item; }
    static void setCancelled(ItemChooserDialog owner, boolean cancelled) { owner.cancelled = cancelled; }
}
