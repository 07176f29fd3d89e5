/*
 * Passes tab list changes on to DocumentTabs. A removal refreshes only the document actions, while
 * a replaced tab refreshes the selection actions first and then the document actions.
 */
package com.vallaren.ui.tree;

final class ForwardingEventListener
    implements SelectionListener
{
    private final DocumentTabs owner;

    @Override
    public void removeAt(int i)
    {
        DocumentTabs.callUpdateDocumentActions(owner);
    }

    @Override
    public void onTabReplaced(int idx, EditorTextArea textArea)
    {
        DocumentTabs.callUpdateSelectionActions(owner);
        DocumentTabs.callUpdateDocumentActions(owner);
    }

    ForwardingEventListener(DocumentTabs documentTabs)
    {
        owner = documentTabs;
    }
}
