/*
 * Forwards each editor event to DocumentTabs.handleComponentClick and passes the same CodeEditor
 * through.
 */
package com.vallaren.ui.tree;

import com.vallaren.lexer.CodeEditor;

final class DelegatingListener
    implements EventHandler
{
    private final DocumentTabs owner;

    @Override
    public void handle(CodeEditor codeEditor)
    {
        owner.handleComponentClick(codeEditor);
    }

    DelegatingListener(DocumentTabs documentTabs)
    {
        owner = documentTabs;
    }
}
