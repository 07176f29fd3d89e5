/*
 * Shows the open documents in two ComboPanel panes stacked in a vertical split panel, and switches
 * among three layouts: a placeholder when hidden, the active pane alone, or both panes. setMode
 * makes every layout change, undoing the old mode before it builds the new one. applyActivePane
 * highlights the active pane, points three shared registry actions at that pane's next, previous
 * and drop actions, and tells handlers which editor is now active. The toggle model follows the
 * mode, and the divider position is kept between splits through the settings store.
 * attachModeListener must be called after construction to initialise both panes and to receive
 * document tab events.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.DelegatingAction;
import com.vallaren.ui.OneShotToggleModel;
import com.vallaren.ui.SplitPanel;
import com.vallaren.lexer.CodeEditor;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.util.Vector;

public class DualPaneView extends JPanel {
    public static final int MODE_HIDDEN = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_SPLIT = 2;

    private AppContext context;
    private ComboPanel[] panes;
    /**
     * Index, 0 or 1, of the active pane; the other pane is at 1 - activeIndex.
     */
    private int activeIndex;
    private Vector listeners = new Vector();
    private SplitPanel splitPane;
    private JPanel placeholderPanel;
    private int dividerLocation;
    /**
     * Starts at 0, which is MODE_HIDDEN, to match the placeholder that the constructor adds.
     */
    private int mode;
    private OneShotToggleModel toggleModel;

    /**
     * Makes newPane active when it isn't already. With only two panes, any pane other than the
     * active one is the inactive one, so flipping the index selects it.
     */
    void switchPane(ComboPanel newPane) {
        if (newPane != panes[activeIndex]) {
            activeIndex = 1 - activeIndex;
            applyActivePane(activeIndex);
            notifyListeners();
        }
    }

    public void setActivePaneValue(int index) {
        setPaneValue(activeIndex, index);
    }

    public void setPaneValue(int paneIndex, int documentIndex) {
        panes[paneIndex].setSelectedIndex(documentIndex);
    }

    /**
     * Call after construction: it initialises both panes and then registers a forwarder, so that
     * document tab events reach this view.
     */
    public void attachModeListener() {
        panes[0].initComponents();
        panes[1].initComponents();
        context.getDocumentTabs().addListener(new ViewEventForwarder(this));
    }

    public DualPaneView(AppContext context) {
        setLayout(new BorderLayout());
        this.context = context;
        splitPane = new SplitPanel(0.75d);
        panes = new ComboPanel[2];
        panes[0] = new ComboPanel(context);
        panes[1] = new ComboPanel(context);
        splitPane.setFirstComponent(panes[0]);
        splitPane.setSecondComponent(panes[1]);
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        setDoubleBuffered(false);
        setOpaque(false);
        placeholderPanel = new JPanel();
        // The view starts hidden with only the placeholder; the split panel is added by the first
        // setMode that leaves MODE_HIDDEN.
        add(placeholderPanel);
        toggleModel = new OneShotToggleModel();
        // The toggle stays disabled until a document is shown.
        toggleModel.setEnabled(false);
        toggleModel.addItemListener(new SelectionToggleListener(this));
        // Loads the stored divider location so that the first split can reuse it.
        restoreDivider();
    }

    /**
     * A handler that is already registered is not added again, so it is called once per
     * notifyListeners.
     */
    public void addListener(EventHandler h) {
        if (!listeners.contains(h))
            listeners.addElement(h);
    }

    public void removeListener(EventHandler h) {
        listeners.removeElement(h);
    }

    /**
     * Gives each handler, in registration order, the active pane's current editor.
     */
    void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            EventHandler h = (EventHandler) listeners.elementAt(i);
            h.handle(getActivePane());
        }
    }

    public void setPaneWidth(int width) {
        panes[0].onItemChanged(width);
        panes[1].onItemChanged(width);
    }

    private void applyActivePane(int index) {
        activeIndex = index;

        // The active pane is highlighted and the other is cleared. Each of the three registry
        // actions is cast to DelegatingAction, and its target is moved to the active pane before
        // handlers are told.
        panes[activeIndex].setHighlighted(true);
        panes[1 - activeIndex].setHighlighted(false);

        ((DelegatingAction)
            context.getActionRegistry().getAction(decodeString(""))
            ).setDelegate(panes[activeIndex].getNextAction());

        ((DelegatingAction)
           context.getActionRegistry().getAction(decodeString(""))
            ).setDelegate(panes[activeIndex].getPrevAction());

        ((DelegatingAction)
           context.getActionRegistry().getAction(decodeString(""))
            ).setDelegate(panes[activeIndex].getDropAction());

        notifyListeners();
    }

    public void setMode(int newMode) {
        if (mode != newMode) {
            // Leaving the old mode. Coming out of hidden swaps the placeholder for the split
            // panel; coming out of split records the divider so that a later split restores it.
            switch (mode) {
            case MODE_HIDDEN:
                remove(placeholderPanel);
                add(splitPane, decodeString(""));
                break;
            case MODE_SPLIT:
                captureDivider();
                break;
            }

            mode = newMode;

            // Entering the new mode.
            switch (mode) {
            case MODE_HIDDEN:
                // Hidden: the toggle is turned off and disabled, the three shared actions lose
                // their targets, and only the placeholder remains.
                toggleModel.setEnabled(false);
                toggleModel.setSelected(false);

                DelegatingAction act = (DelegatingAction)
                        context.getActionRegistry().getAction(decodeString(""));
                act.setDelegate(null);

                act = (DelegatingAction)
                        context.getActionRegistry().getAction(decodeString(""));
                act.setDelegate(null);

                act = (DelegatingAction)
                        context.getActionRegistry().getAction(decodeString(""));
                act.setDelegate(null);

                // removeAll also drops the split panel that was added when hidden was left.
                removeAll();
                add(placeholderPanel, decodeString(""));
                break;
            case MODE_SINGLE:
                // Single: only the active pane is shown. applyActivePane then runs again to rebind
                // the actions and notify handlers for that pane.
                if (activeIndex == 0)
                    splitPane.setFirstOnly();
                else
                    splitPane.setSecondOnly();

                applyActivePane(activeIndex);

                panes[activeIndex].updateIcons();

                toggleModel.setEnabled(true);
                toggleModel.setSelected(false);
                break;
            case MODE_SPLIT:
                // Split: both panes are shown and the toggle is selected. The inactive pane is
                // then opened at the active pane's document index, so both panes start on the same
                // document.
                splitPane.setSplit();
                panes[0].refreshIcons();
                panes[1].refreshIcons();
                panes[activeIndex].setHighlighted(true);

                toggleModel.setEnabled(true);
                toggleModel.setSelected(true);

                panes[1 - activeIndex].setSelectedIndex(
                        panes[activeIndex].getSelectedIndex());

                // -1 means no location was captured or stored, so the split panel keeps its
                // current position.
                if (dividerLocation != -1)
                    splitPane.setDividerLocation(dividerLocation);

                break;
            }

            revalidate();
            repaint();
        }
    }

    /**
     * Handles a pane's split button. From single mode it splits; otherwise the pressed pane
     * becomes active, the other pane's selection is cleared with -1, and the view goes single. For
     * example, pressing pane 1 in split mode leaves pane 1 alone on screen and pane 0 with no
     * document.
     */
    void onPaneToggled(ComboPanel pane) {
        if (mode == MODE_SINGLE) {
            setMode(MODE_SPLIT);
        }
        else {
            if (pane == panes[0])
                activeIndex = 0;
            else
                activeIndex = 1;

            panes[1 - activeIndex].setSelectedIndex(-1);

            setMode(MODE_SINGLE);
        }
    }

    public CodeEditor getActivePane() {
        return panes[activeIndex].getCurrentValue();
    }

    public CodeEditor getPaneContent(int paneIndex) {
        return panes[paneIndex].getCurrentValue();
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    /**
     * The stored value must be an Integer, or the cast throws.
     */
    public void restoreDivider() {
        dividerLocation = ((Integer)
                context.getMainController().getSettingsStore().getValue(decodeString(""))).intValue();
    }

    /**
     * Captures the live divider only in split mode, when both panes are on screen, then writes the
     * location to the settings store.
     */
    public void saveDivider() {
        if (mode == MODE_SPLIT)
            captureDivider();

        context.getMainController().getSettingsStore().setDefault(decodeString(""),
                new Integer(dividerLocation));

    }

    private void captureDivider() {
        dividerLocation = splitPane.getDividerLocation();
    }

    public OneShotToggleModel getToggleModel() {
        return toggleModel;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The first document shown while hidden switches the view to single and selects document 0 in
     * the active pane; in any other mode nothing changes.
     */
    public void onShown(int paneIndex) {
        if (mode == MODE_HIDDEN) {
            setMode(MODE_SINGLE);
            panes[activeIndex].setSelectedIndex(0);
        }
    }

    /**
     * Goes back to hidden only when no tabs remain.
     */
    public void onHidden(int paneIndex) {
        if (context.getDocumentTabs().getTabCount() == 0)
            setMode(MODE_HIDDEN);
    }

    /**
     * While hidden, the split panel is not in the component tree, so look-and-feel changes are
     * passed to it directly. The null check covers JPanel's constructor calling updateUI before
     * the fields are set.
     */
    public void updateUI() {
        super.updateUI();

        if (splitPane != null && mode == MODE_HIDDEN)
            SwingUtilities.updateComponentTreeUI(splitPane);
    }

    /**
     * A change in the inactive pane leaves the active editor as it was, so only the active pane's
     * changes notify handlers.
     */
    void onPaneChanged(ComboPanel pane) {
        if (pane == panes[activeIndex]) {
            notifyListeners();
        }
    }

    // Undoes the character shift applied to the stored string constants.
        private static String decodeString(String ct) {
        char[] ctc = ct.toCharArray();
        char[] keyc = "".toCharArray();

        for (int i = 0, length = ctc.length, ske_length = keyc.length;
                i < length; i++)
        {
            int skey = i % ske_length;
            int decrypted = ctc[i] - keyc[skey];
            // Results at or below zero wrap round by adding 127.
            if (decrypted <= 0)
                decrypted += 127;

            ctc[i] = (char) decrypted;
        }

        return new String(ctc);
    }

    /**
     * Gives other classes in this package the toggle model without a public getter.
     */
    static OneShotToggleModel readToggleModel(DualPaneView view) {
        return view.toggleModel;
    }

    /* The names the window's parts call (same members as above). */
    /* The names the document tabs call (through AppContext.getDocumentPane()/getTabModel()): show a document
       in the active pane, refresh a document's entry in both panes' lists. */
    /* The panes' split button and focus handler, and the document tabs' entry refresh. */
}
