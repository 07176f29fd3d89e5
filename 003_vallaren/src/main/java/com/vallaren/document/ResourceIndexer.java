/*
 * Tracks one class-file resource. close reads it with ClassFileLoader into a fresh NameFlagList,
 * then follows each name the loader reported. Every name the committed table can split into a path
 * is opened and read the same way, recursively. A name and flag pair already in scanned is
 * skipped, which stops repeats and cycles within one scan. flush, reset and close apply the old
 * list before starting a new one, and flush and a changed reset set dirty, which isPersistent
 * reports once.
 */
package com.vallaren.document;

import com.vallaren.classfile.reader.ClassFileLoader;
import com.vallaren.classfile.reader.NameFlagList;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

class ResourceIndexer extends NullStore {

    public void flush() {
        // The current list is applied before it is replaced.
        entries.apply();
        entries = new NameFlagList();
        dirty = true;
    }

    /**
     * Recomputes the groups by reverse lookup and compares count and each element with equals. Any
     * change applies and replaces the list, marks dirty and deletes the resource. With no change,
     * nothing happens.
     */
    public void reset() {
        String[] z = pathGroups;
        pathGroups = Session.committedTableOf(owner).reverseLookup(paths);
        if (pathGroups.length != z.length) {
            entries.apply();
            entries = new NameFlagList();
            dirty = true;
            Session.sourceOf(owner).deleteResource(paths);
            return;
        } else {
            for (int i = 0; i < pathGroups.length; i++) {
                if (!pathGroups[i].equals(z[i])) {
                    entries.apply();
                    entries = new NameFlagList();
                    dirty = true;
                    Session.sourceOf(owner).deleteResource(paths);
                    return;
                }
            }
        }
    }

    /**
     * Reads and clears dirty, so it reports each flush or changed reset once.
     */
    public boolean isPersistent() {
        boolean r = dirty;
        dirty = false;
        return r;
    }

    /**
     * False when the reverse lookup found no group for these paths.
     */
    public boolean isAvailable() {
        return pathGroups.length > 0;
    }

    /**
     * Errors other than abort are swallowed, leaving whatever entries were read before the
     * failure.
     */
    public void close() {
        try {
            InputStream is = Session.sourceOf(owner).openStream(paths);
            try {
                Session.sourceOf(owner).clearCache(paths);
                entries.apply();
                entries = new NameFlagList();
                new ClassFileLoader()
                        .readClass(is, pathGroups, entries, Session.eventSourceOf(owner), false);
                // Cleared for each close, so every scan starts with no names seen.
                scanned.clear();
                scanEntries(entries);
            } finally {
                is.close();
            }
        } catch (AbortException ex) {
            throw ex;
        } catch (Throwable tt) {
        }
    }

    /**
     * Depth-first. The key is the name plus "#" plus its flag, so one name seen with both flags is
     * read twice. An IOException on one child skips only that child. Other errors rise to close.
     */
    private void scanEntries(NameFlagList v) {
        for (int i = 0; i < v.size(); i++) {
            String qn = v.getName(i);
            String[] names = Session.committedTableOf(owner).splitPath(qn);
            // A name the table cannot split gives null and is not followed.
            if (names != null && scanned.add(qn + "#" + v.getFlag(i))) {
                try {
                    InputStream is =
                            Session.sourceOf(owner).openStream(names);
                    NameFlagList nv = new NameFlagList();
                    try {
                        new ClassFileLoader().readClass(is, new String[]{qn}, nv, Session
                                .eventSourceOf(owner), v.getFlag(i));
                    } finally {
                        is.close();
                    }
                    scanEntries(nv);
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Starts clean with an empty list. joinedPath joins the paths with "/", as in ResourceFetcher.
     */
    public ResourceIndexer(Session owner, String[] paths) {
        super(owner);
        this.owner = owner;
        pathGroups = Session.committedTableOf(owner).reverseLookup(paths);
        this.paths = paths;
        entries = new NameFlagList();
        dirty = false;
        joinedPath = "";
        if (paths.length > 0) {
            joinedPath = paths[0];
        }
        for (int i = 1; i < paths.length; i++) {
            joinedPath = (new StringBuffer())
                    .append(joinedPath)
                    .append("/")
                    .append(paths[i]).toString();
        }
    }

    private boolean dirty;
    private NameFlagList entries;
    private String[] paths;
    private String joinedPath;
    private String lastPath;
    private String[] pathGroups;
    private final Session owner;
    private final Set<String> scanned = new HashSet<String>();

}
