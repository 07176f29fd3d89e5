package com.vallaren.ui.tree;

import com.vallaren.scroll.ActionButton;
import com.vallaren.editor.action.EditorPane;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

/**
 * Panel with previous/next buttons and a combo box for choosing the
 * shown item, with the editor of the selected item below.
 */
public class ItemComboPanel extends JPanel implements ViewListener {


    /**
     * Initialize the UI components
     */
    public void initialize() {

        prevAction = new FocusPreviousAction(this);
        nextAction = new FocusNextAction(this);
        selectAction = new ShowPopupAction(this);;

        this.setLayout(new BorderLayout());
        this.setDoubleBuffered(false);
        this.setOpaque(false);

        buildPanel();
        this.add(buildPanel(), decodeString(""));

        /**
         * Time to load data and attach listeners
         */
        selectedIndex = -1;
        focusListener = new FocusGainListener(this);

        /**
         * Attach this panel to the item store
         */
        getItemStore().addListener(this);
    }


    public void onRefresh(int index){

		// Just update the index if necessary
		if  (index <= selectedIndex   ) {
			 selectedIndex = selectedIndex+1;
		}

		comboModel.initButton();
	}

    public void onItemAdded(int index, DocumentView item) {

	    if (selectedIndex == index ) {

	        /**
	         * Force the document to reload
	         */
	    	selectedIndex = -2;
    	    setSelectedIndex(getItemStore().getCount() -1);
	    }
	    else if ( index < selectedIndex ) {
	    	selectedIndex --;
	    }

	    comboModel.notifyItemRemoved(index);
	}

	/**
	 * An item has changed. If the item is selected then we need to
	 * force a refresh
	 *
	 * @param index
	 **/
    public void onItemChanged(int index ) {
        comboModel.notifyItemChanged(index);
        if ( index == selectedIndex) {
            comboBox.repaint();
        }
	}

	/**
	 * Creates the panel for the given main frame
	 */
    public ItemComboPanel(MainFrame panel) {

		workspace = panel;
	}


    /**
     * Returns the selected index of the given panel
     *
     * @return index
     */
    static int getSelectedIndex(ItemComboPanel panel) {
        return panel.selectedIndex;
    }

    static SessionPanel getEditor(ItemComboPanel dialog) {
        return dialog.editor;
    }

    static JComboBox getComboBox(ItemComboPanel dialog) {
        return dialog.comboBox;
    }


    /**
     * Returns the private combo model
     */
    static ComboItemModel getComboModel(ItemComboPanel buttonPanel) {
        return buttonPanel.comboModel;
    }

    /**
     * Return true if the combo popup is visible
     * @return
     */
    static boolean isPopupVisible(ItemComboPanel combo) {
        return combo.popupVisible;
    }

    /**
     * Sets whether the combo popup is visible
     */
    static void setPopupVisible(ItemComboPanel combo, boolean visible) {
        combo.popupVisible = visible;
    }

    /**
     * Returns the main frame of the panel
     * @return
     */
    static MainFrame getWorkspace(ItemComboPanel combo) {
        return combo.workspace;
    }


    /**
     * Return true if the combo component is highlighted
     * @return
     */
    static boolean isHighlighted(ItemComboPanel combo) {
        return combo.highlighted;
    }



    //------------------------------------
    //          PUBLIC METHODS
    //------------------------------------

    /**
     * Removes the document from the UI
     */
    public void clearEditor() {

        editor.getEditor().removeFocusListener(focusListener);

        getItemStore().removeChild(editor);
        this.remove(editor);

        editor = null;
    }

    public Action getSelectAction () {
        return selectAction;
    }

    public EditorPane  getItemComponent () {
        if ( editor == null ) {
            return null;
        }
        return editor.getEditor2();
    }

    /**
     * Returns the list model
     * @return
     */
    DualViewPanel getListModel() {

        return workspace.getEditor();
    }

    /**
     * Returns the selected index attribute
     * @return index
     */
    public int getIndex() {
        return selectedIndex;
    }

    EditorTabs getItemStore() {
        return workspace.getDocuments();
    }


    public Action getNextAction() {
	    return nextAction;
	}

    public Action getPrevAction() {
	    return prevAction;
	}


    /**
     * Return the document frame
     */
    public SessionPanel getEditor() {
        return editor;
    }


    /**
     * Sets the icons of the drop button
     */
    public void refreshIcons() {

        dropButton.setIcon(workspace.getIcons().getIcon(decodeString("")));
        dropButton.setRolloverIcon(workspace.getIcons().getIcon(decodeString("")));
    }

    /**
     * Sets the icons of the drop button
     */
    public void resetIcons() {

        dropButton.setIcon(workspace.getIcons().getIcon(decodeString("")));
        dropButton.setRolloverIcon(workspace.getIcons().getIcon(decodeString("")));
    }


    /**
     * Highlight or un highlight combo component
     * @param b
     */
    public void setHighlighted(boolean b) {

        if ( highlighted == b ) {
            return;
        }

        highlighted = b;
        comboBox.repaint();
    }


    public void setSelectedIndex(int index) {

        if( selectedIndex == index ) {
            return;
        }

        if(editor != null)
            clearEditor();

        selectedIndex = index;

        if(selectedIndex != -1) {

	        /**
	         * Open the editor for the new index
	         */
	        editor = getItemStore().openAt(selectedIndex);
	        editor.getEditor().addFocusListener(focusListener);
	        this.add(editor, decodeString(""));

	        getListModel().onPaneRefresh( this );
	    }

        this.revalidate();
        this.repaint();
    }



    private JComboBox comboBox;

    private ActionButton dropButton;

    private int selectedIndex;

    private boolean highlighted;

    /**
     * Combo box model
     */
    private ComboItemModel comboModel;

    /**
     * Used to determine if the combo popup is visible
     */
    private boolean popupVisible;

    private static final boolean DEBUG = false;

    private SessionPanel editor;

    private Action nextAction;

    private Action prevAction;

    private Action selectAction;

    private FocusListener focusListener;

    private MainFrame workspace;




    /**
     * Builds the bar with the previous and next buttons,
     * the combo box and the drop button.
     *
     * @return Component
     */
     Container buildPanel() {

        JPanel buttonPanel = new JPanel();

        buttonPanel.setOpaque(true);
        buttonPanel.setDoubleBuffered(true);

        buttonPanel.setBorder ( BorderFactory.createLineBorder ( Color.gray ) );

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

	    buttonPanel.add (createPrevButton() );
	    buttonPanel.add (createNextButton() );

        initComboBox();
        buttonPanel.add ( comboBox );

        /**
         * Now the drop button
         */
        dropButton = createDropButton();
        buttonPanel.add ( dropButton );


        /**
         * Center all components vertically
         */
        for (int i = 0; i < buttonPanel.getComponentCount(); i++) {
            Component component = buttonPanel.getComponent(i);
            if (component instanceof JComponent )
                ((JComponent)component).setAlignmentY ( CENTER_ALIGNMENT );
        }

        // Registers the text to display in a tool tip.
        // The text displays when the cursor lingers over the component.
        ToolTipManager.sharedInstance().registerComponent(comboBox);

        return buttonPanel;
	}







    /**
     * Creates the prev button
     *
     * @return
     */
    JComponent createPrevButton() {

        ActionButton button = new ActionButton();

        button.setAction(prevAction);

	    button.setIcon(workspace.getIcons().getIcon(decodeString("")));
	    button.setRolloverIcon(workspace.getIcons().getIcon(decodeString("")));
	    button.setMargin(new Insets( 0, 2, 0, 2) );

        return button;
    }


    /**
     * Creates the next button
     *
     * @return
     */
    JComponent createNextButton() {

        ActionButton button = new ActionButton();

        button.setAction(nextAction);

	    button.setIcon(workspace.getIcons().getIcon(decodeString("")));
	    button.setRolloverIcon(workspace.getIcons().getIcon(decodeString("")));
	    button.setMargin(new Insets( 0, 2, 0, 2) );

        return button;
    }


    /**
     * Creates the drop button
     *
     * @return
     */
    ActionButton createDropButton() {

        ActionButton button = new ActionButton();

        button.setAction(new RolloverResetAction(this));
	    button.setMargin(new Insets( 0, 2, 0, 2) );

	    return button;
    }


    /**
     * Creates the combo box
     */
    private void initComboBox() {

        comboModel = new ComboItemModel(this);
        comboBox = new NonFocusComboBox ( comboModel );
        comboBox.setLightWeightPopupEnabled(true);

        comboBox.setMaximumRowCount(15);
        comboBox.setRenderer(new ItemComboCellRenderer(this));
        comboBox.addFocusListener(new FocusLostListener(this));

        /**
         * Wrap the combo's own actions for the up, down, enter and escape keys
         */
        KeyStroke keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
        ActionListener actionlistener = comboBox.getActionForKeyStroke(keystroke);
        if(actionlistener != null)
            comboBox.registerKeyboardAction(new PopupHidingActionListener(this, actionlistener), keystroke, 1);

        KeyStroke keystroke1 = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        ActionListener actionlistener1 = comboBox.getActionForKeyStroke(keystroke1);
        if(actionlistener1 != null)
            comboBox.registerKeyboardAction(new ReversePopupHidingActionListener(actionlistener1, this), keystroke1, 1);

        KeyStroke keystroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        ActionListener actionlistener2 = comboBox.getActionForKeyStroke(keystroke2);
        if(actionlistener2 != null)
            comboBox.registerKeyboardAction(new RefreshingActionListener(actionlistener2, this), keystroke2, 1);

        KeyStroke keystroke3 = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        ActionListener actionlistener3 = comboBox.getActionForKeyStroke(keystroke3);
        if(actionlistener3 != null)
            comboBox.registerKeyboardAction(new RequestFocusActionListener(actionlistener3, this), keystroke3, 1);

    }


    /**
     * Decodes an obfuscated string literal.
     */
    private static String decodeString(String s) {
        char abyte0[] = s.toCharArray();
        char abyte1[] = "".toCharArray();
        int j = abyte0.length;
        int k = abyte1.length;
        for(int l = 0; l < j; l++)
        {
            int i1 = l % k;
            int j1 = abyte0[l] - abyte1[i1];
            if(j1 <= 0)
                j1 += 127;
            abyte0[l] = (char)j1;
        }

        return new String(abyte0);
    }



}
