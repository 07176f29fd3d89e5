package com.vallaren.lexer;

/** Interface implemented by classes that are notified of changes to a
    buffer's ability to undo and redo. */
public interface UndoStateListener {
    /** Called when a change to buffer's undo ability occurs.
        <p>If <code>enabled</code> the buffer holds an undoable operation.
        <p>If not <code>enabled</code> the buffer has nothing left to undo. */
    void onUndoEnabled(LineDocument buffer, boolean enabled);

    /** Called when a change to buffer's redo ability occurs.
        <p>If <code>enabled</code> the buffer holds an redoable operation.
        <p>If not <code>enabled</code> the buffer has nothing left to redo. */
    void onRedoEnabled(LineDocument buffer, boolean enabled);
}
