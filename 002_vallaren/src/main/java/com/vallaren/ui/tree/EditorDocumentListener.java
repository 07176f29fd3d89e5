/*
 * Bridges text-model and cursor events from the editor to the completion controller. A cursor move
 * asks for a hint, and every insertion, removal or change of text refreshes the suggestion list.
 * Model moves, resets and attribute changes trigger nothing. The positions and characters carried
 * by each event are not passed on.
 */
package com.vallaren.ui.tree;

import com.vallaren.editor.view.CursorListener;
import com.vallaren.editor.view.TextModel;
import com.vallaren.editor.view.TextModelListener;
import com.vallaren.editor.view.TextView;

class EditorDocumentListener
    implements TextModelListener, CursorListener
{

    public void cursorMoved(TextView textview, int i, int j)
    {
        // Only the caret changed, so a hint is requested rather than the list being refreshed.
        CompletionController.invokeShowHint(controller);
    }

    public void onInserted(TextModel textmodel, int i, int j, int k)
    {
        CompletionController.invokeShowSuggestionList(controller);
    }

    /**
     * A model-level move leaves the suggestions as they are.
     */
    public void onMoved(TextModel textmodel, int i, int j)
    {
    }

    /**
     * A reset also triggers no refresh here.
     */
    public void onReset(TextModel textmodel)
    {
    }

    public void onInsertedChars(TextModel textmodel, int i, int j, int k, char ac[])
    {
        CompletionController.invokeShowSuggestionList(controller);
    }

    public void onRemovedChars(TextModel textmodel, int i, int j, int k, char ac[])
    {
        CompletionController.invokeShowSuggestionList(controller);
    }

    public void onChanged(TextModel textmodel, int i, int j)
    {
        CompletionController.invokeShowSuggestionList(controller);
    }

    /**
     * An attribute-only change leaves the text as it is, so nothing is refreshed.
     */
    public void onAttributeChanged(TextModel textmodel, int i, int j)
    {
    }

    public void onRemoved(TextModel textmodel, int i, int j)
    {
        CompletionController.invokeShowSuggestionList(controller);
    }

    private CompletionController controller;

    EditorDocumentListener(CompletionController completioncontroller)
    {
        controller = completioncontroller;
        controller = completioncontroller;
    }
}
