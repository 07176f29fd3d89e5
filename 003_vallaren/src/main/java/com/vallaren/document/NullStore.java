package com.vallaren.document;

/**
 * A node of the session's table: one source or class file that the session loads in
 * the background ({@link ResourceFetcher}, {@link ResourceIndexer}).
 */
abstract class NullStore {
    private final Session session;

    NullStore(Session session) {
        this.session = session;
    }

    /** Drops what was loaded, so that the next pass loads it again. */
    public abstract void flush();

    /** Takes up changed path tables of the session. */
    public abstract void reset();

    /** Whether the loaded content changed since the last call (read and clear). */
    public abstract boolean isPersistent();

    /** Loads the whole file. */
    public abstract void close();
}
