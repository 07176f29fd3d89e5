package com.vallaren.editor.view;

/** Told by a {@link CharGridView} when its caret moves; gets the old position. */
public interface CaretListener {
    void onCaretMoved(CharGridView view, int oldColumn, int oldRow);
}
