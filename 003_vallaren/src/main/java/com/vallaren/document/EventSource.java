package com.vallaren.document;

import com.vallaren.model.symbol.ClassSymbol;
import com.vallaren.model.symbol.TypeSystem;

/**
 * The type system of a session: the classes its loaders read from sources and class
 * files. A changed file drops the classes it held, so that they are read again.
 */
class EventSource extends TypeSystem {
    private final Session session;

    EventSource(Session session) {
        this.session = session;
        initialize();
    }

    /** Drops the classes held by the file at the path. */
    void notifyChange(String[] path) {
        String[] names = Session.getCurrentTree(session).expandAll(path);
        for (int i = 0; i < names.length; i++) {
            ClassSymbol symbol = findClass(names[i]);
            if (symbol != null) {
                symbol.reset();
            }
        }
    }

    public void notifyError(String[] names, String errorSpecification) {
    }

    public void notifyWarning(String[] names, String warningSpecification) {
    }
}
