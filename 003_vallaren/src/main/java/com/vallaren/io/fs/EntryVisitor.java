package com.vallaren.io.fs;

import java.util.Enumeration;

/**
 * Walks the files of a folder (and, if asked, of its sub-folders) and hands
 * each file to {@link #collect(AbstractResource)}.
 */
public abstract class EntryVisitor {

    /** Called for every file reached. */
    protected void collect(AbstractResource entry) {
    }

    /** Visits a file, or the files of a folder; recursing into sub-folders when asked. */
    public void visit(Resource node, boolean recurse) {
        if (node instanceof AbstractResource) {
            collect((AbstractResource) node);
        } else if (node instanceof AbstractDirectory) {
            AbstractDirectory dir = (AbstractDirectory) node;
            for (Enumeration e = dir.listFiles(); e.hasMoreElements();) {
                collect((AbstractResource) e.nextElement());
            }
            if (recurse) {
                for (Enumeration e = dir.listDirectories(); e.hasMoreElements();) {
                    visit((Resource) e.nextElement(), true);
                }
            }
        }
    }
}
