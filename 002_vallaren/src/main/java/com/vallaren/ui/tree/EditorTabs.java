/*
 * Holds the open editor tabs as a Vector of ViewState records in tab order, one per tab. Each
 * record ties a resource to its document view, its main editor panel, any extra child panels and
 * its popup menu, plus a set of live tracking objects while tracking is on. Loading runs in the
 * background: queueTask stores the resource and a follow-up task in pendingTasks and wakes the
 * worker thread, which reaches back through the static accessors at the end to insert the finished
 * entry. Selecting an editor maps its document to a tab index, points the shared proxy actions at
 * that editor and records selectedIndex, which removeAt keeps aligned as tabs close. The resource
 * callbacks react to renames, additions and removals by stopping or restarting tracking through
 * setDirty and renameAt, and registerListeners must be called before any of them fire.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ProxyAction;
import com.vallaren.editor.view.ColorRun;
import com.vallaren.editor.action.EditorPane;
import com.vallaren.editor.action.JavaTokenizer;
import com.vallaren.editor.action.TextDocument;
import com.vallaren.editor.action.TokenScanner;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceListener;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ChangeListener;
import com.vallaren.grid.Grid;
import com.vallaren.grid.SessionManager;
import com.vallaren.format.DocumentLoader;
import com.vallaren.format.FormatterEngine;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.color.TypedProperties;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import java.awt.Color;
import java.awt.Frame;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps the state of the open editor tabs: their documents, views and
 * live tracking.
 */
public class EditorTabs implements ChangeListener, ResourceListener {

    /**
     * ViewState records in tab order; a position in this Vector is the tab index used by every
     * method here, and insertEntry keeps an entry without a resource in the last place.
     */
    private Vector entries;
    /**
     * One shared listener, added to the document of every entry that insertEntry loads.
     */
    private SelectionChangeListener dispatcher;
    /**
     * Index of the selected tab, or -1 when none is selected; selectComponent sets it and removeAt
     * shifts it as entries are removed.
     */
    private int selectedIndex = -1;
    /**
     * ViewListeners told about every insertion (onRefresh) and removal (onItemAdded); addListener
     * skips duplicates.
     */
    private Vector listeners;
    /**
     * Read in loadSettings; when true, confirmSaveAt closes and reloads a changed resource without
     * asking.
     */
    private boolean silent;
    /**
     * Maps a resource to the Runnable to run once it is loaded; a key here means a load is under
     * way, so queueTask ignores a second request for it; insertEntry and reportReadError remove
     * the key.
     */
    private Hashtable pendingTasks;
    /**
     * Only read or replaced through the static accessors at the end of the class.
     */
    private Hashtable pendingLoads;
    /**
     * Started in the constructor; queueTask calls notify on this object so the thread can pick up
     * new work from pendingTasks.
     */
    private ResultDispatchThread worker;
    private MainFrame host;
    /**
     * Read in loadSettings; when true, saveEntry trims trailing whitespace in the document before
     * writing it.
     */
    private boolean autoSave;
    /**
     * Set by abortAll and never cleared here; once set, setDirty still turns tracking off but
     * refuses to turn it on.
     */
    private boolean failed = false;

    /**
     * Values returned by getStatus for a tracked entry.
     */
    public static final int STATUS_READY = 1;
    public static final int STATUS_PENDING = 2;
    public static final int STATUS_LOCKED = 3;

    /**
     * Button indexes returned by the dialog in promptConflict; getStatus returns OPTION_NONE,
     * which equals 0, for an untracked entry, a value none of the STATUS_ constants use.
     */
    public static final int OPTION_ONE = 1;
    public static final int OPTION_ZERO = 0;
    public static final int OPTION_NONE = 0;

    static final boolean DEBUG = false;

    /**
     * Queue an entry for loading, with a task to run after it is loaded.
     * If the entry is open already, its tab is selected instead.
     */
    public void queueTask(AbstractResource entry, Runnable postTask) {
        // An entry that is open gets its tab selected; one that is only pending is left alone, so
        // a resource is never loaded twice at once.
        if (indexOfItem(entry) != -1 || pendingTasks.containsKey(entry)) {

            int index = indexOfItem(entry);

            if (index != -1) {
                host.getEditor().setActiveValue(index);
            }

            return;
        } else {

            // The task is stored before the worker is woken, so the thread finds it when it looks
            // at pendingTasks.
            pendingTasks.put(entry, postTask);

            // Object.notify must be called while holding the worker's monitor, or it throws
            // IllegalMonitorStateException.
            synchronized (worker) {
                worker.notify();
            }
        }
    }

    /**
     * Loads the resource with a follow-up task that does nothing.
     */
    public void requestLoad(AbstractResource entry) {
        queueTask(entry, new NoOpRunnable());
    }

    public void addListener(ViewListener vl) {
        if (!listeners.contains(vl)) {
            listeners.addElement(vl);
        }
    }

    /**
     * Adds an entry for an output buffer that has no resource.
     */
    public void addEntry(OutputBuffer item) {
        // The entry has a null resource; it is added to entries before createView runs because
        // createView, through addMouseHandler, looks the entry up by its document and would fail
        // otherwise.
        ViewState entry = new ViewState(item, null, false, createListener((DocumentView) item), host);
        entries.addElement(entry);
        entry.setContext(createView(item));
        notifyInserted(entries.size() - 1);
    }

    /**
     * The panel's model must belong to an entry; if indexOfEntry returns -1, stateAt(-1) throws
     * ArrayIndexOutOfBoundsException.
     */
    void addChildEntry(SessionPanel sp) {
        stateAt(indexOfEntry((DocumentView) sp.getEditor2().getEditorModel())).getChildren().addElement(sp);
    }

    /**
     * Creates the tab state for the given frame and starts the loader thread.
     */
    public EditorTabs(MainFrame host) {
        // Every collection exists before the worker starts, since the thread reads this object;
        // loadSettings runs last and, with no entries yet, only reads the two flags.
        this.listeners = new Vector();
        this.host = host;
        this.entries = new Vector();
        this.dispatcher = new SelectionChangeListener(this);
        this.pendingTasks = new Hashtable();
        this.pendingLoads = new Hashtable();
        this.worker = new ResultDispatchThread(this);
        this.worker.start();
        loadSettings();
    }

    /**
     * Documents highlighted by a JavaTokenizer get eight styles, numbered 1 to 8, each a color
     * plus a bold value; any other document gets a single style 0. When isFontAnomaly is true the
     * bold values are not read and bold keeps its previous value, so from its start of 0 all eight
     * styles get bold 0.
     */
    private void applyColors(EditorPane editor) {
        TypedProperties settings = host.getApp().getSettings();
        editor.setBackground((Color) settings.getValue(decipher("")));

        DocumentView view0 = (DocumentView) editor.getDocument();

        if (view0.getHighlighter() instanceof JavaTokenizer) {
            int bold = 0;
            Color c0 = (Color) settings.getValue(decipher(""));
            if (!host.getApp().isFontAnomaly()) {
                bold = (Integer) settings.getValue(decipher(""));
            }

            editor.setStyle(1, new ColorRun(c0, bold));

            Color c1 = (Color) settings.getValue(decipher(""));
            if (!host.getApp().isFontAnomaly()) {
                bold = (Integer) settings.getValue(decipher(""));
            }

            editor.setStyle(2, new ColorRun(c1, bold));

            Color c2 = (Color) settings.getValue(decipher(""));
            if (!host.getApp().isFontAnomaly()) {
                bold = (Integer) settings.getValue(decipher(""));
            }

            editor.setStyle(3, new ColorRun(c2, bold));

            Color c3 = (Color) settings.getValue(decipher(""));
            if (!host.getApp().isFontAnomaly()) {
                bold = (Integer) settings.getValue(decipher(""));
            }

            editor.setStyle(4, new ColorRun(c3, bold));

            Color c4 = (Color) settings.getValue(decipher(""));
            if (!host.getApp().isFontAnomaly()) {
                bold = (Integer) settings.getValue(decipher(""));
            }

            editor.setStyle(5, new ColorRun(c4, bold));

            Color c5 = (Color) settings.getValue(decipher(""));
            if (!host.getApp().isFontAnomaly()) {
                bold = (Integer) settings.getValue(decipher(""));
            }

            editor.setStyle(6, new ColorRun(c5, bold));

            Color c6 = (Color) settings.getValue(decipher(""));
            if (!host.getApp().isFontAnomaly()) {
                bold = (Integer) settings.getValue(decipher(""));
            }

            editor.setStyle(7, new ColorRun(c6, bold));

            Color c7 = (Color) settings.getValue(decipher(""));
            if (!host.getApp().isFontAnomaly()) {
                bold = (Integer) settings.getValue(decipher(""));
            }

            editor.setStyle(8, new ColorRun(c7, bold));
        } else {
            Color color = (Color) settings.getValue(decipher(""));
            int brightness = (Integer) settings.getValue(decipher(""));

            editor.setStyle(0, new ColorRun(color, brightness));
        }
    }

    /**
     * Runs when no tabs remain: disables one action, drops the delegates of five proxy actions so
     * they act on no editor, detaches the history from any editor, hides the footer pane and
     * refreshes the save buttons.
     */
    public void clear() {
        ActionRegistry registry = host.getActions();
        registry.getAction(decipher("")).setEnabled(false);
        ((ProxyAction) registry.getAction(decipher(""))).setDelegate(null);
        ((ProxyAction) registry.getAction(decipher(""))).setDelegate(null);
        ((ProxyAction) registry.getAction(decipher(""))).setDelegate(null);
        ((ProxyAction) registry.getAction(decipher(""))).setDelegate(null);
        ((ProxyAction) registry.getAction(decipher(""))).setDelegate(null);
        host.getHistory().setEditor((EditorPane) null);
        host.getFooter().setPaneShown(false);
        updateButtons();
    }

    /**
     * Points an open entry at a new resource; -1 is ignored. Tracking is stopped first, because
     * setDirty(false) removes the entry's segments from the session root and needs the old node's
     * segments. The content accessor moves from the old resource to the new one, and the document
     * is marked modified so it counts as unsaved. A resource of type 6 then starts tracking again
     * under its new segments.
     */
    public void replaceAt(int index, AbstractResource item) {
        if (index == -1) {
            return;
        }

        ViewState entry = stateAt(index);

        if (entry != null) {
            if (entry.isExpanded()) {
                setDirty(index, false);
            }

            String[] path = entry.getNode().getSegments();
            entry.getNode().setContentAccessor(null);
            entry.setNode(item);
            entry.getNode().setContentAccessor(entry.getItem());
            entry.getItem().markModified();

            if (item.getResourceType() == 6) {
                setDirty(index, true);
            }

            host.getEditor().setAllPaneValues(index);
        }
    }

    /**
     * Asks to save the modified entries and closes all entries unless the
     * user cancels.
     * @return true if the entries were left open
     */
    public boolean confirmClose(boolean bln) {
        // nullsPresent is set by any entry whose resource no longer exists. When bln is true and
        // one exists, a message is shown and true is returned, so nothing closes. Otherwise
        // modified entries lead to askSave, whose answer becomes the result; with none, the result
        // is false. A false result saves the open paths and closes every entry.
        boolean saveNeeded = false;
        boolean nullsPresent = false;

        for (int i = 0; i < getCount(); i++) {
            if (stateAt(i).getNode() != null) {
                if (!stateAt(i).getNode().exists()) {
                    nullsPresent = true;
                }

                if (stateAt(i).getNode() != null) {
                    if (stateAt(i).getItem().isModified()) {
                        saveNeeded = true;
                    }
                }
            }
        }

        if (bln && nullsPresent) {
            showNothingToSave();
            return true;
        }

        if (saveNeeded) {
            bln = askSave(bln);
        } else {
            bln = false;
        }

        if (!bln) {
            persistNames();
            closeAllEntries();
        }

        return bln;
    }

    /**
     * A resource that no longer exists gets a yes or no question; a modified one gets yes, no or
     * cancel, where yes saves and stops if saving fails. Any answer that keeps the tab open
     * returns focus to its editor; every other path ends in removeAt.
     */
    public void confirmCloseSelected() {
        int index = selectedIndex;

        if (index != -1) {
            if (stateAt(index).getNode() != null) {
                if (!stateAt(index).getNode().exists()) {
                    int confirm = JOptionPane.showConfirmDialog(host, getItem(index).getName() + decipher(""), decipher(""), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

                    switch (confirm) {
                        case JOptionPane.YES_OPTION:
                            break;

                        default:
                            stateAt(index).getContext().getEditor2().requestFocus();
                            return;
                    }
                } else if (stateAt(index).getItem().isModified()) {
                    int jop2 = JOptionPane.showConfirmDialog(host, getItem(index).getName() + decipher(""), decipher(""), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

                    switch (jop2) {
                        case JOptionPane.YES_OPTION:
                            if (!saveEntry(index)) {
                                return;
                            }
                            break;

                        case JOptionPane.NO_OPTION:
                            break;

                        case JOptionPane.CANCEL_OPTION:

                        default:
                            stateAt(index).getContext().getEditor2().requestFocus();
                            return;
                    }
                }
            }

            removeAt(index);
        }
    }

    /**
     * Keeps selectedIndex aligned with the shifted entries: with tab 3 selected, removing 1 gives
     * 2, removing 3 gives -1, and removing 5 leaves 3. Tracking is stopped while the entry is
     * still at index, because setDirty looks it up by index.
     */
    public void removeAt(int index) {
        if (selectedIndex == index) {
            selectedIndex = -1;
        } else if (index < selectedIndex) {
            selectedIndex--;
        }

        ViewState entry;
        entry = stateAt(index);

        if (entry.isExpanded()) {
            setDirty(index, false);
        }

        // An entry without a resource only has its menu cleared; otherwise the resource also loses
        // its content accessor and this listener, and the document is reset.
        if (entry.getNode() == null) {
            entry.getParent().clear();
        } else {
            entry.getNode().setContentAccessor(null);
            host.getApp().getRegistry().removeListener(stateAt(index).getNode(), this);
            entry.getItem().reset();
            entry.getParent().clear();
        }

        // Listeners are told after the removal, with the removed index and document; clear() runs
        // when the last tab goes.
        entries.removeElementAt(index);
        notifyChanged(index, entry.getItem());

        if (getCount() == 0) {
            clear();
        }
    }

    /**
     * A panel whose document has no entry is ignored.
     */
    public void removeChild(SessionPanel sp) {
        int index = indexOfEntry((DocumentView) sp.getEditor2().getEditorModel());

        if (index != -1) {
            stateAt(index).getChildren().removeElement(sp);
        }
    }

    /**
     * Besides reading the two flags, restyles every entry's main editor and each of its child
     * editors, so changed settings reach editors that are already open.
     */
    public void loadSettings() {
        TypedProperties settings = host.getApp().getSettings();
        autoSave = (Boolean) settings.getValue(decipher(""));
        silent = (Boolean) settings.getValue(decipher(""));

        for (int i = 0; i < entries.size(); i++) {
            ViewState state = stateAt(i);
            applyStyle(state.getContext().getEditor2());
            for (int n = 0; n < state.getChildren().size(); n++) {
                applyStyle(((SessionPanel) state.getChildren().elementAt(n)).getEditor2());
            }
        }
    }

    /**
     * Font size, tab size and selection color come from settings, then the color styles and key
     * bindings are applied; bindKeys starts with clearKeyBindings.
     */
    void applyStyle(EditorPane editor) {
        TypedProperties settings = host.getApp().getSettings();

        editor.setFontSize((Integer) settings.getValue(decipher("")));
        editor.setTabSize((Integer) settings.getValue(decipher("")));
        editor.setSelectionColor((Color) settings.getValue(decipher("")));

        applyColors(editor);
        bindKeys(editor);
    }

    /**
     * Builds a document view from the reader's text.
     */
    public DocumentView readEntry(Reader r) throws IOException {
        DocumentView res = new DocumentView(r);
        return res;
    }

    /**
     * The menu is built for the given document; each entry keeps one, returned by its getParent.
     */
    ViewModeMenu createListener(DocumentView tab) {
        ViewModeMenu menu = new ViewModeMenu(this, tab);
        return menu;
    }

    /**
     * Creates a styled editor for the given view and wraps it in a panel.
     * Output buffers get a read-only editor.
     */
    SessionPanel createView(DocumentView view) {
        // The entry for view must already be in entries, since addMouseHandler finds it by
        // indexOfEntry. Output buffers get a read-only editor in an ObservingSessionPanel; all
        // other views get a plain SessionPanel.
        EditorPane editor = new EditorPane(view);
        applyStyle(editor);
        addMouseHandler(editor, view);

        if (view instanceof OutputBuffer) {
            editor.setEditable(false);
            return new ObservingSessionPanel(editor, host);
        }

        SessionPanel sp = new SessionPanel(editor, host);
        return sp;
    }

    /**
     * Stops tracking on every tracked entry and sets failed, so later setDirty(true) calls do
     * nothing; then beeps and shows a warning.
     */
    public void abortAll() {
        failed = true;
        for (int i = 0; i < getCount(); i++) {
            if (isActive(i)) {
                setDirty(i, false);
            }
        }

        host.getToolkit().beep();
        JOptionPane.showMessageDialog(host, decipher(""), decipher(""), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * True once the entry's current panel is also in its children list, which openAt and
     * addChildEntry cause; openAt then hands out a clone instead of that panel.
     */
    boolean isShowingChild(int index) {
        return stateAt(index).getChildren().contains(stateAt(index).getContext());
    }

    /**
     * Selects the tab of the given editor, if there is one.
     */
    public void handleUpdate(EditorPane editor) {
        if (editor != null) {
            selectComponent(editor);
        }
    }

    /**
     * The editor's document must belong to an entry, or an InternalError is thrown.
     */
    public void selectComponent(EditorPane editor)
    {
        DocumentView key = (DocumentView) editor.getDocument();
        int index = indexOfEntry(key);

        if (index == -1) {
            throw new InternalError(decipher(""));
        }

        ActionRegistry registry = host.getActions();
        registry.getAction(decipher("")).setEnabled(true);

        // An output buffer gets an editor action on the second proxy only and null on the other
        // seven; any other document gets an editor action on all eight.
        if (key instanceof OutputBuffer) {
            ((ProxyAction) registry.getAction(decipher(""))).setDelegate(null);
            ((ProxyAction) registry.getAction(decipher(""))).setDelegate(editor.getAction(decipher("")));
            ((ProxyAction) registry.getAction(decipher(""))).setDelegate(null);
            ((ProxyAction) registry.getAction(decipher(""))).setDelegate(null);
            ((ProxyAction) registry.getAction(decipher(""))).setDelegate(null);
            ((ProxyAction) registry.getAction(decipher(""))).setDelegate(null);
            ((ProxyAction) registry.getAction(decipher(""))).setDelegate(null);
            ((ProxyAction) registry.getAction(decipher(""))).setDelegate(null);
        } else {
            (((ProxyAction) registry.getAction(decipher("")))).setDelegate(editor.getAction(decipher("")));
            (((ProxyAction) registry.getAction(decipher("")))).setDelegate(editor.getAction(decipher("")));
            (((ProxyAction) registry.getAction(decipher("")))).setDelegate(editor.getAction(decipher("")));
            (((ProxyAction) registry.getAction(decipher("")))).setDelegate(editor.getAction(decipher("")));
            (((ProxyAction) registry.getAction(decipher("")))).setDelegate(editor.getAction(decipher("")));
            (((ProxyAction) registry.getAction(decipher("")))).setDelegate(editor.getAction(decipher("")));
            (((ProxyAction) registry.getAction(decipher("")))).setDelegate(editor.getAction(decipher("")));
            (((ProxyAction) registry.getAction(decipher("")))).setDelegate(editor.getAction(decipher("")));
        }

        // The editor's grandparent is taken to be its SessionPanel, which becomes the entry's
        // current panel; selectedIndex is set before updateButtons because that method reads it.
        host.getFooter().getPanel().setItem(editor);
        host.getFooter().setPaneShown(true);
        setChildView((SessionPanel) editor.getParent().getParent());
        selectedIndex = index;
        updateButtons();

        // The tree panel gets the editor only while the entry is tracked; otherwise getPanel is
        // null and the bottom area is given null.
        ViewState state = stateAt(selectedIndex);

        if (state.isExpanded()) {
            state.getPanel().setFormatter(editor);
        }
        host.setBottomContent(state.getPanel());
    }

    /**
     * Clears the editor's bindings, then binds each keystroke read from settings to one of the
     * editor's own actions, five of them as secondary bindings.
     */
    void bindKeys(EditorPane ep) {
        TypedProperties settings = host.getApp().getSettings();
        ep.clearKeyBindings();
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindSecondaryKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindSecondaryKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindSecondaryKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindSecondaryKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindSecondaryKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
        ep.bindKey((KeyStroke) settings.getValue(decipher("")), ep.getAction(decipher("")));
    }

    /**
     * The entry for view must exist; its menu is shown by the mouse adapter added to the editor.
     */
    void addMouseHandler(EditorPane editor, DocumentView view) {
        ViewModeMenu menu = stateAt(indexOfEntry(view)).getParent();
        editor.addMouseListener(new PopupMouseAdapter(editor, menu));
    }

    public void removeListener(ViewListener vl) {
        listeners.removeElement(vl);
    }

    /**
     * Switches the live tracking of an entry on or off.
     */
    public void setDirty(int index, boolean dirty) {
        // A request to turn tracking on after abortAll is ignored, and so is any request that
        // matches the current state, so the setup and teardown below never run twice in a row.
        if (dirty && failed) {
            return;
        }

        ViewState entry = stateAt(index);

        if (entry.isExpanded() == dirty) {
            return;
        }

        entry.setExpanded(dirty);

        SessionManager sessions = host.getApp().getEngine();
        FormatterEngine formatter = host.getApp().getContext();

        // Before tracking starts, a loaded folder for the resource that the page list does not
        // contain leads to promptConflict; an IntegrityException skips only that check and
        // tracking still starts.
        if (dirty) {
            DocumentLoader loader = new DocumentLoader(host.getApp());

            if (!loader.isIgnored(entry.getNode())) {
                try {
                    AbstractDirectory folder = loader.load(entry.getNode());

                    if (!host.getPageList().containsSource(folder)) promptConflict(entry.getNode(), folder);
                } catch (IntegrityException ie) {
                }
            }

            // The controller is installed on every child editor and the main editor; the formatter
            // is built from the resource's segments, those segments are added to the session root,
            // and the window for them is shared by the document, the controller, the tree panel
            // and a SelectionSync listener.
            entry.setModel(new CompletionController(host, entry.getItem()));

            for (int i = 0; i < entry.getChildren().size(); i++) {
                entry.getModel().installListeners(((SessionPanel) entry.getChildren().elementAt(i)).getEditor2());
            }

            entry.getModel().installListeners(entry.getContext().getEditor2());

            entry.setDocument(formatter.createLineFormatter(entry.getNode().getSegments()));
            sessions.getRootNode().addItem(entry.getNode().getSegments());
            entry.setWindow(sessions.getOwner(entry.getNode().getSegments()));
            entry.getItem().setModel(entry.getWindow());

            entry.getItem().addListener(entry.getDocument());

            entry.getModel().setSourceModel(entry.getWindow());

            entry.setPanel(new TreeModelPanel(host, entry.getItem()));

            entry.getPanel().setDataModel(entry.getWindow());

            entry.setListener(new SelectionSync(this, entry.getItem()));
            entry.getWindow().addListener(entry.getListener());
        } else {
            // Teardown undoes the setup: the segments leave the session root, the formatter is
            // detached, the bottom area is cleared if it shows this entry's panel, the controller
            // is detached from every editor and disposed, and the window loses its listener.
            sessions.getRootNode().removeItem(entry.getNode().getSegments());
            entry.getItem().removeListener(entry.getDocument());
            entry.setDocument(null);

            if (host.getBottomContent() == entry.getPanel()) {
                host.setBottomContent((TreeModelPanel) null);
            }

            for (int i = 0; i < entry.getChildren().size(); i++) {
                entry.getModel().detachFromEditor(((SessionPanel) entry.getChildren().elementAt(i)).getEditor2());
            }

            entry.getModel().detachFromEditor(entry.getContext().getEditor2());

            entry.getModel().dispose();
            entry.setModel(null);

            entry.getPanel().reset();
            entry.setPanel(null);

            entry.getItem().setModel(null);

            entry.getWindow().removeListener(entry.getListener());
            entry.setWindow(null);
            entry.setListener(null);
        }

        // Runs in both directions so the panes show the new tracking state of this tab.
        host.getEditor().setAllPaneValues(index);
    }

    /**
     * The clone edits the same document and starts at the original's scroll position and cursor;
     * its colors are applied again after createView.
     */
    SessionPanel cloneEntry(SessionPanel original) {
        SessionPanel clone = createView((DocumentView) original.getEditor2().getEditorModel());
        clone.getViewport2().setFirstColumn(original.getViewport2().getFirstColumn());
        clone.getViewport2().setFirstRow(original.getViewport2().getFirstRow());
        clone.getEditor2().moveCursor(original.getEditor2().getCursorColumn(), original.getEditor2().getCursorRow());
        applyColors(clone.getEditor2());

        return clone;
    }

    /**
     * The count is read once and index 0 removed that many times, because each removal shifts the
     * rest down and shrinks getCount.
     */
    private void closeAllEntries() {
        int eCount = getCount();

        for (int i = 0; i < eCount; i++) {
            removeAt(0);
        }
    }

    /**
     * The first call hands out the entry's current panel itself; later calls return a clone with
     * the same position, given the controller's listeners when the entry is tracked. Either way
     * the panel is added to the entry's children.
     */
    public SessionPanel openAt(int index) {
        SessionPanel child;

        if (isShowingChild(index)) {
            ViewState state = stateAt(index);
            child = cloneEntry(state.getContext());

            if (state.isExpanded()) {
                state.getModel().installListeners(child.getEditor2());
            }

            addChildEntry(child);
        } else {
            child = stateAt(index).getContext();
            addChildEntry(child);
        }

        return child;
    }

    /**
     * Removing the pending task lets a later queueTask try the resource again; a resource that no
     * longer exists also makes its tree refresh the parent folder.
     */
    public void reportReadError(AbstractResource key, IOException ie) {
        pendingTasks.remove(key);
        String append = "";

        if (!key.exists()) {
            key.getTree().notifyRootChanged(key.getParent(), false);
            append = decipher("");
        } else if (!key.isWritable()) {
            append = decipher("");
        }

        JOptionPane.showMessageDialog(host, decipher("") + key.getName() + append + "", decipher(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * A resource that no longer exists makes its tree refresh the parent folder before the error
     * is shown.
     */
    private void reportWriteError(AbstractResource key, IOException ie) {
        String append = "";

        if (!key.exists()) {
            key.getTree().notifyRootChanged(key.getParent(), false);
        } else if (!key.exists()) {
            append = decipher("");
        }

        JOptionPane.showMessageDialog(host, decipher("") + key.getName() + append + "", decipher(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Registers this object with the app registry, forwards editor events through a
     * ForwardingListener and adds a ViewEventListener to this object's own listeners.
     */
    public void registerListeners() {
        host.getApp().getRegistry().addObserver(this);
        host.getEditor().addListener(new ForwardingListener(this));
        addListener(new ViewEventListener(this));
    }

    /**
     * Check if this entry is in the "expanded" state.
     */
    public boolean isActive(int index) {
        return stateAt(index).isExpanded();
    }

    /**
     * Stops the live tracking of an entry after the part of its path at
     * pathIndex was renamed to value.
     */
    private void renameAt(int index, int pathIndex, String value)
    {
        // Does the same teardown as setDirty(false) but removes a path built from the current
        // segments with the element at pathIndex replaced by value: segments {"a","b","C.java"}
        // with pathIndex 1 and value "x" remove {"a","x","C.java"}. The copy leaves the node's own
        // array untouched.
        SessionManager sessions = host.getApp().getEngine();
        FormatterEngine formatter = host.getApp().getContext();
        ViewState state = stateAt(index);

        String[] path = state.getNode().getSegments();
        String[] parts = new String[path.length];
        System.arraycopy(path, 0, parts, 0, path.length);
        parts[pathIndex] = value;
        // Marking the entry untracked first lets the setDirty(index, true) call below pass its
        // equality check and start tracking again.
        state.setExpanded(false);

        sessions.getRootNode().removeItem(parts);
        state.getItem().removeListener(state.getDocument());
        state.setDocument(null);

        if (host.getBottomContent() == state.getPanel()) host.setBottomContent((TreeModelPanel) null);

        for (int i = 0; i < state.getChildren().size(); i++) {
            state.getModel().detachFromEditor(((SessionPanel) state.getChildren().elementAt(i)).getEditor2());
        }

        state.getModel().detachFromEditor(state.getContext().getEditor2());

        state.getModel().dispose();
        state.setModel(null);

        state.getPanel().reset();
        state.setPanel(null);

        state.getItem().setModel(null);

        state.getWindow().removeListener(state.getListener());
        state.setWindow(null);
        state.setListener(null);

        // Only a resource of type 6 has tracking started again.
        if (state.getNode().getResourceType() == 6) {
            setDirty(index, true);
        }
    }

    /**
     * A panel whose document has no entry is ignored.
     */
    public void setChildView(SessionPanel view) {
        int index = indexOfEntry((DocumentView) view.getEditor2().getEditorModel());

        if (index != -1) {
            stateAt(index).setContext(view);
        }
    }

    /**
     * Sets the highlighter on the entry's document, then reapplies colors to its main editor and
     * every child editor, since applyColors picks its styles by highlighter type.
     */
    public void setEditor(int index, TokenScanner scanner) {
        ViewState state = stateAt(index);

        state.getItem().setHighlighter(scanner);

        applyColors(state.getContext().getEditor2());

        for (int i = 0; i < state.getChildren().size(); i++) {
            applyColors(((SessionPanel) state.getChildren().elementAt(i)).getEditor2());
        }
    }

    public void onStateChanged(Resource resource, boolean state) {
    }

    /**
     * Entries are matched to the resource by identity; a tracked one goes through renameAt with
     * the index depth minus one, and an untracked resource of type 6 starts tracking.
     */
    public void onNameChanged(Resource resource, String newName)
    {
        if (resource instanceof AbstractResource)
        {
            for (int i = 0; i < entries.size(); i++)
            {
                if (stateAt(i).getNode() != null && stateAt(i).getNode() == resource)
                {
                    host.getEditor().setAllPaneValues(i);

                    if (stateAt(i).isExpanded())
                    {
                        renameAt(i, resource.getDepth() - 1, newName);
                    }
                    else if (((AbstractResource) resource).getResourceType() == 6)
                    {
                        setDirty(i, true);
                    }
                }
            }

            return;
        }

        // a folder was renamed: update the tracked entries below it
        AbstractDirectory folder = (AbstractDirectory) resource;

        for (int i = 0; i < entries.size(); i++)
        {
            if (stateAt(i).getNode() != null && folder.isPrefixOf(stateAt(i).getNode()) && stateAt(i).isExpanded())
            {
                renameAt(i, folder.getDepth() - 1, newName);
            }
        }
    }

    public void onParentChanged(Resource resource, AbstractDirectory folder) {
    }

    public void onFlagChanged(Resource resource, boolean flag) {
    }

    /**
     * Each open entry for the resource goes through confirmSaveAt.
     */
    public void onResourceAdded(AbstractResource item)
    {
        for (int i = 0; i < entries.size(); i++)
        {
            if (stateAt(i).getNode() == item)
            {
                confirmSaveAt(i);
            }
        }
    }

    /**
     * The removal runs later on the Swing event thread rather than in the caller's thread.
     */
    public void onResourceRemoved(AbstractResource item)
    {
        SwingUtilities.invokeLater(new RemoveItemsRunnable(item, this));
    }

    private void insertEntry(AbstractResource key, DocumentView tab) {
        // The pending task is removed and the resource is given the document before the entry is
        // built, so the ViewState gets its document back from getContentAccessor.
        pendingTasks.remove(key);
        key.setContentAccessor(tab);
        host.getApp().getRegistry().addListener(key, this);
        ViewState entry = new ViewState((DocumentView) key.getContentAccessor(), key, false, createListener(tab), host);

        // keep an entry without a resource at the end
        if (entries.size() != 0 && stateAt(entries.size() - 1).getNode() == null) {
            // For example, with entries [A, B, out], a new C becomes [A, B, C, out].
            entries.insertElementAt(entry, entries.size() - 1);
        } else {
            entries.addElement(entry);
        }

        // The index is taken after insertion, and createView runs only now because it looks the
        // entry up.
        int index = indexOfItem(key);
        entry.setContext(createView(tab));
        ((TextDocument) key.getContentAccessor()).addChangeListener(dispatcher);

        // A resource of type 6 starts tracking and gets a JavaTokenizer, which switches its
        // editors to the eight token styles; listeners are told, then the new tab is selected.
        if (key.getResourceType() == 6) {
            setDirty(index, true);
            setEditor(index, new JavaTokenizer());
        }

        notifyInserted(index);
        host.getEditor().setActiveValue(index);
    }

    /**
     * Tells every ViewListener, in order, that an entry was inserted at index.
     */
    private void notifyInserted(int index)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            ((ViewListener)listeners.elementAt(i)).onRefresh(index);
        }
    }

    /**
     * Called by removeAt after the removal; passes the removed index and document to onItemAdded
     * of every listener.
     */
    private void notifyChanged(int index, DocumentView result)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            ((ViewListener)listeners.elementAt(i)).onItemAdded(index, result);
        }
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for any index outside entries, -1 included.
     */
    ViewState stateAt(int index) { return (ViewState) entries.elementAt(index); }

    /**
     * Status of the live tracking of an entry; OPTION_NONE when it is not tracked.
     */
    public int getStatus(int index)
    {
        // A changed window takes precedence over a suspended one, so a window that is both reports
        // STATUS_LOCKED.
        int result;

        if (isActive(index))
        {
            Grid window = stateAt(index).getWindow();

            if (window.isChanged())
            {
                result = STATUS_LOCKED;
            }
            else if (window.isSuspended())
            {
                result = STATUS_PENDING;
            }
            else
            {
                result = STATUS_READY;
            }
        }
        else
        {
            result = OPTION_NONE;
        }

        return result;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public AbstractResource getItem(int index)
    {
        return stateAt(index).getNode();
    }

    /**
     * Compares by identity and returns the first matching index, or -1.
     */
    public int indexOfEntry(DocumentView key)
    {
        int result = -1;

        for (int i = 0; i < entries.size(); i++)
        {
            if (key == stateAt(i).getItem())
            {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * Compares by identity, so a null key matches the first entry without a resource.
     */
    public int indexOfItem(AbstractResource key)
    {
        int result = -1;

        for (int i = 0; i < entries.size(); i++)
        {

            if (key == stateAt(i).getNode())
            {
                result = i;
                break;
            }
        }

        return result;
    }

    public int indexOfName(String name)
    {
        int result = -1;

        for (int i = 0; i < entries.size(); i++)
        {
            if (name == stateAt(i).getNode().getName())
            {
                result = i;
                break;
            }
        }

        return result;
    }

    public DocumentView getEntryAt(int index)
    {
        return stateAt(index).getItem();
    }

    public int getCount()
    {
        return entries.size();
    }

    /**
     * Returns the first entry whose document is an OutputBuffer, or -1.
     */
    public int findBlankIndex()
    {
        int index = -1;

        for (int i = 0; i < entries.size(); i++)
        {
            if (stateAt(i).getItem() instanceof OutputBuffer)
            {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Closes the entry and queues its resource to be loaded again.
     */
    public void forceCloseAt(int index) {
        // The resource is read before removeAt discards the entry; the reload is queued with a
        // FocusRunnable given the old index.
        final AbstractResource key = stateAt(index).getNode();

        removeAt(index);
        queueTask(key, new FocusRunnable(index, this));
    }

    /**
     * Saves every entry in order whatever each save returns.
     */
    public void saveAll() {
        for (int i = 0; i < entries.size(); i++) {
            saveEntry(i);
        }
    }

    public void saveSelected() {
        if (selectedIndex != -1) {
            saveEntry(selectedIndex);
        }
    }

    /**
     * An unmodified document counts as saved. An entry without a resource returns true without
     * writing anything.
     */
    public boolean saveEntry(int index) {
        if (!getEntryAt(index).isModified()) {
            return true;
        }

        host.setCursor(Frame.WAIT_CURSOR);

        if (autoSave) {
            stateAt(index).getItem().trimTrailingWhitespace(this);
        }

        AbstractResource key = stateAt(index).getNode();

        if (key == null) {
            host.setCursor(Frame.DEFAULT_CURSOR);
            return true;
        }

        Reader src = null;
        Writer dest = null;

        int v;

        // The document is copied to the resource one character at a time; a failure to read or
        // write reports the error and returns false.
        try {
            src = getEntryAt(index).openReader();
            dest = key.openWriter();
            while ((v = src.read()) != -1) {
                dest.write(v);
            }
        } catch (IOException t) {
            reportWriteError(key, t);
            return false;
        } finally {
            // The finally block resets the cursor and closes both streams on every path; a failure
            // to close also returns false, and a return inside finally replaces the one from the
            // try or catch.
            host.setCursor(Frame.DEFAULT_CURSOR);
            try {
                if (src != null) {
                    src.close();
                }
                if (dest != null) {
                    dest.close();
                }
            } catch (IOException e) {
                reportWriteError(key, e);
                return false;
            }
        }

        // Only after a full write and close is the resource told it changed and the document
        // marked saved.
        key.hasChanged();
        getEntryAt(index).markSaved();
        updateButtons();
        return true;
    }

    /**
     * Shows a warning dialog that begins with the entry's resource name.
     */
    private void showItemInfo(int index) {
        AbstractResource item;
        item = stateAt(index).getNode();
        JOptionPane.showMessageDialog(host, item.getName() + decipher("") + decipher(""), decipher(""), JOptionPane.WARNING_MESSAGE);
    }

    private void confirmSaveAt(int index)
    {
        // With silent set, the entry is closed and reloaded with no question.
        if (silent)
        {
            forceCloseAt(index);
            return;
        }

        int op = JOptionPane.showConfirmDialog(host, 
                                               getItem(index).getName() + decipher(""), 
                                               decipher(""),
                                               JOptionPane.YES_NO_OPTION, 
                                               JOptionPane.QUESTION_MESSAGE);

        // No, or closing the dialog (-1), keeps the open text and marks it modified so it still
        // counts as unsaved; yes closes the entry and reloads the resource.
        switch (op)
        {
            case JOptionPane.NO_OPTION:

            case -1:
                ViewState state = stateAt(index);
                state.getItem().markModified();
                break;

            case JOptionPane.YES_OPTION:
                forceCloseAt(index);
                break;
        }
    }

    /**
     * Offers three buttons: the first, OPTION_ZERO, adds the folder to the page list as a source;
     * the second, OPTION_ONE, as an import; the third or closing the dialog does nothing.
     */
    private void promptConflict(AbstractResource item, AbstractDirectory existing) {
        int op = JOptionPane.showOptionDialog(host, item.getName() + decipher("") + decipher("") + decipher("") + existing.getPath() + decipher(""), decipher(""),
                -1, JOptionPane.WARNING_MESSAGE, null, new Object[]{decipher(""), decipher(""), decipher("")}, decipher(""));

        switch (op) {
            case OPTION_ZERO:
                host.getPageList().onSourceInserted(existing);
                break;

            case OPTION_ONE:
                host.getPageList().onImportInserted(existing);
                break;
        }
    }

    /**
     * Only choice 0 returns false, which lets confirmClose close everything; any other choice, or
     * closing the dialog, returns true. The parameter hides the field and only picks the dialog's
     * text.
     */
    public boolean askSave(boolean silent)
    {
        boolean res = true;

        SelectionDialog mc = new SelectionDialog(this, host, (silent) ? 
                                                decipher("") : decipher(""));
        mc.show();

        switch (mc.getChosenIndex())
        {
            case 0:
                res = false;
        }

        return res;
    }

    private void showNothingToSave()
    {
        JOptionPane.showMessageDialog(host,
                                      decipher(""),
                                      decipher(""),
                                      JOptionPane.ERROR_MESSAGE);
    }

    /**
     * A trailing entry without a resource is left out of the count: four entries with an output
     * buffer last give three paths. An entry without a resource earlier in the list leaves a null
     * in its slot.
     */
    private void persistNames()
    {
        String[] array;
        int count;

        if (getCount() == 0)
        {
            count = 0;
        }
            // a trailing entry without a resource is not saved
        else if (getItem(entries.size() - 1) == null)
        {
            count = entries.size() - 1;
        }
        else
        {
            count = entries.size();
        }

        array = new String[count];

        for (int i = 0; i < count; i++)
        {
            if (stateAt(i).getNode() != null)
            {
                array[i] = stateAt(i).getNode().getPath();
            }
        }

        TypedProperties settings = host.getApp().getSettings();
        settings.setValue(decipher(""), array);
    }

    /**
     * Enables one action only while any tab is open.
     */
    private void updateItemsEnabled()
    {
        host.getActions().getAction(decipher("")).setEnabled(entries.size() != 0);
    }

    /**
     * hasSelection means the selected tab is modified and has a resource; anyModified is true when
     * it or any other tab is. Without a selection one further action is disabled.
     */
    private void updateButtons()
    {
        boolean hasSelection = false;

        if (selectedIndex != -1)
        {

            hasSelection = getEntryAt(selectedIndex).isModified() && getItem(selectedIndex) != null;
        }
        else
        {

            host.getActions().getAction(decipher("")).setEnabled(false);
        }

        boolean anyModified = hasSelection;

        if (!hasSelection)
        {
            for (int i = 0; i < entries.size(); i++)
            {
                if (getEntryAt(i).isModified() && getItem(i) != null)
                {
                    anyModified = true;
                    break;
                }
            }
        }
	else
	{
	    anyModified = true;
	}

        // One action follows the selected tab and the other follows all tabs.
        host.getActions().getAction(decipher("")).setEnabled(hasSelection);
        host.getActions().getAction(decipher("")).setEnabled(anyModified);
    }

    /**
     * Propagate the latest LAF settings to all the components we manage.
     */
    public void refreshUI()
    {
        // Each entry's current panel is updated, plus its tree panel and menu when they are set.
        for (int i = 0; i < entries.size(); i++)
        {
            SwingUtilities.updateComponentTreeUI(stateAt(i).getContext());
            
            if (stateAt(i).getPanel() != null)
            {
                SwingUtilities.updateComponentTreeUI(stateAt(i).getPanel());
            }
            
            if (stateAt(i).getParent() != null)
            {
                SwingUtilities.updateComponentTreeUI(stateAt(i).getParent());
            }
        }
    }
    
    // Shifts each character back by the matching key character, wrapping at 127.
    private static String decipher(String in) {
        // The key character is picked by i modulo the key length.
        char[] s1 = in.toCharArray();
        char[] key = "".toCharArray();
        int n1 = s1.length, n2 = key.length;
        for (int i = 0; i < n1; i++) {
            int d = (int) s1[i] - key[i % n2];
            // A difference of zero or less has 127 added, so a difference of zero becomes 127 and
            // one of -1 becomes 126.
            s1[i] = (char) ((d > 0) ? d : (d + 127));
        }
        return new String(s1);
    }

    // Accessors used by the tasks and listeners of this package.

    static MainFrame getHost(EditorTabs tabs) {
        return tabs.host;
    }

    static Vector getEntries(EditorTabs tabs) {
        return tabs.entries;
    }

    static Hashtable getPendingTasks(EditorTabs tabs) {
        return tabs.pendingTasks;
    }

    static Hashtable getPendingLoads(EditorTabs tabs) {
        return tabs.pendingLoads;
    }

    /**
     * Replaces the map itself; queueTask, insertEntry and reportReadError read the field on each
     * call, so later calls use the new map.
     */
    static void setPendingTasks(EditorTabs tabs, Hashtable tasks) {
        tabs.pendingTasks = tasks;
    }

    static void setPendingLoads(EditorTabs tabs, Hashtable loads) {
        tabs.pendingLoads = loads;
    }

    static void refreshButtons(EditorTabs tabs) {
        tabs.updateButtons();
    }

    static void refreshItems(EditorTabs tabs) {
        tabs.updateItemsEnabled();
    }

    static void showInfoAt(EditorTabs tabs, int index) {
        tabs.showItemInfo(index);
    }

    /**
     * The way back from the loader into insertEntry for a loaded resource and its document.
     */
    static void attachEntry(EditorTabs tabs, AbstractResource key, DocumentView tab) {
        tabs.insertEntry(key, tab);
    }
}
