package com.vallaren.ui.tree;

class AttachDocumentTask extends BackgroundTask {
	private com.vallaren.io.fs.AbstractResource node;
	private EditorTextArea target;
	private Runnable onDone;
	private final DocumentTabs tree;

	@Override
	public void execute() {
		DocumentTabs.callAttachDocument(this.tree, this.node, this.target);
		this.onDone.run();
		DocumentTabs.ownerOf(this.tree).getAboutPanel().updateContent();
		this.onDone = null;
		this.node = null;
		this.target = null;
	}

	public AttachDocumentTask(DocumentTabs parent, com.vallaren.io.fs.AbstractResource node, EditorTextArea target, Runnable onDone) {
		this.tree = parent;
		this.node = node;
		this.target = target;
		this.onDone = onDone;
	}
}
