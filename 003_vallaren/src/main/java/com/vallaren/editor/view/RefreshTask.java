package com.vallaren.editor.view;

/*
 * Runs the caret clamping of the target view.
 */
final class RefreshTask extends ScheduledTask
{
	private final CharGridView target;

	RefreshTask(CharGridView target, CharGridView owner) {
		super(owner);

		this.target = target;
	}

	public void execute() {
		CharGridView.clampCaretOf(target);
	}
}

// End of file
