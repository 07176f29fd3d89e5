package com.vallaren.ui.tree;

final class ForwardingEventListener
    implements SelectionListener
{
    private final DocumentTabs owner;

    @Override
    public void removeAt(int i)
    {
        DocumentTabs.refreshTabState(owner);
    }

    @Override
    public void onTabReplaced(int idx, EditorTextArea textArea)
    {
        DocumentTabs.resetTabState(owner);
        DocumentTabs.refreshTabState(owner);
    }

    ForwardingEventListener(DocumentTabs documentTabs)
    {
        owner = documentTabs;
    }
}
