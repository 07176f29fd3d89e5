package com.vallaren.launch.jvm;

import java.io.OutputStream;

public interface ReportWriter {
    public void begin();

    public void writeTo(OutputStream out);

    public void end();

    public void close();
}
