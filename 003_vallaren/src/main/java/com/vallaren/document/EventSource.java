package com.vallaren.document;

import com.vallaren.model.symbol.TypeSystem;

/**
 * The type system of a session: the classes its loaders read from sources and class
 * files. A package or class it does not know yet is asked of the session, which loads
 * the file the path tables map the name to.
 */
class EventSource extends TypeSystem {
    private final Session session;

    EventSource(Session session) {
        this.session = session;
    }

    /** A subpackage of the package is asked for. */
    public void notifyError(String[] names, String errorSpecification) {
        String[] path = new String[names.length + 1];
        for (int i = 0; i < names.length; i++) {
            path[i] = names[i];
        }
        path[path.length - 1] = errorSpecification;
        Session.callInvalidate(session, path);
    }

    /** A class of the package is asked for: the file that holds it is loaded. */
    public void notifyWarning(String[] names, String warningSpecification) {
        String[] path = new String[names.length + 1];
        for (int i = 0; i < names.length; i++) {
            path[i] = names[i];
        }
        path[path.length - 1] = warningSpecification;
        Session.callRelease(session, path);
    }
}
