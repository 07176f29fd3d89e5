/*
 * Follow-up step that exportTo queues during an auto-save. It keeps the three strings and, when
 * run, calls the exporter's startClass(source, target, format).
 */
package com.vallaren.ui.tree;

final class SaveAsTask implements Runnable
{
    private final DocumentController owner;
    private final String format;
    private final String source;
    private final String target;

    public void run() {
        DocumentController.getExporter(owner).startClass(source, target, format);
    }

    SaveAsTask(String format, String source, String target, DocumentController owner) {
        this.format = format;
        this.source = source;
        this.target = target;
        this.owner = owner;
    }
}
