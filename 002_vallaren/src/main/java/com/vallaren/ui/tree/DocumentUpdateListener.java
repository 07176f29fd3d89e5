/*
 * Text model listener that keeps an ObservingSessionPanel's viewport scrolled to the end of its
 * output. Only onChanged acts; every other callback is empty, so inserts, removals, moves and
 * resets do not scroll by themselves.
 */
package com.vallaren.ui.tree;

final class DocumentUpdateListener implements com.vallaren.editor.view.TextModelListener {

    public void onAttributeChanged(com.vallaren.editor.view.TextModel model, int row, int column) {
    }

    public void onMoved(com.vallaren.editor.view.TextModel model, int row, int column) {
    }

    public void onChanged(com.vallaren.editor.view.TextModel model, int row, int column) {
        com.vallaren.editor.view.GridViewport viewport = document.getViewport2();
        // The first visible row is the row count minus the visible rows, clamped at zero. With 120
        // rows and 30 visible this gives 90; with 10 rows and 30 visible it gives -20, which is
        // reset to 0. The editor's document must be an OutputBuffer for the cast to succeed.
        int i = ((OutputBuffer)document.getEditor().getDocument()).getRowCount() - viewport.getVisibleRowCount();
        if(i < 0) {
            i = 0;
        }
        viewport.setFirstRow(i);
    }

    public void onInserted(com.vallaren.editor.view.TextModel model, int row, int column, int length) {
    }

    public void onInsertedChars(com.vallaren.editor.view.TextModel model, int row, int column, int length, char data[]) {
    }

    public void onRemoved(com.vallaren.editor.view.TextModel model, int row, int column) {
    }

    public void onRemovedChars(com.vallaren.editor.view.TextModel model, int row, int column, int length, char data[]) {
    }

    public void onReset(com.vallaren.editor.view.TextModel model) {
    }

    DocumentUpdateListener(ObservingSessionPanel document) {
        this.document = document;
    }

    private final ObservingSessionPanel document;

}
