/*
 * importRecord parks this task and onFinish posts it, so the exporter starts only after the commit
 * is done. The constructor takes format first, but launch receives it last, after folder and
 * fileName.
 */
package com.vallaren.ui.tree;

final class DeferredSaveTask
  implements Runnable
{
    private final SessionController session;
    private final String format;
    private final String folder;
    private final String fileName;

    DeferredSaveTask(String format, String folder, String fileName, SessionController session)
    {
        this.format = format;
        this.folder = folder;
        this.fileName = fileName;
        this.session = session; }

    public void run() {
        SessionController.getExporter(this.session).launch(this.folder, this.fileName, this.format);
    }
}
