/*
 * Deferred task that asks the popup's provider for the position matching the captured line and
 * column. It then shows the result for the item, using that position's line and column followed by
 * the captured line and column.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.Item;
import com.vallaren.text.Position;

final class ApplyRangeRunnable implements Runnable
{
    private final int             column;
    private final int             line;
    private final Item            item;
    private final CompletionPopup popup;

    public void run()
    {
        // findPosition is called when the task runs, so it reflects the provider's state at that
        // moment, not at construction.
        Position position=CompletionPopup.getProvider(popup).
            findPosition(line, column);

        CompletionPopup.showResultFor(
            popup,
            position.getLine(),
            position.getColumn(),
            line,
            column,
            item);
    }

    /**
     * Parameter order here is column then line, while findPosition and showResultFor receive line
     * then column.
     */
    ApplyRangeRunnable(int column, int line, Item item,
                          CompletionPopup popup)
    {
        this.column=column;
        this.line=line;
        this.item=item;
        this.popup=popup;
    }
}
