/*
 * Adapts tree visitor callbacks to the popup. The onCount overload with row, x, y and flags calls
 * onMouseOver, and onEnd with the same arguments schedules a repaint there. The entry-list
 * overload reports inserted items, the item overload reports a completion result, and onRemove
 * schedules a repaint of a span. The overloads that take only the buffer, or the buffer and an
 * index, do nothing.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.EditBuffer;
import com.vallaren.frame.EntryList;
import com.vallaren.frame.Item;
import com.vallaren.frame.TreeVisitor;

class ListenerAdapter implements TreeVisitor
{
    private final CompletionPopup popup;

    public void onCount(EditBuffer args)
    {
    }

    public void onCount(EditBuffer args, int index)
    {
    }

    public void onCount(EditBuffer args, int row, int x, int y, int flags)
    {
        popup.onMouseOver(row, x, y, flags);
    }

    public void onCount(EditBuffer args, EntryList entries,
                            int localStart, int globalStart)
    {
        CompletionPopup.onItemInserted(popup, entries, localStart, globalStart);
    }

    public void onCount(EditBuffer args, Item item, int row, int globalStart)
    {
        popup.onCompletionResult(item, row, globalStart);
    }

    public void onEnd(EditBuffer args, int row, int x, int y, int flags)
    {
        CompletionPopup.scheduleRepaintAt(popup, row, x, y, flags);
    }

    public void onEnd(EditBuffer args)
    {
    }

    /**
     * Arguments arrive as global start, local start, global end and local end, and are passed on
     * in that same order.
     */
    public void onRemove(EditBuffer args, int globalStart, int localStart,
                         int globalEnd, int localEnd)
    {
        popup.scheduleRepaint(globalStart, localStart,
                              globalEnd, localEnd);
    }

    ListenerAdapter(CompletionPopup popup)
    {
        this.popup=popup;
    }
}
