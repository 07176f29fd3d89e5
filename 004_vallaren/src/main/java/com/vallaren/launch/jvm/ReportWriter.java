/*
 * Callbacks for a report producer: start, output stream, stop, error.
 */
package com.vallaren.launch.jvm;

import java.io.OutputStream;

public interface ReportWriter {
    public void onStart();

    public void onStream(OutputStream out);

    public void onStop();

    public void onError();
}
