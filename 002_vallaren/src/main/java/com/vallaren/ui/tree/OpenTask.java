/*
 * Follow-up step that openDocument queues during an auto-save; when run, it starts the page editor
 * runner on the stored path.
 */
package com.vallaren.ui.tree;

final class OpenTask implements Runnable
{
    private final DocumentController owner;
    private final String path;

    public void run() {
        DocumentController.getPageEditor(owner).startProgram(path);
    }

    OpenTask(String path, DocumentController owner) {
        this.path = path;
        this.owner = owner;
    }
}
