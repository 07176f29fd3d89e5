package com.vallaren.lexer;

/** Interface implemented by classes that are notified of changes to the
    enabled state of a document buffer. */
public interface EnabledListener {
    /**
     * Called with the buffer whose enabled state changed and its new state.
     */
    void onEnabledChanged(LineDocument buffer, boolean enabled);
}
