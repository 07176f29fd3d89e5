package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.editor.CharSourceListener;
import com.vallaren.frame.EditBuffer;

import java.util.Vector;

/**
 * One open document of the {@link DocumentManager}: its text, its file (null for a
 * tab without a file), its views and the helpers attached while it is parsed.
 */
class ItemUtil {
    private BaseConsoleView document;
    private AbstractResource file;
    private boolean active;
    private ViewContextMenu contextMenu;
    private AppContext frame;
    private boolean readOnly;
    private boolean flagged;
    private boolean loaded;
    private int kind;
    private DetailPanel panel;
    private Vector children = new Vector();
    private MarkerList markers;
    private CompletionPopup completion;
    private ObjectTreePanel tree;
    private EditBuffer editBuffer;
    private CharSourceListener listener;
    private ItemHelper helper;

    ItemUtil(BaseConsoleView document, AbstractResource file, boolean active, ViewContextMenu contextMenu, AppContext frame, boolean readOnly) {
        this.document = document;
        this.file = file;
        this.active = active;
        this.contextMenu = contextMenu;
        this.frame = frame;
        this.readOnly = readOnly;
    }

    static BaseConsoleView getDocument(ItemUtil item) {
        return item.document;
    }

    static AbstractResource getFile(ItemUtil item) {
        return item.file;
    }

    static void setFile(ItemUtil item, AbstractResource file) {
        item.file = file;
    }

    static boolean isModified(ItemUtil item) {
        return item.active;
    }


    static ViewContextMenu getContextMenu(ItemUtil item) {
        return item.contextMenu;
    }

    static boolean isReadOnly(ItemUtil item) {
        return item.readOnly;
    }


    static boolean isSelectable(ItemUtil item) {
        return item.flagged;
    }


    static boolean isLoaded(ItemUtil item) {
        return item.loaded;
    }

    static void setLoaded(ItemUtil item, boolean value) {
        item.loaded = value;
    }

    static int getKind(ItemUtil item) {
        return item.kind;
    }

    static void setKind(ItemUtil item, int value) {
        item.kind = value;
    }

    static DetailPanel getPanel(ItemUtil item) {
        return item.panel;
    }

    static void setPanel(ItemUtil item, DetailPanel value) {
        item.panel = value;
    }

    static Vector getChildren(ItemUtil item) {
        return item.children;
    }

    static MarkerList getMarkers(ItemUtil item) {
        return item.markers;
    }

    static void setMarkers(ItemUtil item, MarkerList value) {
        item.markers = value;
    }

    static CompletionPopup getCompletion(ItemUtil item) {
        return item.completion;
    }

    static void setCompletion(ItemUtil item, CompletionPopup value) {
        item.completion = value;
    }

    static ObjectTreePanel getTree(ItemUtil item) {
        return item.tree;
    }

    static void setTree(ItemUtil item, ObjectTreePanel value) {
        item.tree = value;
    }

    static EditBuffer getEditBuffer(ItemUtil item) {
        return item.editBuffer;
    }

    static void setEditBuffer(ItemUtil item, EditBuffer value) {
        item.editBuffer = value;
    }

    static CharSourceListener getListener(ItemUtil item) {
        return item.listener;
    }

    static void setListener(ItemUtil item, CharSourceListener value) {
        item.listener = value;
    }

    static ItemHelper getHelper(ItemUtil item) {
        return item.helper;
    }

    static void setHelper(ItemUtil item, ItemHelper value) {
        item.helper = value;
    }

    // The document as an entry of the "save modified files" list (SelectionItemPanel).
    String getLabel() { return file.getName(); }
    boolean isEnabled() { return document.isDirty(); }
    String getTooltip() { return file.getPath(); }
}
