package com.vallaren.ui.tree;

import com.vallaren.document.DocumentModel;
import com.vallaren.document.Session;
import com.vallaren.ui.DelegatingAction;
import com.vallaren.ui.TitledPanel;
import com.vallaren.lexer.CodeEditor;
import com.vallaren.lexer.DefaultIndentPolicy;
import com.vallaren.lexer.EditorBase;
import com.vallaren.lexer.JavaLexer3;
import com.vallaren.lexer.JavaLexer2;
import com.vallaren.lexer.JavaTokenizer;
import com.vallaren.lexer.LenientHtmlTokenizer;
import com.vallaren.lexer.LineDocument;
import com.vallaren.lexer.SmartIndentPolicy;
import com.vallaren.lexer.StrictHtmlTokenizer;
import com.vallaren.lexer.WrapStrategy;
import com.vallaren.lexer.WrappedDocument;
import com.vallaren.editor.view.CharGridView;
import com.vallaren.editor.view.EditorScrollPane;
import com.vallaren.editor.view.Highlight;
import com.vallaren.ui.model.ArchiveLocator;
import com.vallaren.grid.model.ResourceAccessor;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.util.Point2;
import com.vallaren.util.Rectangle2;
import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ChangeListener;
import com.vallaren.io.fs.ResourceListener;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Acts as ChangeListener and ResourceListener: attachDocument registers it with the plugin
 * registry for each loaded resource and registerHandlers adds it as an observer, so renames reach
 * onNameChanged and removals reach onResourceRemoved.
 */
public class DocumentTabs implements ChangeListener, ResourceListener {

    /**
     * Position of the selected tab in documents, or -1 when none is selected; removeTab clears it
     * or moves it down so it keeps pointing at the same tab.
     */
    private int selectedIndex = -1;

    private AppContext owner;

    /**
     * Read from settings by loadSettings; when true, confirmTabClose reloads a removed resource's
     * tab at once instead of asking the user.
     */
    private boolean silentMode;

    /**
     * Tab kinds, stored in SessionState and turned into a tokenizer by applyTabKind: 1 and any
     * unlisted value get JavaLexer2, 2 LenientHtmlTokenizer, 3 StrictHtmlTokenizer, 4 JavaLexer3
     * and 5 no tokenizer; kind 0 has no constant here and means JavaTokenizer plus a locked tab.
     */
    public static final int KIND_PLAIN = 1;

    public static final int KIND_LOCKED = 3;

    public static final int KIND_BINARY = 2;

    private static final int KIND_SPECIAL = 4;

    /**
     * Set by showLoadError and never cleared in this class; once true, setTabLocked refuses every
     * request to lock a tab.
     */
    private boolean shuttingDown = false;

    private static final boolean VERBOSE = false;

    static final boolean TRACE = false;

    /**
     * SessionState entries in tab order; the position of an entry is the tab index used by every
     * method and listener here.
     */
    private Vector documents;
    /**
     * Maps each resource being loaded to the NotifyCompletionTask that finishes it;
     * openDocumentThen, attachDocument and onLoadFailed touch it only while holding the
     * loaderThread monitor, and a resource is never queued twice.
     */
    private Hashtable pendingLoads;

    /**
     * Values returned by getTabState: 0 for an unlocked tab and 1 to 3 for a locked one, depending
     * on the state of its DocumentModel.
     */
    private static final int LAYOUT_FULL = 3;
    private static final int LAYOUT_ROW = 1;
    private static final int LAYOUT_NONE = 0;

    /**
     * SelectionListener objects told about tab insertions and removals; addListener keeps out
     * duplicates.
     */
    private Vector listeners;
    /**
     * One shared listener, added to the LineDocument of every tab that attachDocument creates.
     */
    private ModelChangeListener changeHandler;

    public static final int RESULT_OK = 0;

    private static final int KIND_NONE = 5;

    /**
     * Read from settings by loadSettings; when true, saveTab trims trailing whitespace from the
     * sheet before writing it out.
     */
    private boolean autoLock;

    public static final int RESULT_YES = 1;
    public static final int RESULT_NO = 0;

    /**
     * Started by the constructor; its monitor also guards pendingLoads, and openDocumentThen wakes
     * it with notify after queueing a load.
     */
    private LoaderThread loaderThread;

    private static final int LAYOUT_PARTIAL = 2;

    // Accessors used by the helper classes of this package.

    static void callUpdateDocumentActions(final DocumentTabs tabs) {
        // Lets helper classes refresh the action that depends on whether any tab is open.
        tabs.updateDocumentActions();
    }

    static void callUpdateSelectionActions(final DocumentTabs tabs) {
        tabs.updateSelectionActions();
    }

    /**
     * Hands the owning AppContext to helper classes that only receive this object.
     */
    static AppContext ownerOf(final DocumentTabs tabs) {
        return tabs.owner;
    }

    static void callInvokeTabAction(final DocumentTabs tabs,
                                    final CodeEditor editor, final int line) {
        tabs.invokeTabAction(editor, line);
    }

    /**
     * Returns the live tab list rather than a copy, so callers see every insertion and removal at
     * once and index it like getTab does.
     */
    static Vector documentsOf(final DocumentTabs tabs) {
        return tabs.documents;
    }

    static void callShowDocumentWarning(final DocumentTabs tabs, final int index) {
        // Shows the warning dialog built from the resource name of the given tab.
        tabs.showDocumentWarning(index);
    }

    static void callAttachDocument(final DocumentTabs tabs,
                                   final AbstractResource writer, final EditorTextArea renderer) {
        // Entry point for helpers once a resource's text has been read into an EditorTextArea; see
        // attachDocument.
        tabs.attachDocument(writer, renderer);
    }

    static Hashtable pendingLoadsOf(final DocumentTabs tabs) {
        // Returns the live map itself; the methods in this class read and change it only while
        // holding the loaderThread monitor.
        return tabs.pendingLoads;
    }

    static void setPendingLoads(final DocumentTabs tabs, final Hashtable loads) {
        // Replaces the whole pending map; later calls to openDocumentThen and attachDocument lock
        // and use whichever map the field holds then.
        tabs.pendingLoads = loads;
    }

    /**
     * Opens the resource with a NoOpTask as follow-up, so nothing extra runs once the tab exists.
     */
    public void openDocument(final AbstractResource renderer,
                             final boolean procWorking) {
        final Runnable action = new NoOpTask();
        openDocumentThen(renderer, action, procWorking);
    }

    /**
     * Used by restoreSession: the ApplyChangesTask carries the saved breakpoints, caret column and
     * row, and scroll x and y, applying them once the tab for the resource exists; the pane is
     * always activated.
     */
    private void openDocumentWithOptions(final AbstractResource renderer,
                                         final int f, final int p, final int l, final int n,
                                         final Object[] s) {
        final Runnable action = new ApplyChangesTask(s, l, n, renderer, f, p,
                this);
        openDocumentThen(renderer, action, true);
    }

    /**
     * Either queues a load for a resource that is neither open nor pending, or, when it already
     * has a tab, optionally activates that tab and runs the action at once; when the resource is
     * queued but not yet open, the call does nothing and this action is never run.
     */
    public void openDocumentThen(final AbstractResource renderer,
                                 final Runnable action, final boolean procWorking) {
        // The check and the put happen under one lock, so two calls for the same resource cannot
        // both queue a load, and the loader thread is woken while the monitor is held, as notify
        // requires.
        synchronized (loaderThread) {
            if (indexOfDocument(renderer) == -1
                    && !pendingLoads.containsKey(renderer)) {
                pendingLoads.put(renderer, new NotifyCompletionTask(
                        renderer, action, procWorking, this));
                loaderThread.notify();
            } else {
                // Reached for an open or a pending resource; only the open case, where the index
                // is not -1, does anything.
                final int i = indexOfDocument(renderer);
                if (i != -1) {
                    if (procWorking) {
                        owner.getPaneView().setActivePaneValue(i);
                    }
                    action.run();
                }
            }
        }
    }

    /**
     * Registers a listener once; adding the same object again has no effect.
     */
    public void addListener(final SelectionListener handler) {
        if (!listeners.contains(handler)) {
            listeners.addElement(handler);
        }
    }

    /**
     * Adds a tab with no resource behind it: the SessionState gets a null resource, so
     * setTabLocked, onNameChanged and saveTab treat the tab as having no file.
     */
    public void addNewTab(final HighlightingEditor sheet) {
        final SessionState state = new SessionState(sheet, null, false,
                createRenderer((EditorTextArea) sheet), owner);
        documents.addElement(state);
        // The state is appended before createTab runs, because attachClickHandler looks the tab up
        // by its renderer to find the popup menu.
        SessionState.setPanel(state, createTab(sheet, null));
        // Kind 5 removes any tokenizer and gives the editor a DefaultIndentPolicy.
        setTabKindAndApply(documents.size() - 1, KIND_NONE);
        notifyTabInserted(documents.size() - 1);
    }

    /**
     * Registers an extra pane on the tab whose sheet is the pane's buffer; if no tab owns that
     * buffer, getTab(-1) throws ArrayIndexOutOfBoundsException.
     */
    void addSubPane(final EditorWindow pane) {
        SessionState.getListeners(getTab(indexOfRenderer((EditorTextArea) ((EditorBase) pane)
                .getEditor().getBuffer()))).addElement(pane);
    }

    /**
     * Sets the editor background and then the per-style highlights from the settings store,
     * choosing how many styles to fill from the tokenizer class of the editor's document: Java
     * tokenizers fill styles 1 to 8, HTML tokenizers styles 1 to 5, and anything else only style
     * 0.
     */
    private void applyColorScheme(final CodeEditor editor) {
        final ConvertingConfig config = owner.getMainController().getSettingsStore();
        editor.setBackground((Color) config
                .getValue(unscramble("")));
        final WrappedDocument renderer = (EditorTextArea) ((CharGridView) editor)
                .getDocument();
        // JavaTokenizer (kind 0) and JavaLexer3 (kind 4) share this branch, which sets styles 1 to
        // 8 in order.
        if (renderer.getWrapper() instanceof JavaTokenizer
                || renderer.getWrapper() instanceof JavaLexer3) {
            int font = 0;
            Color color = (Color) config.getValue(unscramble(""));
            // The font value starts at 0 and is only read while the main controller reports no
            // font mismatch; under a mismatch every style gets font 0 and only its colour comes
            // from settings.
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(1, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(2,
                    new Highlight(color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(3,
                    new Highlight(color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(4, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(5, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(6, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(7, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(8, new Highlight(
                    color, font));
        } else if (renderer.getWrapper() instanceof JavaLexer2) {
            // JavaLexer2, used for kind 1 and unlisted kinds, also gets styles 1 to 8 in the same
            // pattern.
            int font = 0;
            Color color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(1, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(2,
                    new Highlight(color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(3,
                    new Highlight(color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(4, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(5, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(6, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(7, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(8, new Highlight(
                    color, font));
        } else if (renderer.getWrapper() instanceof JavaLexer3) {
            int font = 0;
            Color color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(1, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(2,
                    new Highlight(color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(3,
                    new Highlight(color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(4, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(5, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(6, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(7, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(8, new Highlight(
                    color, font));
        } else if (renderer.getWrapper() instanceof StrictHtmlTokenizer) {
            // StrictHtmlTokenizer fills five styles; style 4 is set before style 3, each from its
            // own pair of settings reads.
            int font = 0;
            Color color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(1, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(2,
                    new Highlight(color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(4, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(3, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(5, new Highlight(
                    color, font));
        } else if (renderer.getWrapper() instanceof LenientHtmlTokenizer) {
            // LenientHtmlTokenizer fills the same five styles in the same order as the strict HTML
            // branch.
            int font = 0;
            Color color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(1, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(2,
                    new Highlight(color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(4, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(3, new Highlight(
                    color, font));
            color = (Color) config.getValue(unscramble(""));
            if (!owner.getMainController().isFontMismatch()) {
                font = ((Integer) (config.getValue(unscramble("")))).intValue();
            }
            ((CharGridView) editor).setLineStyle(5, new Highlight(
                    color, font));
        } else {
            // Tabs without a tokenizer get a single style 0, and here the font is read whether or
            // not a font mismatch is reported.
            final Color color = (Color) config.getValue(unscramble(""));
            final int font = ((Integer) (config.getValue(unscramble("")))).intValue();
            ((CharGridView) editor).setLineStyle(0,
                    new Highlight(color, font));
            // A HighlightingEditor document also gets style 1 in blue with the same font as style
            // 0.
            if (renderer instanceof HighlightingEditor) {
                ((CharGridView) editor).setLineStyle(1,
                        new Highlight(Color.blue, font));
            }
        }
    }

    /**
     * Installs the tokenizer for the kind on the tab's sheet, locks the tab for kind 0 and unlocks
     * it otherwise, then reapplies colours and indenter to the main pane and to every extra pane;
     * for example kind 3 gives StrictHtmlTokenizer, an unlocked tab and a DefaultIndentPolicy.
     */
    private void applyTabKind(final int index, final int mimeType) {
        final WrapStrategy wrapper;
        if (mimeType == KIND_NONE) {
            wrapper = null;
        } else if (mimeType == 0) {
            wrapper = new JavaTokenizer();
        } else if (mimeType == KIND_LOCKED) {
            wrapper = new StrictHtmlTokenizer();
        } else if (mimeType == KIND_BINARY) {
            wrapper = new LenientHtmlTokenizer();
        } else if (mimeType == KIND_SPECIAL) {
            wrapper = new JavaLexer3();
        } else {
            wrapper = new JavaLexer2();
        }
        final SessionState state = getTab(index);
        SessionState.getSheet(state).setWrapper(wrapper);
        // setTabLocked ignores this for tabs without a resource and for resource types other than
        // 6, so in practice only resource type 6 tabs are locked.
        if (mimeType == 0) {
            setTabLocked(index, true);
        } else {
            setTabLocked(index, false);
        }
        // Uses the kind stored in the state, which setTabKindAndApply writes before calling here;
        // calling this method directly without storing the kind first would style the panes for
        // the old kind.
        applyDocumentKind(((EditorBase) SessionState.getPanel(state)).getEditor(), SessionState.getIndex(state));
        // Extra panes from addSubPane need the same indenter and colours as the main pane, since
        // they show the same sheet.
        for (int i = 0; i < SessionState.getListeners(state).size(); i++) {
            applyDocumentKind(((EditorWindow) SessionState.getListeners(state).elementAt(i)).getEditor(), SessionState.getIndex(state));
        }
    }

    /**
     * Puts the shared actions back to the no-document state: some are disabled and the delegating
     * ones lose their delegate so they no longer act on a closed editor; removeTab calls this when
     * the last tab goes.
     */
    public void resetActions() {
        final ActionRegistry3 registry = owner.getActionRegistry();
        registry.getAction(unscramble("")).setEnabled(false);
        registry.getAction(unscramble("")).setEnabled(false);
        ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(
                null);
        ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
        ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(
                null);
        ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
        registry.getAction(unscramble("")).setEnabled(false);
        registry.getAction(unscramble("")).setEnabled(false);
        registry.getAction(unscramble("")).setEnabled(false);
        registry.getAction(unscramble("")).setEnabled(false);
        registry.getAction(unscramble("")).setEnabled(false);
        registry.getAction(unscramble("")).setEnabled(false);
        registry.getAction(unscramble("")).setEnabled(false);
        registry.getAction(unscramble("")).setEnabled(false);
        registry.getAction(unscramble("")).setEnabled(false);
        // Passing null tells the combo controller that no editor is active.
        owner.getComboController().handle((CodeEditor) null);
        owner.getAboutPanel().setVisible(false);
        // Runs last so the save-related actions are recomputed from selectedIndex and the
        // remaining tabs.
        updateSelectionActions();
    }

    /**
     * Points an existing tab at a different resource while keeping its sheet and panes; an index
     * of -1 is ignored.
     */
    public void replaceDocument(final int index,
                                final AbstractResource renderer) {
        if (index == -1) {
            return;
        }
        final SessionState panel = getTab(index);
        if (panel != null) {
            // A locked tab is unlocked first so the session segments of the old path are released
            // before the resource changes.
            if (SessionState.isModified(panel)) {
                setTabLocked(index, false);
            }
            SessionState.getSelectedNode(panel).getSegments();
            // The old resource stops pointing at the sheet before the new resource takes it over.
            SessionState.getSelectedNode(panel).setContentAccessor(null);
            SessionState.setSelectedNode(panel, renderer);
            SessionState.getSelectedNode(panel).setContentAccessor(SessionState.getSheet(panel));
            SessionState.getSheet(panel).markModified();
            // The new resource's type picks the kind, which can lock the tab again for resource
            // type 6.
            resetTabKind(index);
            owner.getPaneView().setPaneWidth(index);
        }
    }

    /**
     * Runs one editor action on the selected tab's main pane, showing the wait cursor while it
     * works on a selection.
     */
    public void runSelectedAction() {
        if (selectedIndex >= 0) {
            final CodeEditor sheet = ((EditorBase) SessionState.getPanel(getTab(selectedIndex))).getEditor();
            // Only a run over an active selection gets the wait cursor; without one the action
            // runs with the cursor unchanged.
            if (((CharGridView) sheet).isSelecting()) {
                ((Frame) owner).setCursor(Cursor.WAIT_CURSOR);
                ((ActionListener) sheet.getAction(unscramble("")))
                        .actionPerformed(null);
                ((Frame) owner).setCursor(Cursor.DEFAULT_CURSOR);
            } else {
                ((ActionListener) sheet.getAction(unscramble("")))
                        .actionPerformed(null);
            }
        }
    }

    /**
     * Decides whether the whole window may close its tabs, returning true to keep them and false
     * once they have been saved to settings and closed.
     */
    public boolean confirmDiscardChanges(final boolean appName) {
        boolean modified = false;
        boolean changes = false;
        // A tab counts as missing when its resource no longer exists and as changed when its sheet
        // is modified; tabs with no resource count as neither.
        for (int i = 0; i < getTabCount(); i++) {
            if (SessionState.getSelectedNode(getTab(i)) != null
                    && !SessionState.getSelectedNode(getTab(i)).exists()) {
                modified = true;
            }
            if (SessionState.getSelectedNode(getTab(i)) != null
                    && SessionState.getSheet(getTab(i)).isModified()) {
                changes = true;
            }
        }
        // When the caller passes true and any file has vanished, the notice is shown and the tabs
        // are kept without asking about changes.
        if (appName && modified) {
            showNotice();
            return true;
        }
        boolean savePrompt = false;
        if (changes) {
            savePrompt = showOptions(appName);
        }
        // With no changed tab, or when the user picks the first dialog choice, the session layout
        // is stored before closeAllTabs empties documents, because saveSettings reads the tabs.
        if (!savePrompt) {
            saveSettings();
            closeAllTabs();
        }
        return savePrompt;
    }

    /**
     * Closes the selected tab after asking about a vanished file or unsaved changes; when the user
     * backs out, focus returns to the tab's editor and the tab stays.
     */
    public void confirmCloseSelected() {
        final int index = selectedIndex;
        if (index != -1) {
            int result = 0;
            if (SessionState.getSelectedNode(getTab(index)) != null) {
                // A vanished file gets a yes/no question and only YES closes the tab; a modified
                // file gets yes/no/cancel instead.
                if (!SessionState.getSelectedNode(getTab(index)).exists()) {
                    result = JOptionPane.showConfirmDialog(
                            owner, String.valueOf(getDocument(index).getName())
                            + unscramble(""),
                            unscramble(""),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE);
                    if (result != JOptionPane.YES_OPTION) {
                        ((JComponent) ((EditorBase) SessionState.getPanel(getTab(index)))
                                .getEditor()).requestFocus();
                        return;
                    }
                } else if (SessionState.getSheet(getTab(index)).isModified()) {
                    // YES saves first and keeps the tab if saving fails, NO closes without saving,
                    // and cancel or closing the dialog keeps the tab.
                    result = JOptionPane
                            .showConfirmDialog(
                                    owner,
                                    String.valueOf(getDocument(index).getName()) + unscramble(""),
                                    unscramble(""),
                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                    JOptionPane.WARNING_MESSAGE);
                    if (result == JOptionPane.YES_OPTION) {
                        if (!saveTab(index)) {
                            return;
                        }
                    } else if (result != JOptionPane.NO_OPTION) {
                        ((JComponent) ((EditorBase) SessionState.getPanel(getTab(index)))
                                .getEditor()).requestFocus();
                        return;
                    }
                }
            }
            // Also reached for tabs with no resource, and for unchanged tabs, which close without
            // a dialog.
            removeTab(index);
        }
    }

    /**
     * Builds a second window on the same buffer and breakpoint set as the source, copying its
     * vertical and horizontal scroll and its caret column and row, so the copy opens at the same
     * spot.
     */
    EditorWindow duplicateTab(final EditorWindow source,
                              final BreakpointSet model) {
        final EditorWindow tabToSelect = createTab(
                (EditorTextArea) ((EditorBase) source).getEditor()
                        .getBuffer(), model);
        ((EditorScrollPane) tabToSelect).getScrollModel().setScrollY(((EditorScrollPane) source).getScrollModel().getScrollY());
        ((EditorScrollPane) tabToSelect).getScrollModel().setScrollX(((EditorScrollPane) source).getScrollModel().getScrollX());
        ((CharGridView) ((EditorBase) tabToSelect).getEditor())
                .setCaret(((CharGridView) ((EditorBase) source).getEditor())
                        .getCaretCol(), ((CharGridView) ((EditorBase) source)
                        .getEditor()).getCaretRow());
        // createTab has already applied view settings; the colour scheme is applied once more for
        // the copied window.
        applyColorScheme(((EditorBase) tabToSelect).getEditor());
        return tabToSelect;
    }

    /**
     * Each removeTab shifts the remaining tabs down, so removing index 0 once per original tab
     * empties the list; for three tabs the loop removes 0, 0 and 0.
     */
    private void closeAllTabs() {
        final int count = getTabCount();
        for (int n = 0; n < count; n++) {
            removeTab(0);
        }
    }

    /**
     * Takes a tab down: fixes selectedIndex, unlocks it, detaches its resource and disposes its
     * sheet, detaches its popup menu, drops it from the list and notifies listeners.
     */
    public void removeTab(final int index) {
        // Removing the selected tab leaves nothing selected; removing one before it moves the
        // index down, so a selection at 3 becomes 2 when tab 1 goes.
        if (selectedIndex == index) {
            selectedIndex = -1;
        } else if (index < selectedIndex) {
            selectedIndex--;
        }
        final SessionState panel = getTab(index);
        // Unlocking first releases the session segments and overlay while the tab still has its
        // resource.
        if (SessionState.isModified(panel)) {
            setTabLocked(index, false);
        }
        if (SessionState.getSelectedNode(panel) != null) {
            SessionState.getSelectedNode(panel).setContentAccessor(null);
            // getTab(index) still returns this tab here because the entry is only taken out of
            // documents further down.
            owner.getMainController().getPluginRegistry().removeListener(
                    SessionState.getSelectedNode(getTab(index)), this);
            SessionState.getSheet(panel).dispose();
        }
        SessionState.getToolbar(panel).detach();
        // The sheet is read from the removed state afterwards, so listeners get the renderer of
        // the tab that just went.
        documents.removeElementAt(index);
        notifyTabReplaced(index, SessionState.getSheet(panel));
        // With no tabs left, the shared actions are reset so none still delegates to a disposed
        // editor.
        if (getTabCount() == 0) {
            resetActions();
        }
    }

    /**
     * Drops an extra pane from its tab's listener list; a pane whose buffer belongs to no tab is
     * ignored.
     */
    public void removeSubPane(final EditorWindow pane) {
        final int index = indexOfRenderer((EditorTextArea) ((EditorBase) pane)
                .getEditor().getBuffer());
        if (index != -1) {
            SessionState.getListeners(getTab(index)).removeElement(pane);
        }
    }

    /**
     * Rereads the two boolean options and pushes current view settings into every pane of every
     * tab; the constructor also calls it, when documents is still empty.
     */
    public void loadSettings() {
        final ConvertingConfig config = owner.getMainController().getSettingsStore();
        autoLock = ((Boolean) config
                .getValue(unscramble(""))).booleanValue();
        silentMode = ((Boolean) config.getValue(unscramble(""))).booleanValue();
        // Locked tabs reload their overlay styles; both the main pane and each extra pane get
        // font, tab size, indent, colours and key bindings again.
        for (int index = 0; index < documents.size(); index++) {
            final SessionState panel = getTab(index);
            if (SessionState.getController(panel) != null) {
                SessionState.getController(panel).loadStyles();
            }
            applyViewSettings(((EditorBase) SessionState.getPanel(panel)).getEditor());
            for (int i = 0; i < SessionState.getListeners(panel).size(); i++) {
                applyViewSettings(((EditorWindow) SessionState.getListeners(panel).elementAt(i)).getEditor());
            }
        }
    }

    /**
     * Applies font size, tab size, indent width and selection colour from settings, then the
     * indent options, colours and key bindings; createTab calls it on each new pane and
     * loadSettings on existing ones.
     */
    void applyViewSettings(final CodeEditor editor) {
        final ConvertingConfig config = owner.getMainController().getSettingsStore();
        ((CharGridView) editor).setFontSize(((Integer) (config.getValue(unscramble("")))).intValue());
        ((CharGridView) editor).setTabSize(((Integer) (config.getValue(unscramble("")))).intValue());
        editor.setIndentWidth(((Integer) (config.getValue(unscramble("")))).intValue());
        ((CharGridView) editor).setSelectionColor((Color) config
                .getValue(unscramble("")));
        // Indent options only reach an editor whose indenter is already a SmartIndentPolicy; a
        // SmartIndentPolicy installed later by applyDocumentKind gets them the next time this
        // method runs for that editor.
        restoreKindSettings(editor);
        applyColorScheme(editor);
        bindEditorKeys(editor);
    }

    /**
     * Kinds 0, 1 and 4 get a SmartIndentPolicy and every other kind a DefaultIndentPolicy, after
     * the colour scheme is applied; for example kind 2 gets DefaultIndentPolicy.
     */
    private void applyDocumentKind(final CodeEditor editor,
                                   final int mimeType) {
        applyColorScheme(editor);
        if (mimeType == 0 || mimeType == KIND_PLAIN
                || mimeType == KIND_SPECIAL) {
            editor.setAutoIndenter(new SmartIndentPolicy());
        } else {
            editor.setAutoIndenter(new DefaultIndentPolicy());
        }
    }

    /**
     * Copies eight boolean indent options from settings into the editor's SmartIndentPolicy
     * fields; editors with any other indenter are left alone.
     */
    void restoreKindSettings(final CodeEditor editor) {
        if (!(editor.getAutoIndenter() instanceof SmartIndentPolicy)) {
            return;
        }
        final ConvertingConfig config = owner.getMainController().getSettingsStore();
        final SmartIndentPolicy indenter = (SmartIndentPolicy) editor
                .getAutoIndenter();
        indenter.keepBraces = ((Boolean) config
                .getValue(unscramble(""))).booleanValue();
        indenter.indentBlocks = ((Boolean) config
                .getValue(unscramble(""))).booleanValue();
        indenter.ignoreComments = ((Boolean) config
                .getValue(unscramble(""))).booleanValue();
        indenter.indentEmptyLines = ((Boolean) config
                .getValue(unscramble(""))).booleanValue();
        indenter.plainMode = ((Boolean) config
                .getValue(unscramble(""))).booleanValue();
        indenter.indentNestedParens = ((Boolean) config
                .getValue(unscramble(""))).booleanValue();
        indenter.indentMultiStatement = ((Boolean) config
                .getValue(unscramble(""))).booleanValue();
        indenter.indentSingleStatement = ((Boolean) config
                .getValue(unscramble(""))).booleanValue();
    }

    /**
     * Reads the whole text from the reader into a new EditorTextArea; IOException from the reader
     * reaches the caller.
     */
    public EditorTextArea readDocument(final Reader reader)
            throws IOException {
        return new EditorTextArea(reader);
    }

    /**
     * Builds the context popup menu for a sheet; SessionState keeps it and attachClickHandler
     * later wires it to each pane.
     */
    ContextPopupMenu createRenderer(
            final EditorTextArea renderer) {
        return new ContextPopupMenu(this, renderer);
    }

    /**
     * A HighlightingEditor is shown in a ListPanel wrapped in a SimpleEditorWindow that takes no
     * breakpoint set, while any other sheet gets a CodeEditor inside an EditorWindow with the
     * given breakpoint set.
     */
    EditorWindow createTab(final EditorTextArea renderer,
                           final BreakpointSet model) {
        // Both branches need the tab for this renderer to be in documents already, since
        // attachClickHandler finds its popup menu by renderer.
        if (renderer instanceof HighlightingEditor) {
            final ListPanel pane = new ListPanel(owner, (HighlightingEditor) renderer);
            applyViewSettings(pane);
            attachClickHandler(pane, renderer);
            return new SimpleEditorWindow(pane, owner);
        }
        final CodeEditor sheet = new CodeEditor(renderer);
        applyViewSettings(sheet);
        attachClickHandler(sheet, renderer);
        return new EditorWindow(sheet, model, owner);
    }

    /**
     * Unlocks every locked tab, beeps and shows a warning; setting shuttingDown first means no tab
     * can be locked again afterwards.
     */
    public void showLoadError() {
        shuttingDown = true;
        for (int index = 0; index < getTabCount(); index++) {
            if (isTabOpened(index)) {
                setTabLocked(index, false);
            }
        }
        ((Window) owner).getToolkit().beep();
        JOptionPane.showMessageDialog(
                owner,
                unscramble(""),
                unscramble(""),
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * True when the main pane is also in the listener list, which cloneTabAt uses to decide
     * between reusing the main pane and building a copy.
     */
    boolean isTabAttached(final int index) {
        return SessionState.getListeners(getTab(index)).contains(SessionState.getPanel(getTab(index)));
    }

    /**
     * A null editor is ignored; any other editor becomes the selected tab.
     */
    public void handleComponentClick(final CodeEditor sheet) {
        if (sheet != null) {
            selectTab(sheet);
        }
    }

    /**
     * Makes the tab owning this editor's document the selected one and rebinds the shared actions
     * to that editor, so menu and toolbar commands act on it.
     */
    public void selectTab(final CodeEditor sheet) {
        final EditorTextArea renderer = (EditorTextArea) ((CharGridView) sheet)
                .getDocument();
        final int selected = indexOfRenderer(renderer);
        // Every editor handed here must show the sheet of some tab; otherwise an InternalError is
        // thrown before any action changes.
        if (selected == -1) {
            throw new InternalError(unscramble(""));
        }
        final SessionState panel = getTab(selected);
        final ActionRegistry3 registry = owner.getActionRegistry();
        registry.getAction(unscramble("")).setEnabled(true);
        registry.getAction(unscramble("")).setEnabled(true);
        registry.getAction(unscramble("")).setEnabled(true);
        registry.getAction(unscramble("")).setEnabled(true);
        // A HighlightingEditor tab gets two delegates from its editor; the other delegating
        // actions are cleared and a few plain actions are disabled because that sheet does not
        // support them.
        if (renderer instanceof HighlightingEditor) {
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(sheet
                    .getAction(unscramble("")));
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(sheet
                    .getAction(unscramble("")));
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
            registry.getAction(unscramble("")).setEnabled(false);
            registry.getAction(unscramble("")).setEnabled(false);
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(null);
            registry.getAction(unscramble("")).setEnabled(false);
        } else {
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(sheet
                    .getAction(unscramble("")));
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(sheet
                    .getAction(unscramble("")));
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(sheet
                    .getAction(unscramble("")));
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(sheet
                    .getAction(unscramble("")));
            ((DelegatingAction) registry.getAction(unscramble("")))
                    .setDelegate(sheet.getAction(unscramble("")));
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(sheet
                    .getAction(unscramble("")));
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(sheet
                    .getAction(unscramble("")));
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(sheet
                    .getAction(unscramble("")));
            ((DelegatingAction) registry.getAction(unscramble(""))).setDelegate(sheet
                    .getAction(unscramble("")));
            registry.getAction(unscramble("")).setEnabled(true);
            registry.getAction(unscramble("")).setEnabled(true);
            // Only kind 0 tabs get three more delegates and one more enabled action; other kinds
            // have them cleared and disabled.
            if (SessionState.getIndex(panel) == 0) {
                ((DelegatingAction) registry
                        .getAction(unscramble("")))
                        .setDelegate(sheet
                                .getAction(unscramble("")));
                ((DelegatingAction) registry
                        .getAction(unscramble("")))
                        .setDelegate(sheet
                                .getAction(unscramble("")));
                ((DelegatingAction) registry
                        .getAction(unscramble("")))
                        .setDelegate(sheet
                                .getAction(unscramble("")));
                registry.getAction(unscramble("")).setEnabled(true);
            } else {
                ((DelegatingAction) registry
                        .getAction(unscramble("")))
                        .setDelegate(null);
                ((DelegatingAction) registry
                        .getAction(unscramble("")))
                        .setDelegate(null);
                ((DelegatingAction) registry
                        .getAction(unscramble("")))
                        .setDelegate(null);
                registry.getAction(unscramble(""))
                        .setEnabled(false);
            }
        }
        // Locked tabs point their status bar at this editor and enable four actions; unlocked tabs
        // have those four disabled.
        if (SessionState.isModified(panel)) {
            SessionState.getStatusBar(panel).setDataSource(sheet);
            registry.getAction(unscramble("")).setEnabled(true);
            registry.getAction(unscramble("")).setEnabled(true);
            registry.getAction(unscramble("")).setEnabled(true);
            registry.getAction(unscramble("")).setEnabled(true);
        } else {
            registry.getAction(unscramble("")).setEnabled(false);
            registry.getAction(unscramble("")).setEnabled(false);
            registry.getAction(unscramble("")).setEnabled(false);
            registry.getAction(unscramble("")).setEnabled(false);
        }
        owner.getAboutPanel().getIndicator().setDetail(sheet);
        owner.getAboutPanel().setVisible(true);
        // The editor's grandparent component is its EditorWindow, which becomes the tab's main
        // pane through bindSubPane.
        bindSubPane((EditorWindow) ((Component) sheet).getParent().getParent());
        // selectedIndex is set before updateSelectionActions, which reads it.
        selectedIndex = selected;
        owner.setFocusOwner(SessionState.getStatusBar(panel));
        updateSelectionActions();
    }

    public void onStateChanged(final Resource node, final boolean flag) {
    }

    /**
     * Casts the entry at the index; an index outside 0 to getTabCount()-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    SessionState getTab(final int index) {
        return (SessionState) documents.elementAt(index);
    }

    /**
     * Reacts to a rename: a renamed file refreshes the pane width of each tab showing it, and a
     * renamed directory updates locked tabs whose resource lies under it.
     */
    public void onNameChanged(final Resource node,
                              final String newName) {
        if (node instanceof AbstractResource) {
            for (int index = 0; index < documents.size(); index++) {
                if (SessionState.getSelectedNode(getTab(index)) != null
                        && SessionState.getSelectedNode(getTab(index)) == node) {
                    owner.getPaneView().setPaneWidth(index);
                    if (SessionState.isModified(getTab(index))) {
                        // A locked tab gets its path segment at depth minus one replaced; for a
                        // resource at depth 3 that is segment 2.
                        renameTab(index, node.getDepth() - 1, newName);
                    } else {
                        // An unlocked tab only has its kind recomputed, which can lock it if the
                        // resource type is 6.
                        resetTabKind(index);
                    }
                }
            }
        } else {
            // Any other Resource is treated as a directory and cast to AbstractDirectory.
            final AbstractDirectory rename = (AbstractDirectory) node;
            for (int index = 0; index < documents.size(); index++) {
                if (SessionState.getSelectedNode(getTab(index)) != null
                        && rename.isPrefixOf(SessionState.getSelectedNode(getTab(index)))
                        && SessionState.isModified(getTab(index))) {
                    // The segment index comes from the directory's own depth, so renaming a
                    // directory at depth 2 replaces segment 1 in every tab under it.
                    renameTab(index, rename.getDepth() - 1,
                            newName);
                }
            }
        }
    }

    public void onParentChanged(final Resource node, final AbstractDirectory info) {
    }

    public void onFlagChanged(final Resource node, final boolean flag) {
    }

    /**
     * Every tab whose resource is the removed one goes through confirmTabClose, which reloads it
     * or marks its sheet modified.
     */
    public void onResourceRemoved(final AbstractResource writer) {
        for (int index = 0; index < documents.size(); index++) {
            if (SessionState.getSelectedNode(getTab(index)) == writer) {
                confirmTabClose(index);
            }
        }
    }

    /**
     * Defers the work to a RemoveNodeTask on the event dispatch thread instead of acting in the
     * calling thread.
     */
    public void onResourceAdded(final AbstractResource renderer) {
        final Runnable runner = new RemoveNodeTask(
                renderer, this);
        SwingUtilities.invokeLater(runner);
    }

    /**
     * Turns a loaded text area into a tab: clears the pending entry, links resource and sheet,
     * registers for resource events, builds the state, breakpoint set and panes, then sets the
     * kind and notifies listeners.
     */
    private void attachDocument(final AbstractResource writer,
                                final EditorTextArea renderer) {
        // The same monitor as openDocumentThen, so once the entry is gone a new request for this
        // resource sees the open tab instead of the pending one.
        synchronized (loaderThread) {
            pendingLoads.remove(writer);
        }
        writer.setContentAccessor(renderer);
        owner.getMainController().getPluginRegistry().addListener(writer, this);
        final SessionState panel = new SessionState(
                (EditorTextArea) writer.getContentAccessor(), writer, false,
                createRenderer(renderer), owner);
        // When the last tab has no resource, the new tab goes in front of it, so a resource-less
        // tab stays last; saveSettings depends on that position.
        if (documents.size() == 0
                || SessionState.getSelectedNode(getTab(documents.size() - 1)) != null) {
            documents.addElement(panel);
        } else {
            documents.insertElementAt(panel, documents.size() - 1);
        }
        // Looked up again because the insertion point depends on the branch above.
        final int index = indexOfDocument(writer);
        SessionState.setListModel(panel, new BreakpointSet(owner, renderer));
        // The breakpoint set must exist before createTab, which hands it to the EditorWindow.
        SessionState.setPanel(panel, createTab(renderer,
                SessionState.getListModel(panel)));
        ((LineDocument) writer.getContentAccessor()).addDocumentListener(changeHandler);
        // The kind is set after the panes exist, since applyTabKind styles the main pane and can
        // lock the tab.
        resetTabKind(index);
        notifyTabInserted(index);
    }

    public void exportSelected() {
        if (selectedIndex >= 0) {
            new StatsDialog(owner).showDocument(SessionState.getSelectedNode(getTab(selectedIndex)));
        }
    }

    /**
     * Calls removeAt with the new tab's index on every registered SelectionListener.
     */
    private void notifyTabInserted(final int index) {
        for (int i = 0; i < listeners.size(); i++) {
            ((SelectionListener) listeners.elementAt(i)).removeAt(index);
        }
    }

    /**
     * Passes the index and sheet of a tab already removed from documents, so listeners see the new
     * tab count.
     */
    private void notifyTabReplaced(final int index,
                                   final EditorTextArea renderer) {
        for (int i = 0; i < listeners.size(); i++) {
            ((SelectionListener) listeners.elementAt(i)).onTabReplaced(index, renderer);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Maps a tab to a layout value: 0 when unlocked, and for a locked tab 3 when its model is
     * dirty, 2 when it has a pending change, 1 otherwise.
     */
    public int getTabState(final int index) {
        if (SessionState.isModified(getTab(index))) {
            final DocumentModel model = SessionState.getFrame(getTab(index));
            if (model.isDirty()) {
                return LAYOUT_FULL;
            } else if (model.hasPendingChange()) {
                return LAYOUT_PARTIAL;
            } else {
                return LAYOUT_ROW;
            }
        } else {
            return LAYOUT_NONE;
        }
    }

    /**
     * Returns the kind stored by setTabKindAndApply.
     */
    public int getTabKind(final int index) {
        return SessionState.getIndex(getTab(index));
    }

    public AbstractResource getDocument(final int index) {
        return SessionState.getSelectedNode(getTab(index));
    }

    /**
     * Matches by identity and returns the first hit; passing null finds the first tab that has no
     * resource.
     */
    public int indexOfDocument(final AbstractResource entry) {
        for (int i = 0; i < documents.size(); i++) {
            if (entry == SessionState.getSelectedNode(getTab(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches the sheet object by identity, so two tabs are never matched by equal text.
     */
    public int indexOfRenderer(final EditorTextArea renderer) {
        for (int i = 0; i < documents.size(); i++) {
            if (renderer == SessionState.getSheet(getTab(i))) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfName(final String name) {
        for (int i = 0; i < documents.size(); i++) {
            if (name == SessionState.getSelectedNode(getTab(i)).getName()) {
                return i;
            }
        }
        return -1;
    }

    public EditorTextArea getRenderer(final int index) {
        return SessionState.getSheet(getTab(index));
    }

    public int getTabCount() {
        return documents.size();
    }

    /**
     * Returns the first tab whose sheet is a HighlightingEditor, or -1 when none is open.
     */
    public int indexOfHighlightingTab() {
        for (int i = 0; i < documents.size(); i++) {
            if (SessionState.getSheet(getTab(i)) instanceof HighlightingEditor) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hands out a pane for the tab: the first call registers and returns the main pane itself,
     * later calls return a fresh copy, and both are added to the listener list.
     */
    public EditorWindow cloneTabAt(final int index) {
        if (isTabAttached(index)) {
            final SessionState panel = getTab(index);
            final EditorWindow component = duplicateTab(
                    SessionState.getPanel(panel),
                    SessionState.getListModel(panel));
            // A copy of a locked tab is attached to the overlay controller like the other panes.
            if (SessionState.isModified(panel)) {
                SessionState.getController(panel).attachEditor(((EditorBase) component).getEditor());
            }
            addSubPane(component);
            return component;
        }
        // The main pane is not yet a listener here, so it is registered and returned as is.
        final EditorWindow component = SessionState.getPanel(getTab(index));
        addSubPane(component);
        return component;
    }

    /**
     * Scrolls to the line, puts the caret at column 0 of it, runs one of the editor's actions and
     * then ends any selection.
     */
    private void invokeTabAction(final CodeEditor sheet, final int line) {
        ((EditorWindow) ((Component) sheet).getParent().getParent()).setScrollY(line);
        ((CharGridView) sheet).setCaret(0, line);
        ((ActionListener) sheet.getAction(unscramble("")))
                .actionPerformed(null);
        ((CharGridView) sheet).setSelecting(false);
    }

    /**
     * Only opens the InputDialog when a tab is selected.
     */
    public void openTabDialog() {
        if (selectedIndex != -1) {
            new InputDialog(this, owner).showCentered();
        }
    }

    /**
     * Scrolls the selected tab to the line at once and moves the focus later through FocusTask on
     * the event dispatch thread.
     */
    public void moveCaretTo(final int line) {
        if (selectedIndex != -1) {
            ((EditorScrollPane) SessionState.getPanel(getTab(selectedIndex))).setScrollY(line);
            final CodeEditor sheet = ((EditorBase) SessionState.getPanel(getTab(selectedIndex))).getEditor();
            int index = line;
            if (index >= SessionState.getSheet(getTab(selectedIndex)).getRowCount()) {
                index = SessionState.getSheet(getTab(selectedIndex)).getRowCount() - 1;
            }
            // Deferred with invokeLater so the scroll change is handled before the caret is
            // placed.
            SwingUtilities.invokeLater(new FocusTask(sheet, index, this));
        }
    }

    /**
     * Jumps to the next breakpoint after the caret row, searching the current tab, then later
     * tabs, then earlier tabs, then the current tab from its start, so the search wraps round
     * once.
     */
    public void cycleFocusForward() {
        if (selectedIndex >= 0) {
            final CodeEditor field = ((EditorBase) SessionState.getPanel(getTab(selectedIndex))).getEditor();
            final int caretY = ((CharGridView) field).getCaretRow();
            final BreakpointSet model = SessionState.getListModel(getTab(selectedIndex));
            // Tabs without a breakpoint set are skipped throughout.
            if (model != null) {
                final int x = model.nextBreakpoint(caretY);
                if (x != -1) {
                    invokeTabAction(field, x);
                    return;
                }
            }
            // Passing -1 asks each other tab for its first breakpoint; a hit activates that tab
            // and gives its editor the focus.
            for (int i = selectedIndex + 1; i < getTabCount(); i++) {
                if (SessionState.getListModel(getTab(i)) != null) {
                    final int x = SessionState.getListModel(getTab(i)).nextBreakpoint(-1);
                    if (x != -1) {
                        owner.getPaneView().setActivePaneValue(i);
                        final CodeEditor other = ((EditorBase) SessionState.getPanel(getTab(i))).getEditor();
                        invokeTabAction(other, x);
                        ((JComponent) other).requestFocus();
                        return;
                    }
                }
            }
            // After the last tab the search wraps round to the tabs before the selected one.
            for (int i = 0; i < selectedIndex; i++) {
                if (SessionState.getListModel(getTab(i)) != null) {
                    final int x = SessionState.getListModel(getTab(i)).nextBreakpoint(-1);
                    if (x != -1) {
                        owner.getPaneView().setActivePaneValue(i);
                        final CodeEditor other = ((EditorBase) SessionState.getPanel(getTab(i))).getEditor();
                        invokeTabAction(other, x);
                        ((JComponent) other).requestFocus();
                        return;
                    }
                }
            }
            // Last of all, the current tab's first breakpoint, for a caret already past its last
            // one.
            if (SessionState.getListModel(getTab(selectedIndex)) != null) {
                final int x = SessionState.getListModel(getTab(selectedIndex))
                        .nextBreakpoint(-1);
                if (x != -1) {
                    invokeTabAction(((EditorBase) SessionState.getPanel(getTab(selectedIndex))).getEditor(), x);
                    return;
                }
            }
        }
    }

    /**
     * Selects the element of the document model at the selection start, or at the caret without a
     * selection, and scrolls to it; an IntegrityException from the model is dropped and nothing
     * changes.
     */
    public void findNextMatch() {
        if (selectedIndex != -1) {
            final DocumentModel model = SessionState.getFrame(getTab(selectedIndex));
            if (model != null) {
                final CodeEditor sheet = ((EditorBase) SessionState.getPanel(getTab(selectedIndex))).getEditor();
                try {
                    int x;
                    int y;
                    // With a selection the search starts at its start cell, so repeating the call
                    // from a selected element finds the same element again.
                    if (((CharGridView) sheet).isSelecting()) {
                        x = ((CharGridView) sheet).getSelStartCol();
                        y = ((CharGridView) sheet).getSelStartRow();
                    } else {
                        x = ((CharGridView) sheet).getCaretCol();
                        y = ((CharGridView) sheet).getCaretRow();
                    }
                    // The rectangle's X values are used as rows and its Y values as columns, in
                    // the (column, row) order setCaret takes elsewhere in this class; the end
                    // column is maxY+1, so bounds with rows 4 to 4 and columns 2 to 7 select
                    // columns 2 through 8 on row 4.
                    final Rectangle2 range = model.getBounds(model.elementAt(y, x));
                    ((EditorWindow) ((Component) sheet).getParent().getParent())
                            .setScrollY(range.getMaxX());
                    ((CharGridView) sheet).setAnchor(range.getMinY(), range
                            .getMinX());
                    ((CharGridView) sheet).setPointer(range.getMaxY() + 1,
                            range.getMaxX());
                    ((CharGridView) sheet).setCaret(range.getMaxY() + 1, range
                            .getMaxX());
                    ((CharGridView) sheet).setSelecting(true);
                    // Only while the owner reports its tertiary view active does the status bar
                    // reload its selection.
                    if (owner.isTertiaryActive()) {
                        SessionState.getStatusBar(getTab(selectedIndex)).reloadSelection();
                    }
                } catch (final IntegrityException exc) {
                }
            }
        }
    }

    /**
     * Moves the caret to the start of the model range around the caret and drops the selection;
     * the point's X is used as the row and its Y as the column.
     */
    public void findPreviousMatch() {
        if (selectedIndex != -1) {
            final DocumentModel model = SessionState.getFrame(getTab(selectedIndex));
            if (model != null) {
                final CodeEditor sheet = ((EditorBase) SessionState.getPanel(getTab(selectedIndex))).getEditor();
                try {
                    // An IntegrityException from the model leaves the caret where it was.
                    final Point2 range = model.startOfRange(((CharGridView) sheet)
                            .getCaretRow(), ((CharGridView) sheet)
                            .getCaretCol());
                    ((EditorWindow) ((Component) sheet).getParent().getParent())
                            .setScrollY(range.getX());
                    ((CharGridView) sheet).setCaret(range.getY(), range.getX());
                    ((CharGridView) sheet).setSelecting(false);
                } catch (final IntegrityException exc) {
                }
            }
        }
    }

    /**
     * Mirror of cycleFocusForward: previous breakpoint before the caret, then earlier tabs, then
     * later tabs from the end, then the current tab's last breakpoint.
     */
    public void cycleFocusBackward() {
        if (selectedIndex >= 0) {
            final CodeEditor sheet = ((EditorBase) SessionState.getPanel(getTab(selectedIndex))).getEditor();
            final int row = ((CharGridView) sheet).getCaretRow();
            final BreakpointSet model = SessionState.getListModel(getTab(selectedIndex));
            if (model != null) {
                final int startOff = model.previousBreakpoint(row);
                if (startOff != -1) {
                    invokeTabAction(sheet, startOff);
                    return;
                }
            }
            // Passing Integer.MAX_VALUE asks each other tab for its last breakpoint.
            for (int i = selectedIndex - 1; i >= 0; i--) {
                if (SessionState.getListModel(getTab(i)) != null) {
                    final int startOff = SessionState.getListModel(getTab(i))
                            .previousBreakpoint(Integer.MAX_VALUE);
                    if (startOff != -1) {
                        owner.getPaneView().setActivePaneValue(i);
                        final CodeEditor other = ((EditorBase) SessionState.getPanel(getTab(i))).getEditor();
                        invokeTabAction(other, startOff);
                        ((JComponent) other).requestFocus();
                        return;
                    }
                }
            }
            // After tab 0 the search wraps round to the last tab and walks down to just after the
            // selected one.
            for (int i = getTabCount() - 1; i > selectedIndex; i--) {
                if (SessionState.getListModel(getTab(i)) != null) {
                    final int startOff = SessionState.getListModel(getTab(i))
                            .previousBreakpoint(Integer.MAX_VALUE);
                    if (startOff != -1) {
                        owner.getPaneView().setActivePaneValue(i);
                        final CodeEditor other = ((EditorBase) SessionState.getPanel(getTab(i))).getEditor();
                        invokeTabAction(other, startOff);
                        ((JComponent) other).requestFocus();
                        return;
                    }
                }
            }
            // For a caret above the current tab's first breakpoint, its last breakpoint is taken.
            if (SessionState.getListModel(getTab(selectedIndex)) != null) {
                final int startOff = SessionState.getListModel(getTab(selectedIndex))
                        .previousBreakpoint(Integer.MAX_VALUE);
                if (startOff != -1) {
                    invokeTabAction(((EditorBase) SessionState.getPanel(getTab(selectedIndex))).getEditor(), startOff);
                    return;
                }
            }
        }
    }

    /**
     * Same steps as findNextMatch, but the model cell is found through pageForCell instead of
     * elementAt.
     */
    public void findNextWord() {
        if (selectedIndex != -1) {
            final DocumentModel model = SessionState.getFrame(getTab(selectedIndex));
            if (model != null) {
                final CodeEditor sheet = ((EditorBase) SessionState.getPanel(getTab(selectedIndex))).getEditor();
                try {
                    int x;
                    int y;
                    if (((CharGridView) sheet).isSelecting()) {
                        x = ((CharGridView) sheet).getSelStartCol();
                        y = ((CharGridView) sheet).getSelStartRow();
                    } else {
                        x = ((CharGridView) sheet).getCaretCol();
                        y = ((CharGridView) sheet).getCaretRow();
                    }
                    // Rows come from the rectangle's X values and columns from its Y values, with
                    // the end column one past maxY.
                    final Rectangle2 range = model.getBounds(model.pageForCell(y, x));
                    ((EditorWindow) ((Component) sheet).getParent().getParent())
                            .setScrollY(range.getMaxX());
                    ((CharGridView) sheet).setAnchor(range.getMinY(), range
                            .getMinX());
                    ((CharGridView) sheet).setPointer(range.getMaxY() + 1,
                            range.getMaxX());
                    ((CharGridView) sheet).setCaret(range.getMaxY() + 1, range
                            .getMaxX());
                    ((CharGridView) sheet).setSelecting(true);
                    if (owner.isTertiaryActive()) {
                        SessionState.getStatusBar(getTab(selectedIndex)).reloadSelection();
                    }
                } catch (final IntegrityException exc) {
                }
            }
        }
    }

    /**
     * Same steps as findPreviousMatch, using the end of the model range instead of its start.
     */
    public void findPreviousWord() {
        if (selectedIndex != -1) {
            final DocumentModel model = SessionState.getFrame(getTab(selectedIndex));
            if (model != null) {
                final CodeEditor sheet = ((EditorBase) SessionState.getPanel(getTab(selectedIndex))).getEditor();
                try {
                    final Point2 range = model.endOfRange(((CharGridView) sheet)
                            .getCaretRow(), ((CharGridView) sheet)
                            .getCaretCol());
                    ((EditorWindow) ((Component) sheet).getParent().getParent())
                            .setScrollY(range.getX());
                    ((CharGridView) sheet).setCaret(range.getY(), range.getX());
                    ((CharGridView) sheet).setSelecting(false);
                } catch (final IntegrityException exc) {
                }
            }
        }
    }

    /**
     * Clears the pending entry for a failed load and reports it; a missing resource also makes the
     * tree refresh its parent, and the message text depends on whether the file is gone or is not
     * an archive.
     */
    public void onLoadFailed(final AbstractResource renderer,
                             final IOException exc) {
        // Removing the entry under the loader lock lets a later openDocumentThen queue the
        // resource again.
        synchronized (loaderThread) {
            pendingLoads.remove(renderer);
        }
        String add = "";
        if (!renderer.exists()) {
            renderer.getTree().notifyRootChanged(
                    renderer.getParent(), false);
            add = unscramble("");
        } else if (!renderer.isArchive()) {
            add = unscramble("");
        }
        JOptionPane.showMessageDialog(owner,
                unscramble("") + renderer.getName() + add + "",
                unscramble(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Reports a failed save: a missing file makes the tree refresh its parent, and a non-directory
     * resource gets extra text in the message.
     */
    private void showLoadFailure(final AbstractResource renderer,
                                 final IOException exc) {
        String add = "";
        if (!renderer.exists()) {
            renderer.getTree().notifyRootChanged(
                    renderer.getParent(), false);
        } else if (!renderer.isDirectory()) {
            add = unscramble("");
        }
        JOptionPane.showMessageDialog(owner,
                unscramble("") + renderer.getName() + add + "",
                unscramble(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Only a locked, selected tab has a controller; its hideAll result is returned, and every
     * other case answers false.
     */
    public boolean canSaveSelected() {
        if (selectedIndex != -1 && isTabOpened(selectedIndex)) {
            return SessionState.getController(getTab(selectedIndex)).hideAll();
        }
        return false;
    }

    /**
     * Wires this object to the plugin registry, the pane view and its own listener list; call it
     * once after construction, since the registrations here do not check for repeats.
     */
    public void registerHandlers() {
        owner.getMainController().getPluginRegistry().addObserver(this);
        owner.getPaneView().addListener(new DelegatingListener(this));
        addListener(new ForwardingEventListener(this));
    }

    /**
     * The lock flag in SessionState is what this class reads as opened.
     */
    public boolean isTabOpened(final int index) {
        return SessionState.isModified(getTab(index));
    }

    /**
     * Reopens the tabs saved by saveSettings; resolved nodes that are readable archives are
     * opened, and other paths are skipped.
     */
    public void restoreSession() {
        final ConvertingConfig config = owner.getMainController().getSettingsStore();
        final ResourceManager manager = owner.getMainController().getPluginRegistry();
        final Object[] paths = (Object[]) config.getValue(unscramble(""));
        final Object[] scrollYs = (Object[]) config.getValue(unscramble(""));
        final Object[] scrollXs = (Object[]) config.getValue(unscramble(""));
        final Object[] caretRows = (Object[]) config.getValue(unscramble(""));
        final Object[] caretCols = (Object[]) config.getValue(unscramble(""));
        final Object[] breakpointSets = (Object[]) config.getValue(unscramble(""));
        // When the paths and vertical scroll arrays differ in length, the layout is not trusted
        // and files open without scroll, caret or breakpoints; the other arrays are assumed to
        // match the paths once these two agree.
        if (paths.length != scrollYs.length) {
            for (int j = 0; j < paths.length; j++) {
                final String path = (String) paths[j];
                final Resource node = manager.resolvePath((String) paths[j]);
                if (node != null && node.isReadable() && node.isArchive()) {
                    openDocument((AbstractResource) node, true);
                }
            }
            return;
        }
        for (int j = 0; j < paths.length; j++) {
            final String path = (String) paths[j];
            final int scrollY = ((Integer) scrollYs[j]).intValue();
            final int scrollX = ((Integer) scrollXs[j]).intValue();
            final int caretRow = ((Integer) caretRows[j]).intValue();
            final int caretCol = ((Integer) caretCols[j]).intValue();
            final Resource node = manager.resolvePath((String) paths[j]);
            final Object[] breakpoints = (Object[]) breakpointSets[j];
            if (node != null && node.isReadable() && node.isArchive()) {
                // Scroll x and y and caret column and row are passed in this order and reach
                // ApplyChangesTask, which runs once the tab is open.
                openDocumentWithOptions((AbstractResource) node, scrollX, scrollY, caretCol, caretRow,
                        (Object[]) breakpointSets[j]);
            }
        }
    }

    /**
     * Moves a locked tab to a renamed path: releases the session entry for the renamed segments,
     * tears down overlay, status bar and tracker, then recomputes the kind, which locks it again
     * for resource type 6.
     */
    private void renameTab(final int tabIndex, final int partIndex,
                           final String s) {
        final Session session = owner.getMainController().getLicenseManager();
        owner.getMainController().getContainer();
        final SessionState panel = getTab(tabIndex);
        final String[] path = SessionState.getSelectedNode(panel).getSegments();
        // Works on a copy, so the resource's own segment array is not changed here.
        final String[] renamed = new String[path.length];
        System.arraycopy(path, 0, renamed, 0, path.length);
        renamed[partIndex] = s;
        // Clearing the flag early lets resetTabKind lock the tab again, since setTabLocked returns
        // at once when the flag already equals the request.
        SessionState.setModified(panel, false);
        session.getRoot().release(renamed);
        SessionState.getSheet(panel).removeListener(SessionState.getEditor(panel));
        SessionState.setEditor(panel, null);
        // The focus owner is cleared while the status bar still exists, so it does not keep a
        // panel that is about to be emptied.
        if (owner.getFocusOwner() == SessionState.getStatusBar(panel)) {
            owner.setFocusOwner((TreeBrowserPanel) null);
        }
        for (int i = 0; i < SessionState.getListeners(panel).size(); i++) {
            SessionState.getController(panel).detachEditor(((EditorWindow) SessionState.getListeners(panel).elementAt(i)).getEditor());
        }
        SessionState.getController(panel).detachEditor(((EditorBase) SessionState.getPanel(panel)).getEditor());
        SessionState.getController(panel).dispose();
        SessionState.setController(panel, null);
        SessionState.getStatusBar(panel).clearRoot();
        SessionState.setStatusBar(panel, null);
        SessionState.getSheet(panel).setHighlighter(null);
        SessionState.getFrame(panel).removeListener(SessionState.getSelectionListener(panel));
        SessionState.setFrame(panel, null);
        SessionState.setSelectionListener(panel, null);
        // Resource type 6 maps to kind 0, which calls setTabLocked(true) and acquires the session
        // entry for the resource's current segments.
        resetTabKind(tabIndex);
    }

    /**
     * Creates the collections, starts the loader thread and reads settings; registerHandlers must
     * follow before resource and pane events reach this object.
     */
    public DocumentTabs(final AppContext owner) {
        this.owner = owner;
        documents = new Vector();
        changeHandler = new ModelChangeListener(this);
        pendingLoads = new Hashtable();
        // The thread exists before any openDocumentThen call, which locks on it and would
        // otherwise fail on a null monitor.
        loaderThread = new LoaderThread(this);
        loaderThread.start();
        listeners = new Vector();
        // Runs last; the tab loop inside does nothing yet because documents is empty.
        loadSettings();
    }

    /**
     * Rebuilds the editor's key map from settings, pairing each stored KeyStroke with one of the
     * editor's actions; a few pairs go through bindEditKeyStroke instead of bindKeyStroke.
     */
    void bindEditorKeys(final CodeEditor editor) {
        final ConvertingConfig config = owner.getMainController().getSettingsStore();
        // Clearing first means repeated calls from applyViewSettings replace the bindings instead
        // of adding to old ones.
        editor.clearKeyBindings();
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")), editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")), editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindEditKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindEditKeyStroke((KeyStroke) config.getValue(unscramble("")), editor.getAction(unscramble("")));
        editor.bindEditKeyStroke((KeyStroke) config.getValue(unscramble("")), editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")), editor.getAction(unscramble("")));
        editor.bindEditKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindEditKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindEditKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")),
                editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")), editor.getAction(unscramble("")));
        editor.bindKeyStroke((KeyStroke) config.getValue(unscramble("")), editor.getAction(unscramble("")));
    }

    /**
     * Adds a mouse handler that shows the tab's popup menu; the tab owning the renderer must
     * already be in documents, or getTab(-1) throws.
     */
    void attachClickHandler(final CodeEditor editor, final EditorTextArea renderer) {
        final ContextPopupMenu menu = SessionState.getToolbar(getTab(indexOfRenderer(renderer)));
        ((Component) editor).addMouseListener(new PopupMouseHandler(editor, menu));
    }

    /**
     * Clears the breakpoint set of every tab that has one; resource-less tabs have none and are
     * skipped.
     */
    public void clearAllBreakpoints() {
        for (int i = 0; i < getTabCount(); i++) {
            if (SessionState.getListModel(getTab(i)) != null) {
                SessionState.getListModel(getTab(i)).clearAll();
            }
        }
    }

    public void removeListener(final SelectionListener handler) {
        listeners.removeElement(handler);
    }

    /**
     * Shows the wait cursor and a title with the file name, then reloads the tab through
     * LoadDocumentTask on the event dispatch thread.
     */
    public void reloadTab(final int index) {
        ((Frame) owner).setCursor(Cursor.WAIT_CURSOR);
        final AbstractResource entry = SessionState.getSelectedNode(getTab(index));
        ((TitledPanel) owner.getAboutPanel())
                .setTitle(unscramble("") + entry.getName());
        SwingUtilities.invokeLater(new LoadDocumentTask(entry, index, this));
    }

    /**
     * Saves every tab in order; failures are reported by saveTab and do not stop the loop.
     */
    public void saveAll() {
        for (int i = 0; i < documents.size(); i++) {
            saveTab(i);
        }
    }

    public void saveSelected() {
        if (selectedIndex != -1) {
            saveTab(selectedIndex);
        }
    }

    /**
     * Writes a modified sheet back to its resource and returns false only when reading, writing or
     * closing fails; an unmodified sheet returns true without touching the file.
     */
    public boolean saveTab(final int index) {
        if (getRenderer(index).isModified()) {
            ((Frame) owner).setCursor(Cursor.WAIT_CURSOR);
            // Trimming runs before the resource check, so it also changes sheets of tabs with no
            // resource.
            if (autoLock) {
                SessionState.getSheet(getTab(index)).trimTrailingWhitespace(this);
            }
            final AbstractResource entry = SessionState.getSelectedNode(getTab(index));
            // A tab with no resource has nowhere to write, and the call still answers true.
            if (entry == null) {
                return true;
            }
            Reader reader = null;
            Writer writer = null;
            try {
                reader = getRenderer(index).openReader();
                writer = entry.openWriter();
                int read;
                // Copies one character at a time from the sheet's reader to the resource's writer
                // until the reader returns -1.
                while ((read = reader.read()) != -1) {
                    writer.write(read);
                }
            } catch (final IOException exc) {
                showLoadFailure(entry, exc);
                return false;
            } finally {
                ((Frame) owner).setCursor(Cursor.DEFAULT_CURSOR);
                // A failure while closing overrides any earlier outcome.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (writer != null) {
                        writer.close();
                    }
                } catch (final IOException exc) {
                    showLoadFailure(entry, exc);
                    return false;
                }
            }
            // Marking the sheet saved only after the streams closed without error keeps it
            // modified when any step failed.
            entry.hasChanged();
            getRenderer(index).markSaved();
            updateSelectionActions();
            return true;
        }
        return true;
    }

    /**
     * Makes the pane the tab's main panel, so later calls that use the tab's panel act on the most
     * recently selected window.
     */
    public void bindSubPane(final EditorWindow pane) {
        final int index = indexOfRenderer((EditorTextArea) ((EditorBase) pane)
                .getEditor().getBuffer());
        if (index != -1) {
            SessionState.setPanel(getTab(index), pane);
        }
    }

    /**
     * Stores the kind before applyTabKind runs, because that method reads the stored kind when it
     * styles the panes.
     */
    public void setTabKindAndApply(final int index, final int kind) {
        SessionState.setIndex(getTab(index), kind);
        applyTabKind(index, kind);
    }

    /**
     * Maps resource types to kinds: 5 to 3, 6 to 0, 7 to 1, 8 to 2, 9 and 10 to 4, and any other
     * type to 5; for example type 6 gives JavaTokenizer and a locked tab.
     */
    private void resetTabKind(final int index) {
        switch (SessionState.getSelectedNode(getTab(index)).getResourceType()) {
            case 5:
                setTabKindAndApply(index, 3);
                break;
            case 6:
                setTabKindAndApply(index, 0);
                break;
            case 7:
                setTabKindAndApply(index, 1);
                break;
            case 8:
                setTabKindAndApply(index, 2);
                break;
            case 9:
                setTabKindAndApply(index, 4);
                break;
            case 10:
                setTabKindAndApply(index, 4);
                break;
            default:
                setTabKindAndApply(index, 5);
                break;
        }
    }

    /**
     * Locks or unlocks a tab, building or tearing down its overlay controller, session entry,
     * status bar and selection tracker; the steps in each branch pair up so every acquire of the
     * segments is matched by a release.
     */
    public void setTabLocked(final int index, final boolean locked) {
        // After showLoadError no tab may be locked again, while unlocking still works.
        if (locked && shuttingDown) {
            return;
        }
        final SessionState state = getTab(index);
        if (SessionState.getSelectedNode(state) == null) {
            return;
        }
        // Only resource type 6 tabs take part, which resetTabKind maps to kind 0.
        if (SessionState.getSelectedNode(state).getResourceType() != 6) {
            return;
        }
        // Already in the requested state: returning here keeps the acquire and release of segments
        // from running twice.
        if (SessionState.isModified(state) == locked) {
            return;
        }
        // The flag is set before the work, so isTabOpened and getTabState already report the new
        // state while the rest runs.
        SessionState.setModified(state, locked);
        final Session session = owner.getMainController().getLicenseManager();
        final ResourceAccessor accessor = owner.getMainController().getContainer();
        if (locked) {
            // If the resource is not yet registered, its archive is looked up and the user is
            // asked about it unless the view controller already holds it; an IntegrityException
            // skips the question and locking goes on.
            final ArchiveLocator locator = new ArchiveLocator(owner.getMainController());
            if (!locator.isRegistered(SessionState.getSelectedNode(state))) {
                try {
                    final AbstractDirectory archive = locator.findArchive(SessionState.getSelectedNode(state));
                    if (!owner.getViewController().contains(archive)) {
                        askArchiveAction(SessionState.getSelectedNode(state), archive);
                    }
                } catch (final IntegrityException exc) {
                }
            }
            // The controller is created before the panes attach to it and before its source is set
            // further down.
            SessionState.setController(state, new OverlayHost(owner, SessionState.getSheet(state)));
            for (int i = 0; i < SessionState.getListeners(state).size(); i++) {
                SessionState.getController(state).attachEditor(((EditorWindow) SessionState.getListeners(state).elementAt(i)).getEditor());
            }
            SessionState.getController(state).attachEditor(((EditorBase) SessionState.getPanel(state)).getEditor());
            // The sheet listener and session entry are both keyed by the resource's path segments,
            // the same array renameTab and the unlock branch release.
            SessionState.setEditor(state, accessor.createSheetListener(SessionState.getSelectedNode(state).getSegments()));
            session.getRoot().acquire(SessionState.getSelectedNode(state).getSegments());
            SessionState.setFrame(state, session.getOrCreateEntry(SessionState.getSelectedNode(state).getSegments()));
            SessionState.getSheet(state).setHighlighter(SessionState.getFrame(state));
            SessionState.getSheet(state).addListener(SessionState.getEditor(state));
            SessionState.getController(state).setSource(SessionState.getFrame(state));
            SessionState.setStatusBar(state, new TreeBrowserPanel(owner, SessionState.getSheet(state)));
            SessionState.getStatusBar(state).setTreeSource(SessionState.getFrame(state));
            SessionState.setSelectionListener(state, new SelectionTracker(this, SessionState.getSheet(state)));
            SessionState.getFrame(state).addListener(SessionState.getSelectionListener(state));
        } else {
            // Unlocking releases the segments first, then removes each piece in the reverse role
            // of the lock branch.
            session.getRoot().release(SessionState.getSelectedNode(state).getSegments());
            SessionState.getSheet(state).removeListener(SessionState.getEditor(state));
            SessionState.setEditor(state, null);
            // Checked before the status bar is set to null, so focus does not stay on a panel
            // about to be cleared.
            if (owner.getFocusOwner() == SessionState.getStatusBar(state)) {
                owner.setFocusOwner((TreeBrowserPanel) null);
            }
            for (int i = 0; i < SessionState.getListeners(state).size(); i++) {
                SessionState.getController(state).detachEditor(((EditorWindow) SessionState.getListeners(state).elementAt(i)).getEditor());
            }
            SessionState.getController(state).detachEditor(((EditorBase) SessionState.getPanel(state)).getEditor());
            SessionState.getController(state).dispose();
            SessionState.setController(state, null);
            SessionState.getStatusBar(state).clearRoot();
            SessionState.setStatusBar(state, null);
            SessionState.getSheet(state).setHighlighter(null);
            SessionState.getFrame(state).removeListener(SessionState.getSelectionListener(state));
            SessionState.setFrame(state, null);
            SessionState.setSelectionListener(state, null);
        }
        // Gives focus to the status bar, which is null after unlocking.
        owner.setFocusOwner(SessionState.getStatusBar(state));
        // Reselecting the tab rebinds the shared actions, since the lock state changes which ones
        // selectTab enables.
        if (selectedIndex == index) {
            selectTab(((EditorBase) SessionState.getPanel(state)).getEditor());
        }
        owner.getPaneView().setPaneWidth(index);
    }

    /**
     * Shows a warning naming the tab's resource; the tab must have a resource or getName fails.
     */
    private void showDocumentWarning(final int index) {
        final Resource node = SessionState.getSelectedNode(getTab(index));
        JOptionPane.showMessageDialog(owner,
                String.valueOf(node.getName())
                        + unscramble("")
                        + unscramble(""),
                unscramble(""), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Handles a resource removed outside the editor: in silent mode the tab reloads, otherwise YES
     * reloads and NO or closing the dialog marks the sheet modified so its text counts as unsaved.
     */
    private void confirmTabClose(final int index) {
        if (silentMode) {
            reloadTab(index);
        } else {
            switch (JOptionPane.showConfirmDialog(owner,
                    String.valueOf(getDocument(index).getName())
                            + unscramble(""),
                    unscramble(""), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
                // Marking the sheet modified keeps the text in the tab and lets the save actions
                // offer it again.
                case JOptionPane.CLOSED_OPTION:
                case JOptionPane.NO_OPTION:
                    SessionState.getSheet(getTab(index)).markModified();
                    break;
                case JOptionPane.YES_OPTION:
                    reloadTab(index);
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Asks what to do with the archive holding the resource and offers three choices: the first
     * includes the archive in the view, the second excludes it, and the third or closing the
     * dialog changes nothing.
     */
    private void askArchiveAction(final AbstractResource entry, final AbstractDirectory archive) {
        switch (JOptionPane.showOptionDialog(owner,
                String.valueOf(entry.getName())
                        + unscramble("")
                        + unscramble("")
                        + unscramble("") + archive.getPath()
                        + unscramble(""),
                unscramble(""), JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null,
                new Object[]{unscramble(""),
                        unscramble(""), unscramble("")},
                unscramble(""))) {
            case 0:
                owner.getViewController().addIncluded(archive);
                break;
            case 1:
                owner.getViewController().exclude(archive);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a choice dialog whose text depends on the flag and returns false only for the first
     * choice; any other answer, including closing the dialog, returns true.
     */
    public boolean showOptions(final boolean appName) {
        final ChoiceDialog dialog = new ChoiceDialog(this, owner,
                appName ? unscramble("") : unscramble(""));
        dialog.show();
        switch (dialog.getSelectedIndex()) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    /**
     * Reports, as an error dialog, that tabs could not be closed; confirmDiscardChanges shows it
     * when a file has vanished.
     */
    private void showNotice() {
        JOptionPane.showMessageDialog(owner,
                unscramble(""),
                unscramble(""), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Stores paths, vertical and horizontal scroll, caret row and column, and breakpoint sets as
     * parallel arrays in settings, index for index, in the form restoreSession reads back.
     */
    private void saveSettings() {
        int count;
        // A last tab with no resource is left out, so four tabs whose last is resource-less give
        // three entries; attachDocument keeps such a tab at the end.
        if (documents.size() == 0) {
            count = 0;
        } else if (getDocument(documents.size() - 1) == null) {
            count = documents.size() - 1;
        } else {
            count = documents.size();
        }
        final String[] paths = new String[count];
        final Integer[] scrollYs = new Integer[count];
        final Integer[] scrollXs = new Integer[count];
        final Integer[] caretRows = new Integer[count];
        final Integer[] caretCols = new Integer[count];
        final Integer[][] breakpoints = new Integer[count][];
        // Each saved tab needs a resource and a breakpoint set, which attachDocument gives every
        // tab it builds.
        for (int i = 0; i < count; i++) {
            paths[i] = SessionState.getSelectedNode(getTab(i)).getPath();
            scrollYs[i] = new Integer(((EditorScrollPane) SessionState.getPanel(getTab(i))).getScrollModel().getScrollY());
            scrollXs[i] = new Integer(((EditorScrollPane) SessionState.getPanel(getTab(i))).getScrollModel().getScrollX());
            caretRows[i] = new Integer(((CharGridView) ((EditorBase) SessionState.getPanel(getTab(i))).getEditor()).getCaretRow());
            caretCols[i] = new Integer(((CharGridView) ((EditorBase) SessionState.getPanel(getTab(i))).getEditor()).getCaretCol());
            breakpoints[i] = SessionState.getListModel(getTab(i)).toArray();
        }
        // All six arrays are written together so their lengths agree, which restoreSession checks
        // for the paths and vertical scroll arrays.
        owner.getMainController().getSettingsStore().setValue(unscramble(""), paths);
        owner.getMainController().getSettingsStore().setValue(unscramble(""), scrollYs);
        owner.getMainController().getSettingsStore().setValue(unscramble(""), scrollXs);
        owner.getMainController().getSettingsStore().setValue(unscramble(""), caretRows);
        owner.getMainController().getSettingsStore().setValue(unscramble(""), caretCols);
        owner.getMainController().getSettingsStore().setValue(unscramble(""), breakpoints);
    }

    /**
     * Adds the caret row of the selected tab's main pane to that tab's breakpoint set through
     * addBreakpoint.
     */
    public void toggleBreakpointAtCaret() {
        if (selectedIndex >= 0) {
            final int row = ((CharGridView) ((EditorBase) SessionState.getPanel(getTab(selectedIndex))).getEditor()).getCaretRow();
            SessionState.getListModel(getTab(selectedIndex)).addBreakpoint(row);
        }
    }

    /**
     * Enables one shared action exactly when at least one tab is open.
     */
    private void updateDocumentActions() {
        owner.getActionRegistry().getAction(unscramble(""))
                .setEnabled(documents.size() != 0);
    }

    /**
     * Enables one action when the selected tab has unsaved changes and a resource, and another
     * when any tab does; with tabs A unchanged and B changed and A selected, the first is disabled
     * and the second enabled.
     */
    private void updateSelectionActions() {
        boolean isOpen = false;
        boolean isModified;
        if (selectedIndex == -1) {
            owner.getActionRegistry().getAction(unscramble("")).setEnabled(false);
            isModified = false;
        } else {
            // A tab with no resource cannot be saved, so its changes do not count.
            isModified = getRenderer(selectedIndex).isModified()
                    && getDocument(selectedIndex) != null;
        }
        // The scan over all tabs is only needed when the selected tab did not already settle the
        // answer.
        if (!isModified) {
            for (int index = 0; index < documents.size(); index++) {
                if (getRenderer(index).isModified()
                        && getDocument(index) != null) {
                    isOpen = true;
                    break;
                }
            }
        } else {
            isOpen = true;
        }
        owner.getActionRegistry().getAction(unscramble("")).setEnabled(isModified);
        owner.getActionRegistry().getAction(unscramble("")).setEnabled(isOpen);
    }

    /**
     * Reapplies the current look and feel to each tab's main pane and to its status bar and popup
     * menu when present; extra panes are not covered here.
     */
    public void updateUi() {
        for (int i = 0; i < documents.size(); i++) {
            SwingUtilities.updateComponentTreeUI(SessionState.getPanel(getTab(i)));
            if (SessionState.getStatusBar(getTab(i)) != null) {
                SwingUtilities
                        .updateComponentTreeUI(SessionState.getStatusBar(getTab(i)));
            }
            if (SessionState.getToolbar(getTab(i)) != null) {
                SwingUtilities.updateComponentTreeUI(SessionState.getToolbar(getTab(i)));
            }
        }
    }

    // Decodes an obfuscated string literal.
    private static String unscramble(final String s) {
        final char[] chars = s.toCharArray();
        final char[] key = "".toCharArray();
        final int sLen = chars.length;
        final int keyLen = key.length;
        // Each character is lowered by the key character at the same position, cycling through the
        // key, and a result of zero or below is raised by 127.
        for (int i = 0; i < sLen; i++) {
            final int idx = i % keyLen;
            final int c = chars[i] - key[idx];
            chars[i] = (char) (c <= 0 ? c + 127 : c);
        }
        return new String(chars);
    }

    /* Accessors its helper classes use. */
    public int indexOfText(com.vallaren.editor.view.TextBuffer buffer) { return buffer instanceof EditorTextArea ? indexOfRenderer((EditorTextArea) buffer) : -1; }
    /**
     * Passes the arguments unchanged to the session controller's saveAs.
     */
    public void openEntry(String source, String filter, boolean firstFlag, boolean secondFlag) { owner.getSessionController().saveAs(source, filter, firstFlag, secondFlag); }
    public AppContext getOwner() { return owner; }
}
