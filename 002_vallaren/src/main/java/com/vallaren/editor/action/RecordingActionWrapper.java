/*
 * Runs a cursor move so that it extends a selection. With no active selection, the anchor is set
 * at the cursor. The move then runs with recording on, and the new cursor position becomes the
 * drag point.
 */
package com.vallaren.editor.action;

import com.vallaren.scroll.BaseAction;

import java.awt.event.ActionEvent;

final class RecordingActionWrapper extends BaseAction
{
	public void actionPerformed(ActionEvent pevent)
	{
		// The selection stays active after each call, so later wrapped moves keep the first
		// anchor.
		if (!editor.isSelectionActive())
			editor.setAnchor(editor.getCursorColumn(), editor.getCursorRow());
		EditorPane.setRecording(editor, true);
		action.actionPerformed(pevent);
		EditorPane.setRecording(editor, false);
		editor.setDragPoint(editor.getCursorColumn(), editor.getCursorRow());
		editor.setSelectionActive(true);
	}

	RecordingActionWrapper(CursorMoveAction paction, EditorPane peditor)
	{
		action = paction;
		editor = peditor;
	}

	private final CursorMoveAction action;
	private final EditorPane editor;
}
