package com.vallaren.debug.model;

import static org.junit.Assert.assertTrue;

import com.vallaren.o3.debugger.DebugSession;
import com.vallaren.o3.debugger.MethodKey;
import com.vallaren.o3.debugger.RemoteEntry;
import com.vallaren.o3.debugger.RemoteFile;
import com.vallaren.o3.debugger.RemoteListener;
import com.vallaren.o3.debugger.RemotePath;
import com.vallaren.o3.debugger.RemoteValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The debug server (JDWPServer, with its CommandServer) drives a small program
 * in its own JVM; the front end's DebugSession, created as NetworkClient.connect creates it
 * (NetworkClient.connect needs the main window, NetworkClient.java:77), connects, lists the target's threads and classes, suspends and resumes it and hears of its end.
 * On the way it asks, as the debugger's view (TreeBrowserPanel) does through NetworkClient, for the
 * main thread's frames and a frame's variables: the answer NetworkClient hands to the view's loadRows.
 */
public class Part001DebuggerLinkTest {

    /** The debugged program: runs for a few seconds. */
    public static class Target {
        public static void main(String[] args) throws Exception {
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
            }
        }
    }

    static class Listener implements RemoteListener {
        final CountDownLatch message = new CountDownLatch(1);
        final CountDownLatch threads = new CountDownLatch(1);
        final CountDownLatch names = new CountDownLatch(1);
        final CountDownLatch finished = new CountDownLatch(1);
        final CountDownLatch quit = new CountDownLatch(1);
        final CountDownLatch failed = new CountDownLatch(1);
        final CountDownLatch frames = new CountDownLatch(1);
        final CountDownLatch rows = new CountDownLatch(1);
        volatile RemoteFile[] frameList;
        volatile RemoteEntry[] threadList;
        volatile String[] classNames;

        public void onIoFailure(Exception ex) { failed.countDown(); }
        public void onRemoteFailure(Exception ex) { failed.countDown(); }
        public void onConnected() {}
        public void onDisconnected() { quit.countDown(); }
        public void onError(Exception ex) { failed.countDown(); }
        public void onMessage(String msg) { message.countDown(); }
        public void onFinished() { finished.countDown(); }
        public void onComplete() {}
        public void onFileRows(RemoteFile file, String[] n, RemoteValue[] v) { rows.countDown(); }
        // NetworkClient hands it to loadRows with no rows: the server read no variable table
        public void onFileReady(RemoteFile file) { rows.countDown(); }
        public void onRowsFetched(RemoteValue value, String[] n, RemoteValue[] v) {}
        public void onFilesListed(RemoteEntry entry, RemoteFile[] files) { frameList = files; frames.countDown(); }
        public void onEntriesReady(RemoteEntry[] entries) { threadList = entries; threads.countDown(); }
        public void onEntriesListed(RemoteEntry[] e, RemoteEntry entry, MethodKey key, RemotePath path) {}
        public void onFileStat(RemoteFile file, RemotePath path) {}
        public void onValuesReady(RemoteValue page, int offset, RemoteValue[] values) {}
        public void onValueReady(RemoteValue value) {}
        public void onNamesListed(String[] n) { classNames = n; names.countDown(); }
        public void onNamedRows(String name, String[] n, RemoteValue[] v) {}
    }

    @Test(timeout = 120000)
    public void frontEndDrivesProgramThroughDebugServer() throws Exception {
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // the target waits, suspended, for a debugger; its first line names its agent's address
        Process target = new ProcessBuilder(java,
                "-agentlib:jdwp=transport=dt_socket,server=y,suspend=y,address=127.0.0.1:0",
                "-cp", classPath, Target.class.getName()).redirectErrorStream(true).start();
        Process server = null;
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(target.getInputStream()));
            String line = out.readLine();
            // as 004's PipeRunner does: the text after the last '='
            String password = line.substring(line.lastIndexOf("=") + 1);

            ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName(null));
            int port = probe.getLocalPort();
            probe.close();
            // the debug server, started as the README says
            server = new ProcessBuilder(java, "-cp", classPath, "JDWPServer", String.valueOf(port),
                    classPath, password, Target.class.getName()).inheritIO().start();

            Listener listener = null;
            DebugSession session = null;
            // the server listens once it is set up; until then a connection is refused
            for (int attempt = 0; attempt < 50; attempt++) {
                listener = new Listener();
                session = new DebugSession(InetAddress.getByName(null), port, listener);
                session.startWorker(); // NetworkClient.connect with no location: starts the session
                if (listener.message.await(500, TimeUnit.MILLISECONDS)) {
                    break;
                }
                session.shutdown(0);
                listener = null;
            }
            assertTrue("connected", listener != null);

            session.flushPending(); // suspend: the threads are listed
            assertTrue("threads listed", listener.threads.await(30, TimeUnit.SECONDS));
            List threadNames = new ArrayList();
            for (int i = 0; i < listener.threadList.length; i++) {
                threadNames.add(listener.threadList[i].getName());
            }
            assertTrue(threadNames.toString(), threadNames.contains("main"));

            session.selectThread(listener.threadList[threadNames.indexOf("main")]); // the frames
            assertTrue("frames listed", listener.frames.await(30, TimeUnit.SECONDS));
            RemoteFile mainFrame = listener.frameList[listener.frameList.length - 1];
            assertTrue(mainFrame.toString(), mainFrame.toString().startsWith("Part001DebuggerLinkTest$Target.main("));
            session.requestEvent(mainFrame); // its variables
            assertTrue("variables answered", listener.rows.await(30, TimeUnit.SECONDS));

            session.resume(); // the loaded classes are listed
            assertTrue("classes listed", listener.names.await(30, TimeUnit.SECONDS));
            String signature = "L" + Target.class.getName().replace('.', '/') + ";";
            assertTrue(signature, Arrays.asList(listener.classNames).contains(signature));

            session.resetState(); // resume
            assertTrue("resumed", listener.finished.await(30, TimeUnit.SECONDS));
            assertTrue("VM quit event", listener.quit.await(60, TimeUnit.SECONDS));
            assertTrue(target.waitFor(30, TimeUnit.SECONDS));
            session.shutdown(0);
            assertTrue(server.waitFor(30, TimeUnit.SECONDS));
        } finally {
            target.destroy();
            if (server != null) {
                server.destroy();
            }
        }
    }
}
