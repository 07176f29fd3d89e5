/*
 * Serves handoff requests from other launches by tailing the file they append to. Each line has
 * the form code, path separator, file names. The code is echoed to the marker file MainController
 * provides, one number per line, which is the form LockFileWatcher accepts. The file names from
 * all lines in a chunk are collected and passed to ArgumentForwarder on the Swing event thread.
 */
package com.vallaren.license;

import com.vallaren.io.FileTailer;
import javax.swing.SwingUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

class OutputFileWriter extends FileTailer {

    private final MainController outputTarget;

    /**
     * Static accessor that lets other classes in the package reach the controller a writer feeds.
     */
    static MainController getOutputTarget(OutputFileWriter writer) {
        return writer.outputTarget;
    }

    protected void onLines(String content) {
        StringTokenizer tokenizer = new StringTokenizer(content, "\r\n");
        Vector vargs = new Vector();
        while (tokenizer.hasMoreTokens()) {
            // Each request line is split on File.pathSeparator. The first token is the code, and
            // the remaining tokens are file names.
            StringTokenizer subTokenizer = new StringTokenizer(tokenizer.nextToken(),
                                                               File.pathSeparator);
            if (subTokenizer.hasMoreTokens()) {
                int code = -1;
                FileWriter writer = null;
                try {
                    // A non-numeric first token skips the echo but still collects the remaining
                    // tokens as files. An I/O error abandons the whole chunk, including files
                    // collected from earlier lines.
                    code = Integer.parseInt(subTokenizer.nextToken());
                    writer = new FileWriter(MainController.getMarkerFile(outputTarget).getPath(),
                                            true);
                    writer.write(new StringBuffer(String.valueOf(code)).append("\n").toString());
                } catch (NumberFormatException e) {
                } catch (IOException e) {
                    return;
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                        }
                    }
                }
                while (subTokenizer.hasMoreTokens()) {
                    vargs.addElement(subTokenizer.nextToken());
                }
            } else {
                // A line made only of path separators has no tokens; it ends processing of the
                // chunk without forwarding anything.
                return;
            }
        }
        String[] args = new String[vargs.size()];
        vargs.copyInto(args); 
        // The forwarder runs on the Swing event thread rather than on the tailing thread. For
        // example, the line "42:a:b" echoes "42" and forwards ["a", "b"].
        SwingUtilities.invokeLater(new ArgumentForwarder(args, this));
    }

    /**
     * A missing or truncated request file simply stops tailing, without any forwarding.
     */
    protected void onMissing() {
        stop();
    }

    protected void onTruncated() {
        stop();
    }

    public OutputFileWriter(MainController outputTarget, File f) throws IOException {
        super(f);
        this.outputTarget = outputTarget;
    }

}
