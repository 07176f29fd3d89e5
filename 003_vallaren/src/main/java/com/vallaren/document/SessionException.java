package com.vallaren.document;

/**
 * Thrown by the session's state check when the work in progress is to be given up,
 * so that the worker can start over with the newest state.
 */
public class SessionException extends AbortException {
    private final Session session;

    public SessionException(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }
}
