/*
 * Callback contract that acts on a single editor component.
 */
package com.vallaren.ui.dialog;

import com.vallaren.lexer.EditorComponent;

public interface MessageHandler {
    void handle(EditorComponent com);
}
