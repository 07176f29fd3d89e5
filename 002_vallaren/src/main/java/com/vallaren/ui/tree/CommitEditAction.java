/*
 * Action keyed to the caret: on an origin in the controller's source model it swaps a visible
 * signature hint for a tip and reports the caret's cell as the new selection; elsewhere it only
 * shows the tip.
 */
package com.vallaren.ui.tree;

import com.vallaren.rangemap.IntPair;

import java.awt.event.ActionEvent;

final class CommitEditAction extends com.vallaren.scroll.BaseAction
{
    CommitEditAction(CompletionController listener)
    {
        panel = listener;
    }

    public void actionPerformed(ActionEvent event)
    {
        if (CompletionController.getSourceModel(panel).isOriginAt(CompletionController.getCaretLine(panel),
                                                                  CompletionController.getCaretColumn(panel)))
        {
            // The hint is hidden only when one is shown, and the tip is shown right after.
            if (CompletionController.isSignatureShown(panel))
            {
                CompletionController.invokeHideHint(panel);
                CompletionController.invokeShowTip(panel);
            }
            // lookupCell turns the caret's line and column into a row and column pair, which goes
            // to the selection-changed handler.
            IntPair position = CompletionController.getSourceModel(panel).lookupCell(CompletionController.getCaretLine(panel),
                                                                                     CompletionController.getCaretColumn(panel));
            CompletionController.invokeSelectionChanged(panel, position.getRow(), position.getColumn());
        } else
        {
            CompletionController.invokeShowTip(panel);
        }
    }

    private final CompletionController panel;
}
