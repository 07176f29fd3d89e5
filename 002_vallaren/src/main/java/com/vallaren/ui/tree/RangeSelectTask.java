/*
 * Runnable that tells the owner's table about an attribute change over a row range, clipped to the
 * rows that exist when it runs.
 */
package com.vallaren.ui.tree;

final class RangeSelectTask
    implements Runnable
{
    private final PageLoadListener owner;
    private final int endIndex;
    private final int startIndex;

    public void run()
    {
        int end;
        end = endIndex;
        // A range that starts at or past the row count is dropped entirely.
        if(startIndex >= PageLoadListener.getOwner(owner).getRowCount())
            return;
        // clamp the end of the range to the last available row
        if(endIndex >= PageLoadListener.getOwner(owner).getRowCount())
            end = PageLoadListener.getOwner(owner).getRowCount() - 1;
        // Example: with 10 rows, start 7 and end 12, the end clamps to 9 and 3 rows are reported
        // starting at row 7.
        PageLoadListener.getOwner(owner).fireAttributeChanged(startIndex, end - startIndex + 1);
        return;
    }

    /**
     * The end index comes first, then the start index.
     */
    RangeSelectTask(int i, int j, PageLoadListener pageloadlistener)
    {
        endIndex = i;
        startIndex = j;
        owner = pageloadlistener;
    }
}
