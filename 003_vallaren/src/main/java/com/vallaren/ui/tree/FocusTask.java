/*
 * Asks for keyboard focus on a code editor, then runs the tab action for that editor and tab index
 * through DocumentTabs.callInvokeTabAction.
 */
package com.vallaren.ui.tree;

import com.vallaren.lexer.CodeEditor;

final class FocusTask
    implements Runnable
{
    private final CodeEditor target;
    private final int index;
    private final DocumentTabs owner;

    @Override
    public void run()
    {
        // requestFocus only asks for focus, so the tab action may run before focus has actually
        // moved.
        target.requestFocus();
        DocumentTabs.callInvokeTabAction(owner, target, index);
    }

    FocusTask(CodeEditor CodeEditor, int idx, DocumentTabs documentTabs)
    {
        target = CodeEditor;
        index = idx;
        owner = documentTabs;
    }
}
