/*
 * Runs in the application that is already running and tails a file of launch requests, one per
 * line. Each request carries a numeric code and arguments joined by the path separator. It echoes
 * each code to the runner's second temp file so the launcher can stop waiting. It then passes the
 * arguments of all lines together to ArgumentForwarder on the Swing event thread.
 */
package com.vallaren.app;

import com.vallaren.cache.FileTailer;
import javax.swing.SwingUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

class UsageRecorder extends FileTailer
{
    static MainApp getRunner(final UsageRecorder u)
    {
        return u.runner;
    }


    protected void onContent(final String data)
    {
        final StringTokenizer st = new StringTokenizer(data, "\r\n");
        final Vector argvec = new Vector();

        while (st.hasMoreTokens()) {
            // A line made up only of path separators has no tokens and ends processing, so
            // arguments gathered from earlier lines are not forwarded.
            final StringTokenizer tags = new StringTokenizer(st.nextToken(), File.pathSeparator);

            if (!tags.hasMoreTokens()) {
                return;
            }

            FileWriter writer = null;

            // echo the caller's code back so it knows the request was taken
            try {
                // The first token is consumed even when it is not a number; in that case nothing
                // is echoed, but the remaining tokens are still used as arguments.
                final int id = Integer.parseInt(tags.nextToken());
                writer = new FileWriter(MainApp.getTempFileB(runner).getPath(), true);
                writer.write(new StringBuffer(String.valueOf(id)).append("\n").toString());
            }
            catch (final NumberFormatException exc) {

            }
            catch (final IOException exc) {
                // A write failure drops the whole batch, including arguments from earlier lines.
                return;
            }
            finally {
                if (writer != null) {
                    try {
                        writer.close();
                    }
                    catch (final IOException exc) {

                    }
                }
            }

            while (tags.hasMoreTokens()) {
                argvec.addElement(tags.nextToken());
            }
        }

        final String[] argv = new String[argvec.size()];
        argvec.copyInto(argv);

        // Forwarding runs on the event thread, so MainApp is touched only there; an empty argument
        // array is still posted.
        SwingUtilities.invokeLater(new ArgumentForwarder(argv, this));
    }


    /**
     * A missing or truncated file only wakes the tailer, and no request is forwarded.
     */
    protected void onMissing()
    {
        wakeUp();
    }


    protected void onTruncated()
    {
        wakeUp();
    }


    public UsageRecorder(MainApp runner, final File file)
        throws IOException
    {
        super(file);

        this.runner = runner;
        this.runner = runner;
    }


    private MainApp runner;
}
