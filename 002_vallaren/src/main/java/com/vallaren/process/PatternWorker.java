/*
 * A worker whose extra arguments come from a single listing on the owner's settings for one path.
 * prefix is passed as the start prefix and name as the listing prefix, or prefix in both places
 * when name is empty. checkVersion and recursive are passed straight through.
 */
package com.vallaren.process;

import java.io.IOException;

class PatternWorker extends BackgroundWorker {
    private String name;
    private boolean checkVersion;
    private String path;
    private boolean recursive;
    private String prefix;
    private ProcessSession owner4;

    public String[] collectArguments() throws IOException {
        // name must not be null, since calling equals on it would throw a NullPointerException.
        if (this.name.equals("")) return ProcessSession.getSettings(owner4).list(this.path, this.prefix, this.prefix, this.checkVersion, this.recursive);
        return ProcessSession.getSettings(owner4).list(this.path, this.prefix, this.name, this.checkVersion, this.recursive);
    }

    public PatternWorker(ProcessSession owner, String prefix, String name, String path, boolean checkVersion, boolean recursive) {
        super(owner);
        this.owner4 = owner;
        this.owner4 = owner;
        this.checkVersion = checkVersion;
        this.recursive = recursive;
        this.prefix = prefix;
        this.name = name;
        this.path = path;
    }
}
