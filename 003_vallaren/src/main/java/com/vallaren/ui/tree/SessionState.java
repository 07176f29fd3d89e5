/*
 * Holds the per-tab session data for one open document: its sheet, resource, toolbar, panel,
 * editor listener, breakpoint set, models and modified flag. It has no instance methods; every
 * read and write goes through static accessors that take the instance as their first argument, so
 * a null instance throws NullPointerException. The constructor sets only the sheet, resource,
 * toolbar, modified flag, listener vector and index. The panel, list model, editor, controller,
 * frame, status bar and selection tracker stay null until their setters run, and ApplyChangesTask,
 * which reads the panel and list model, depends on that having happened first.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.DocumentModel;
import com.vallaren.editor.view.TextBufferListener;
import com.vallaren.io.fs.AbstractResource;

import java.util.Vector;

class SessionState
{
    private TextBufferListener editor;
    private TreeBrowserPanel statusBar;
    private BreakpointSet listModel;
    private OverlayHost controller;
    private EditorWindow panel;
    /**
     * The toolbar and sheet have no setters, so they keep the values given to the constructor.
     */
    private ContextPopupMenu toolbar;
    private EditorTextArea sheet;
    private DocumentModel frame;
    private boolean modified;
    private AbstractResource selectedNode;
    /**
     * The constructor sets this to -1, and it stays there until setIndex assigns a position.
     */
    private int index;
    /**
     * Created with room for one element. getListeners returns this same Vector, so callers share
     * it and change it directly.
     */
    private Vector listeners;
    private SelectionTracker selectionListener;
    static EditorTextArea getSheet(SessionState _this)
    {
        return _this.sheet;
    }

    static EditorWindow getPanel(SessionState _this)
    {
        return _this.panel;
    }

    static TreeBrowserPanel getStatusBar(SessionState _this)
    {
        return _this.statusBar;
    }

    static void setModified(SessionState _this, boolean newValue)
    {
        _this.modified = newValue;
    }

    static OverlayHost getController(SessionState _this)
    {
        return _this.controller;
    }

    static DocumentModel getFrame(SessionState _this)
    {
        return _this.frame;
    }

    static TextBufferListener getEditor(SessionState _this)
    {
        return _this.editor;
    }

    static void setController(SessionState _this, OverlayHost newValue)
    {
        _this.controller = newValue;
    }

    static SelectionTracker getSelectionListener(SessionState _this)
    {
        return _this.selectionListener;
    }

    static void setStatusBar(SessionState _this, TreeBrowserPanel newValue)
    {
        _this.statusBar = newValue;
    }

    static int getIndex(SessionState _this)
    {
        return _this.index;
    }

    /**
     * Holds the flag passed to the constructor until setModified changes it.
     */
    static boolean isModified(SessionState _this)
    {
        return _this.modified;
    }

    static ContextPopupMenu getToolbar(SessionState _this)
    {
        return _this.toolbar;
    }

    static AbstractResource getSelectedNode(SessionState _this)
    {
        return _this.selectedNode;
    }

    static Vector getListeners(SessionState _this)
    {
        return _this.listeners;
    }

    static BreakpointSet getListModel(SessionState _this)
    {
        return _this.listModel;
    }

    static void setIndex(SessionState _this, int newValue)
    {
        _this.index = newValue;
    }

    static void setEditor(SessionState _this, TextBufferListener newValue)
    {
        _this.editor = newValue;
    }

    static void setSelectionListener(SessionState _this, SelectionTracker newValue)
    {
        _this.selectionListener = newValue;
    }

    static void setPanel(SessionState _this, EditorWindow newValue)
    {
        _this.panel = newValue;
    }

    static void setFrame(SessionState _this, DocumentModel newValue)
    {
        _this.frame = newValue;
    }

    static void setListModel(SessionState _this, BreakpointSet newValue)
    {
        _this.listModel = newValue;
    }

    static void setSelectedNode(SessionState _this, AbstractResource newValue)
    {
        _this.selectedNode = newValue;
    }

    public SessionState(EditorTextArea lineDoc, AbstractResource entryNode, boolean flag, ContextPopupMenu projectToolBar, AppContext appContext)
    {
        toolbar = projectToolBar;
        sheet = lineDoc;
        selectedNode = entryNode;
        listeners = new Vector(1);
        modified = flag;
        index = -1;
    }

    /* The names DocumentTabs also uses for the fields above. */
}
