/*
 * When a document's enabled state changes, refreshes the selection actions of DocumentTabs. If
 * that document is shown in a tab, it also sets the pane width for that tab's index. The document
 * must be an EditorTextArea, or the cast fails.
 */
package com.vallaren.ui.tree;

import com.vallaren.lexer.EnabledListener;
import com.vallaren.lexer.LineDocument;

class ModelChangeListener
    implements EnabledListener
{
    private final DocumentTabs owner;

    @Override
    public void onEnabledChanged(LineDocument lineDocument, boolean flag)
    {
        DocumentTabs.callUpdateSelectionActions(owner);
        int idx = owner.indexOfRenderer((EditorTextArea)lineDocument);
        if(idx != -1)
            DocumentTabs.ownerOf(owner).getPaneView().setPaneWidth(idx);
    }

    ModelChangeListener(DocumentTabs documentTabs)
    {
        owner = documentTabs;
    }
}
