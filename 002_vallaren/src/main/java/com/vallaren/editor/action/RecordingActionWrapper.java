package com.vallaren.editor.action;

import com.vallaren.scroll.BaseAction;
import com.vallaren.editor.view.TextView;

import java.awt.event.ActionEvent;

final class RecordingActionWrapper extends BaseAction
{
	public void actionPerformed(ActionEvent pevent)
	{
		// With no active selection, the anchor is set at the caret first, so the wrapped move
		// selects from where the caret started.
		if (!((TextView) editor).isSelectionActive())
			((TextView) editor).setAnchor(((TextView) editor).getCursorColumn(), ((TextView) editor).getCursorRow());
		// Recording is on only while the wrapped move runs.
		EditorPane.setRecording(editor, true);
		action.actionPerformed(pevent);
		EditorPane.setRecording(editor, false);
		((TextView) editor).setDragPoint(((TextView) editor).getCursorColumn(), ((TextView) editor).getCursorRow());
		((TextView) editor).setSelectionActive(true);
	}

	RecordingActionWrapper(CursorMoveAction paction, EditorPane peditor)
	{
		action = paction;
		editor = peditor;
	}

	private final CursorMoveAction action;
	private final EditorPane editor;
}
