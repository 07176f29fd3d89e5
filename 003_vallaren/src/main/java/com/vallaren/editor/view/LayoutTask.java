package com.vallaren.editor.view;

/*
 * Runs the parent notification of the target view.
 */
final class LayoutTask extends ScheduledTask
{
	private final CharGridView target;

	LayoutTask(CharGridView target, CharGridView owner) {
		super(owner);

		this.target = target;
	}

	public void execute() {
		CharGridView.notifyParentOf(target);
	}
}

// End of file
