/*
 * Listens to a document model and, on each whole-model change, reads the tab state of the tab that
 * shows its sheet. Only when that state differs from the last one seen does it record the new
 * value and set the pane width for that tab. The other callbacks do nothing.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.CompletionListener;
import com.vallaren.document.DocumentModel;
import com.vallaren.document.LazyEntryList;
import com.vallaren.document.MatchSet;

class SelectionTracker
    implements CompletionListener
{
    private int lastRow;
    private EditorTextArea sheet;
    private final DocumentTabs owner;

    @Override
    public void onEntryChanged(DocumentModel completionModel, LazyEntryList list, int i, int j)
    {
    }

    @Override
    public void onMatchChanged(DocumentModel completionModel, MatchSet matchSet, int i, int j)
    {
    }

    @Override
    public void onSpanUpdated(DocumentModel textModel, int i, int j, int k, int l)
    {
    }

    @Override
    public void onChanged(DocumentModel textModel)
    {
        syncSelection();
    }

    @Override
    public void onSpanAdded(DocumentModel textModel, int i, int j, int k, int l)
    {
    }

    @Override
    public void onSpanRemoved(DocumentModel textModel, int i, int j, int k, int l)
    {
    }

    @Override
    public void onCommitted(DocumentModel textModel)
    {
    }

    private void syncSelection()
    {
        // If the sheet is no longer in any tab, the index is -1 and lastRow keeps its old value.
        int idx = owner.indexOfRenderer(sheet);
        // lastRow starts at -1, so a first change with state 2 records 2 and sets the width, and a
        // later change still at 2 is skipped.
        if(idx != -1 && owner.getTabState(idx) != lastRow)
        {
            lastRow = owner.getTabState(idx);
            DocumentTabs.ownerOf(owner).getPaneView().setPaneWidth(idx);
        }
    }

    public SelectionTracker(DocumentTabs documentTabs, EditorTextArea lineDoc)
    {
        owner = documentTabs;
        sheet = lineDoc;
        lastRow = -1;
    }
}
