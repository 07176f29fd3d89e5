/*
 * ScrollPanel that shows an EditorPane: constructors without sizes pass 20 and 30, those without a
 * pane pass null, and getEditor2 casts the viewport's view back to EditorPane.
 */
package com.vallaren.editor.action;

import com.vallaren.editor.view.ScrollPanel;

public class EditorPanel extends ScrollPanel
{
	public EditorPane getEditor2()
	{
		return (EditorPane)this.getViewport().getView();
	}


	public EditorPanel(EditorPane editor)
	{
		this(editor, 20, 30);
	}

	public EditorPanel(int i, int j)
	{
		this(((EditorPane) (null)), i, j);
	}

	public EditorPanel()
	{
		this(((EditorPane) (null)), 20, 30);
	}

	public EditorPanel(EditorPane editor, int i, int j)
	{
		super(editor, i, j);
	}
}
