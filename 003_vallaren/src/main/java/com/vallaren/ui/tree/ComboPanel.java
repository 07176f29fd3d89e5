/*
 * Shows a header row of previous and next buttons, a combo box and a settings button, plus an
 * editor window cloned from the selected tab of the host's document tabs. The panel registers
 * itself as a listener on those tabs, so tab additions, replacements and changes arrive at
 * removeAt, onTabReplaced and onItemChanged, which adjust selectedIndex and forward the event to
 * the combo model. setSelectedIndex is the one place that swaps the shown editor window and
 * notifies the host's pane view. After construction, initComponents must run before any other
 * method, because it creates the actions, combo box, settings button and focus listener.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.ActionButton;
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

public class ComboPanel extends JPanel implements SelectionListener
{
    private Action prevAction;
    private Action nextAction;
    private Action dropAction;
    /**
     * Editor window cloned from the tab at selectedIndex and added to this panel; null whenever
     * nothing is selected.
     */
    private EditorWindow currentPanel;
    /**
     * -1 means no selection; onTabReplaced briefly stores -2 so that the next setSelectedIndex
     * call always sees a change.
     */
    private int selectedIndex;
    private JComboBox comboBox;
    private ItemComboModel model;
    private boolean highlighted;
    private ActionButton settingsButton;
    private AppContext host;
    /**
     * Created in initComponents and attached to the editor of each cloned window in
     * setSelectedIndex.
     */
    private FocusListener focusListener;
    /**
     * Read and written only through the static accessors below; no instance method of this class
     * sets it.
     */
    private boolean popupShowing;
    private static final boolean DEBUG = false;

    /**
     * These static accessors give other classes in this package access to private state without
     * adding public getters.
     */
    static int readSelectedIndex(ComboPanel dialog)
    {
        return dialog.selectedIndex;
    }

    static EditorWindow readCurrentPanel(ComboPanel s)
    {
        return s.currentPanel;
    }

    static JComboBox getComboBox(ComboPanel licenseKey)
    {
        return licenseKey.comboBox;
    }

    /**
     * Repeats the key binding done in initComboBox against the current combo box.
     */
    static void bindKeys(ComboPanel h)
    {
        h.bindKeyStrokes();
    }

    static ItemComboModel getListModel(ComboPanel comboPanel)
    {
        return comboPanel.model;
    }

    static boolean isPopupShowing(ComboPanel comboPanel)
    {
        return comboPanel.popupShowing;
    }

    static void setPopupShowing(ComboPanel comboPanel, boolean popupShowing)
    {
        comboPanel.popupShowing = popupShowing;
    }

    static AppContext getHost(ComboPanel comboBoxLabel)
    {
        return comboBoxLabel.host;
    }

    static boolean isHighlighted(ComboPanel comboPanel)
    {
        return comboPanel.highlighted;
    }

    /**
     * Requires currentPanel to be non-null, since it is dereferenced at once; setSelectedIndex
     * checks this before calling.
     */
    public void removeCurrentItem()
    {
        currentPanel.removeFocusListener(focusListener);
        // The data model is told about the window before the window is detached from this panel
        // and the field is cleared.
        getDataModel().removeSubPane(currentPanel);
        remove(currentPanel);
        currentPanel = null;
    }

    /**
     * For each of Up, Down, Enter and Escape without modifiers, fetches the combo box's existing
     * action and re-registers it wrapped in a listener built with this panel, active while focus
     * is anywhere inside the combo box. A key with no existing action is left without a binding
     * here.
     */
    private void bindKeyStrokes()
    {
        {
            KeyStroke keyStroke = KeyStroke.getKeyStroke(
                    KeyEvent.VK_UP,
                    0);

            ActionListener action = comboBox.
                    getActionForKeyStroke(keyStroke);

            if ( action != null )
            {
                comboBox.registerKeyboardAction(
                        new PopupAwareListener(
                                this,
                                action),
                        keyStroke,
                        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            }
        }

        {
            KeyStroke keyStroke = KeyStroke.getKeyStroke(
                    KeyEvent.VK_DOWN,
                    0);

            ActionListener action = comboBox.
                    getActionForKeyStroke(keyStroke);

            if ( action != null )
            {
                comboBox.registerKeyboardAction(
                        new PopupDismissListener(
                                action,
                                this),
                        keyStroke,
                        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            }
        }

        {
            KeyStroke keyStroke = KeyStroke.getKeyStroke(
                    KeyEvent.VK_ENTER,
                    0);

            ActionListener action = comboBox.
                    getActionForKeyStroke(keyStroke);

            if ( action != null )
            {
                comboBox.registerKeyboardAction(
                        new ActionThenCommitListener(
                                action,
                                this),
                        keyStroke,
                        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            }
        }

        {
            KeyStroke keyStroke = KeyStroke.getKeyStroke(
                    KeyEvent.VK_ESCAPE,
                    0);

            ActionListener action = comboBox.
                    getActionForKeyStroke(keyStroke);

            if ( action != null )
            {
                comboBox.registerKeyboardAction(
                        new ActionThenFocusListener(
                                action,
                                this),
                        keyStroke,
                        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            }
        }
    }

    /**
     * Next and settings buttons use the same two-pixel side margins, so the header row's buttons
     * stay the same width.
     */
    JComponent createPrevButton()
    {
        ActionButton prev = new ActionButton();
        prev.setAction(prevAction);
        prev.setIcon(host.getIconSet().getIcon(decode(
                "")));
        prev.setRolloverIcon(host.getIconSet().getIcon(decode(
                "")));
        prev.setMargin(new Insets(0, 2, 0, 2));

        return prev;
    }

    /**
     * Builds a new model and combo box on every call, so each buildLayout call replaces the fields
     * with fresh instances.
     */
    private void initComboBox()
    {
        model = new ItemComboModel(this);
        // The model is created first because the combo box takes it at construction.
        comboBox = new ItemComboBox(this, model);

        comboBox.setRequestFocusEnabled(true);
        comboBox.setLightWeightPopupEnabled(true);
        comboBox.setMaximumRowCount(15);
        comboBox.setRenderer(new ListItemRenderer3(this));
        comboBox.addFocusListener(new FocusLostHandler(this));
        // Must follow the assignment of comboBox, because the bindings are read from that combo
        // box.
        bindKeyStrokes();
    }

    JComponent createNextButton()
    {
        ActionButton next = new ActionButton();
        next.setAction(nextAction);
        next.setIcon(host.getIconSet().getIcon(decode(
                "")));
        next.setRolloverIcon(host.getIconSet().getIcon(decode(
                "")));
        next.setMargin(new Insets(0, 2, 0, 2));

        return next;
    }

    ActionButton createSettingsButton()
    {
        ActionButton icon = new ActionButton();
        icon.setAction(new ClearRolloverAction(this));
        icon.setMargin(new Insets(0, 2, 0, 2));

        return icon;
    }

    /**
     * Lays out previous, next, combo box and settings button left to right in a gray-bordered
     * BoxLayout row, and assigns comboBox, model and settingsButton on the way.
     */
    Container buildLayout()
    {
        JPanel panel = new JPanel();

        panel.setOpaque(true);
        panel.setDoubleBuffered(true);
        panel.setBorder(BorderFactory.createLineBorder(Color.gray));
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(createPrevButton());
        panel.add(createNextButton());

        initComboBox();
        panel.add(comboBox);

        settingsButton = createSettingsButton();
        panel.add(settingsButton);

        // A horizontal BoxLayout aligns children by their Y alignment, so every JComponent is
        // centered vertically to keep items of different heights on one line.
        for ( int i = 0; i < panel.getComponentCount(); i++ )
        {
            Component component = panel.getComponent(i);

            if ( component instanceof JComponent )
            {
                ((JComponent) component).setAlignmentY(Component.CENTER_ALIGNMENT);
            }
        }

        // Registering with the shared ToolTipManager lets the combo box show tooltips without a
        // tooltip text being set here.
        ToolTipManager.sharedInstance().registerComponent(comboBox);

        return panel;
    }

    public Action getDropAction()
    {
        return dropAction;
    }

    /**
     * Returns null when no item is selected; otherwise the editor of the cloned window.
     */
    public com.vallaren.lexer.CodeEditor getCurrentValue()
    {
        if ( currentPanel == null )
        {
            return null;
        }

        return currentPanel.getEditor();
    }

    DualPaneView getEventSink()
    {
        return host.getPaneView();
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    DocumentTabs getDataModel()
    {
        return host.getDocumentTabs();
    }

    public Action getNextAction()
    {
        return nextAction;
    }

    public Action getPrevAction()
    {
        return prevAction;
    }

    public EditorWindow getCurrentPanel()
    {
        return currentPanel;
    }

    /**
     * The actions are created before buildLayout, because the previous and next buttons take them
     * at creation.
     */
    public void initComponents()
    {
        prevAction = new PreviousItemAction(this);
        nextAction = new NextItemAction(this);
        dropAction = new ShowComboPopupAction(this);

        setLayout(new BorderLayout());
        setDoubleBuffered(false);
        setOpaque(false);
        buildLayout();

        Container container = buildLayout();
        add(container, decode(""));
        // Set after the layout is built, so the panel starts with no selection and no editor
        // window.
        selectedIndex = -1;

        focusListener = new FocusGainHandler(this);
        // Registration comes last, after focusListener and selectedIndex are ready, since
        // setSelectedIndex and onTabReplaced read both.
        host.getDocumentTabs().addListener(this);
    }

    /**
     * Shifts the selection up when the index is at or before it, so it keeps pointing at the same
     * item; for example, selectedIndex 2 with index 1 becomes 3. The model is then told an item
     * was added.
     */
    public void removeAt(int index)
    {
        if ( index <= selectedIndex )
        {
            selectedIndex++;
        }

        model.fireItemAdded();
    }

    @Override
    public void onTabReplaced(int index, EditorTextArea s)
    {
        // The popup is hidden first so it is not left showing entries that are about to shift.
        comboBox.hidePopup();

        if ( selectedIndex == index )
        {
            int newIndex = selectedIndex - 1;

            // Stepping back from index 0 wraps to the last tab, skipping it once if it is a
            // HighlightingEditor. With four tabs, removing selected 0 gives -1, then 3, or 2 when
            // tab 3 is a HighlightingEditor. With one tab the count gives 0, the same index as
            // before.
            if ( newIndex < 0 )
            {
                newIndex = getDataModel().getTabCount() - 1;

                if ( newIndex > 0 )
                {
                    EditorTextArea panel = getDataModel().getRenderer(newIndex);

                    if ( panel instanceof HighlightingEditor )
                    {
                        newIndex--;
                    }
                }
            }
            // Make sure the selection really does change index.
            selectedIndex = -2;
            // Focus is checked before the editor window is swapped, so it can be handed to the new
            // window's editor afterwards.
            boolean hadFocus = false;

            if ( currentPanel != null )
            {
                if ( currentPanel.getEditor().hasFocus() )
                {
                    hadFocus = true;
                }
            }

            setSelectedIndex(newIndex);

            if ( currentPanel != null && hadFocus )
            {
                currentPanel.getEditor().
                        requestFocus();
            }
        }
        else
        {
            // A removal before the selection moves the selected item down one place; a removal
            // after it leaves the index alone.
            if ( index < selectedIndex )
            {
                selectedIndex--;
            }
        }
        // The model is notified only after selectedIndex has been adjusted.
        model.fireItemRemoved(index);
    }

    /**
     * Only the selected item is drawn in the closed combo box, so a repaint is needed only when
     * that item changes.
     */
    public void onItemChanged(int index)
    {
        model.fireItemChanged(index);

        if ( index == selectedIndex )
        {
            comboBox.repaint();
        }
    }

    /**
     * Only stores the host; the UI is built later by initComponents.
     */
    public ComboPanel(AppContext a)
    {
        host = a;
    }

    /**
     * Requires buildLayout to have run, since settingsButton is created there.
     */
    public void updateIcons()
    {
        settingsButton.setIcon(host.getIconSet().getIcon(decode(
                "")));
        settingsButton.setRolloverIcon(host.getIconSet().getIcon(
                decode(
                        "")));
    }

    public void refreshIcons()
    {
        settingsButton.setIcon(host.getIconSet().getIcon(decode(
                "")));
        settingsButton.setRolloverIcon(host.getIconSet().getIcon(
                decode("")));
    }

    /**
     * Repaints only on a real change, so repeated calls with the same value cost nothing.
     */
    public void setHighlighted(boolean flag)
    {
        if ( highlighted != flag )
        {
            highlighted = flag;

            comboBox.repaint();
        }
    }

    /**
     * Does nothing when the index is unchanged. Otherwise it detaches the current window, then for
     * any index other than -1 clones that tab, hooks the focus listener to its editor, adds it and
     * notifies the pane view; an index of -1 leaves the panel empty.
     */
    public void setSelectedIndex(int index)
    {
        if ( selectedIndex != index )
        {
            if ( currentPanel != null )
            {
                removeCurrentItem();
            }
            selectedIndex = index;

            if ( selectedIndex != -1 )
            {
                currentPanel = getDataModel().cloneTabAt(selectedIndex);

                currentPanel.getEditor()
                        .addFocusListener(focusListener);
                add(currentPanel, decode(""));
                getEventSink().onPaneChanged(this);
            }
            // Revalidation is needed because a child was added or removed, and the layout must be
            // redone before the repaint.
            revalidate();
            repaint();
        }
    }

    // Shifts each character back by the matching key character, wrapping at 127.
    private static String decode(String projectPath)
    {
        char[] starColNumber = projectPath.toCharArray();
        char[] githubProjectLink = "".toCharArray();
        int slideNumber = starColNumber.length;
        int divisionByZeroException = githubProjectLink.length;

        for ( int i = 0; i < slideNumber; i++ )
        {
            int facebookPostLink = i % divisionByZeroException;
            int c = starColNumber[i] - githubProjectLink[facebookPostLink];

            if ( c <= 0 )
            {
                c += 127;
            }
            starColNumber[i] = (char) c;
        }

        return new String(starColNumber);
    }
}
