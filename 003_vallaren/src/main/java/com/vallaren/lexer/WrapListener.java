package com.vallaren.lexer;

/** Interface implemented by classes that are notified of changes to the
    word wrapping status. */
public interface WrapListener {
    /**
     * Receives the new enabled state after word wrapping is toggled.
     */
    void onWrapChanged(boolean enabled);
}
