/*
 * A worker whose only extra argument is the path given at construction, so run appends just that
 * path to the launch arguments and always gets a one-element array.
 */
package com.vallaren.process;

import java.io.IOException;

class SingleFileWorker extends BackgroundWorker {
    private String path;
    private ProcessSession owner2;

    public String[] collectArguments() throws IOException {
        return new String[]{path};
    }

    public SingleFileWorker(ProcessSession owner, String path) {
        super(owner);
        owner2 = owner;
        owner2 = owner;
        this.path = path;
    }
}
