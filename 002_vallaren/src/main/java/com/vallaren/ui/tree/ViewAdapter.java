package com.vallaren.ui.tree;

/**
 * View listener that refreshes the main frame's action states on both refresh and item-added
 * events, ignoring their arguments.
 */
final class ViewAdapter implements ViewListener
{
    ViewAdapter(MainFrame window)
    {
        owner = window;
    }

    public void onRefresh(int parameter)
    {
        MainFrame.refreshActionStates(owner);
    }

    public void onItemAdded(int item, DocumentView document)
    {
        MainFrame.refreshActionStates(owner);
    }

    private final MainFrame owner;
}
