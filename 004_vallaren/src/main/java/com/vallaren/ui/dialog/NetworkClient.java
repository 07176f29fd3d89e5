/*
 * Connects a DebugSession to the Swing UI. It owns the session, a three-value connection state and
 * the selected remote channel. It forwards user requests to the session and receives the session's
 * RemoteListener callbacks. Callbacks that change state or the selection queue their UI work as
 * small Runnables through SwingUtilities.invokeLater, and state and channel are mostly read and
 * written under this object's monitor. connect creates the session, the entry-list callbacks set
 * the state to connected, and onDisconnected and close run a shared teardown that clears the
 * channel, idles the panel and drops the tree browser.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.DebugSession;
import com.vallaren.o3.debugger.MethodKey;
import com.vallaren.o3.debugger.RemoteEntry;
import com.vallaren.o3.debugger.RemoteFile;
import com.vallaren.o3.debugger.RemoteListener;
import com.vallaren.o3.debugger.RemotePath;
import com.vallaren.o3.debugger.RemoteValue;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkClient implements RemoteListener {

    /**
     * The identity check turns a repeated set of the same entry into a no-op, so no refresh is
     * queued. On a change it queues a menu update and a StateNotifier tree refresh, and both run
     * on the Swing thread after this lock is released.
     */
    public synchronized void setChannel(RemoteEntry c) {

        if (channel == c)
            return;

        channel = c;

        notifyStateChanged();

        SwingUtilities.invokeLater(new StateNotifier(this));
    }

    /**
     * Teardown shared by onDisconnected and close. It queues, in this order, clearing the channel,
     * a menu update, the idle panel and dropping the tree browser. It does not change state or the
     * connection field itself.
     */
    private void handleConnected() {
        // schedule the disconnect updates for the Swing thread

        SwingUtilities.invokeLater(new ClearServerTask(this));

        // This is queued after ClearServerTask. The setChannel(null) call inside that task queues
        // one more menu update, but only if a channel was set.
        notifyStateChanged();
        
        showDisconnected();
        
        clearSelection();
    }

    /**
     * ClearSelectionTask sets the context's tree browser to null, which is why StateNotifier
     * checks for null before refreshing.
     */
    private void clearSelection() {
        // must be in swing thread...
        SwingUtilities.invokeLater(new ClearSelectionTask(this));
    }

    private void showConnecting() {
        SwingUtilities.invokeLater(new ConnectingTask(this));
    }

    private void showDisconnected() {
        SwingUtilities.invokeLater(new DisconnectedTask(this));
    }

    // updates the active menu items
    private void notifyStateChanged() {
        // Each call queues a fresh UpdateMenuTask. That task re-reads state and channel under this
        // lock when it runs, so the menus reflect the values at run time rather than at queue
        // time.
        SwingUtilities.invokeLater(new UpdateMenuTask(this));
    }

    private void fireReady() {
        // ReadyTask reloads the tree browser on the Swing thread.
        SwingUtilities.invokeLater(new ReadyTask(this));
    }

    /**
     * Connects to the default server
     */

    public synchronized void connect(String targetHost, int t) {
        // The session always connects to the loopback address (getByName(null)) on this fixed
        // port; targetHost and t only choose the starting location.
        int port = 20500;
        try {
            // The client registers itself as the session's listener, so the session's events come
            // back through the on* methods below. An UnknownHostException from the lookup skips
            // the rest of this block.
            connection = new DebugSession(
                InetAddress.getByName(null),
                port,
                this
            );

            // the debugger's view, in the swing thread (ClearSelectionTask drops it again)
            SwingUtilities.invokeLater(new ShowBrowserTask(this));

            context.getAboutPanel().setConnecting();

            // A null host starts the worker on its own; otherwise the session starts at the given
            // path with t plus one (t = 0 gives 1), the same offset used by sendText, sendMessage,
            // sendNotice and hasBreakpoint.
            if (targetHost == null)
                connection.startWorker();
            else
                connection.startAt(new RemotePath(targetHost, (t + 1)));

        } catch(UnknownHostException e) {
        }
    }

    /**
     * Disconnects from the local server.
     **/
    public synchronized boolean disconnect() {
        // Only a connected session is reset; while connecting, nothing is sent. The result is
        // false only when state is already STATE_DISCONNECTED, and ConnectAction then opens the
        // connect dialog.
        if (state == STATE_CONNECTED) {
            context.getAboutPanel().showIdle();
            connection.resetState();
        }

        return (state != STATE_DISCONNECTED);
    }

    public synchronized RemoteEntry getChannel() {
        return channel;
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * Sending needs a connected state, a live session and a selected channel, and a null text
     * returns true at once. The type is offset by one (type 3 gives 4). The result follows the
     * rule in disconnect, so it can be true even when nothing was sent.
     */
    public synchronized boolean sendText(String text, int type) {
        if (state == STATE_CONNECTED && connection != null &&
            channel != null) {

            if (text == null)
                return true;

            context.getAboutPanel().showBusy();
            connection.setCurrentLocation(new RemotePath(text, type + 1));
        }

        return (state != STATE_DISCONNECTED);
    }

    public void onConnected() {
    }

    /**
     * Runs the same queued teardown as close, but leaves state and the connection field unchanged.
     */
    public synchronized void onDisconnected() {
        handleConnected();
    }

    /**
     * Each of the three failure callbacks queues a single UI task unless the client is
     * disconnected: ErrorResetTask reloads the tree, ConnectFailureTask hides it, and
     * DisconnectFailureTask shows it as connected. None of them changes state.
     */
    public void onError(Exception e) {
        if (state != STATE_DISCONNECTED)
            SwingUtilities.invokeLater(new ErrorResetTask(this));
    }

    public void onIoFailure(Exception e) {
        if (state != STATE_DISCONNECTED)
            SwingUtilities.invokeLater(new ConnectFailureTask(this));
    }

    public void onRemoteFailure(Exception e) {
        if (state != STATE_DISCONNECTED)
            SwingUtilities.invokeLater(new DisconnectFailureTask(this));
    }

    public void onFileReady(RemoteFile file) {
        // An empty names array and an empty values array load the file with no rows.
        context.getTreeBrowser().loadRows(file, new String[0],
            new RemoteValue[0]);
    }

    /**
     * These data callbacks call the tree browser directly rather than through invokeLater.
     */
    public void onFileRows(RemoteFile file, String[] names, RemoteValue[] values) {
        context.getTreeBrowser().loadRows(file, names, values);
    }

    public void onComplete() {
    }

    public void onFileStat(RemoteFile file, RemotePath path) {
        context.getTreeBrowser().onClassResolved(file, path);
    }

    public void onValueReady(RemoteValue value) {
    }

    public void onFilesListed(RemoteEntry list, RemoteFile[] files) {
        context.getTreeBrowser().onChildrenLoaded(list, files);
    }

    public void onValuesReady(RemoteValue digest, int rev,
        RemoteValue[] fields) {

        context.getTreeBrowser().loadFieldsOf(digest, fields);
    }

    public void onRowsFetched(RemoteValue digest, String[] source,
        RemoteValue[] methods) {

        context.getTreeBrowser().loadMethods(digest, source, methods);
    }

    public void onNamedRows(String source, String[] mime,
        RemoteValue[] entries) {

        context.getTreeBrowser().loadClass(source, mime, entries);
    }

    public void onNamesListed(String[] names) {
        context.getTreeBrowser().setClassNames(names);
    }

    public synchronized void onMessage(String ind) {
        // In the connecting state UpdateMenuTask leaves the attachment-dependent actions disabled,
        // because it computes att only when not connecting.
        state = STATE_CONNECTING;
        notifyStateChanged();
    }

    public synchronized void onFinished() {

        // This makes the same state change as onMessage, and also queues a tree reload through
        // ReadyTask.
        state = STATE_CONNECTING;
        notifyStateChanged();
        fireReady();
    }

    public synchronized void onEntriesReady(RemoteEntry[] list) {

        // When a channel is selected, list must be non-null. The equals scan checks whether that
        // channel is still listed. For example, with B selected and a list of [A, C] nothing
        // matches, so setChannel(null) clears it and queues its own refreshes.
        if (channel != null) { /*client already attached */

            boolean attached = false;
            
            for (int i = 0; i < list.length; i++) {
                if (list[i].equals(channel)) {
                    attached = true;
                    break;
                }
            }
            
            if (!attached)
                // the client is no longer attached
                setChannel(null);
        }

        // schedule updates for the swing thread

        SwingUtilities.invokeLater(new DeliverChannelsTask(this, list));
        

        // The menu update is queued before state changes, but UpdateMenuTask takes this lock
        // before reading state. It therefore runs after this method returns and sees
        // STATE_CONNECTED.
        notifyStateChanged();
        state = STATE_CONNECTED;
    }
            
    public synchronized void onEntriesListed(RemoteEntry[] channels,
        RemoteEntry list, MethodKey raw, RemotePath path) {
        // called when a server is attached to

        setChannel(list);

        // This runs after setChannel, so DeliverHistoryTask is queued behind setChannel's menu and
        // tree refreshes.
        deliverHistory(channels, path, raw);

        notifyStateChanged();
        state = STATE_CONNECTED;
    }

    private void deliverHistory(RemoteEntry[] channels, RemotePath path,
        MethodKey raw) {

        // The arguments are reordered to match DeliverHistoryTask's constructor order: key, path,
        // owner, channels.
        SwingUtilities.invokeLater(new DeliverHistoryTask(raw, path, this,
            channels));
    }

    public void handleMessage(RemotePath path, MethodKey fullName) {
        // This is reached on the Swing thread from DeliverHistoryTask. A non-null path shows its
        // name and revision, and a null path keeps the panel busy and warns about the method.
        if (path != null) {

            String name = path.getPath();
            int rev = path.getRevision();


            context.getAboutPanel().showLocation(name, rev);

        } else {
            context.getAboutPanel().showBusy();

            showMethodError(fullName);
        }
    }

    private void showMethodError(MethodKey fullName) {
        // The dialog is parented on the context. Its text is assembled from shiftChars results
        // around the key's record and method name. Because the message dialog is modal, it blocks
        // the calling thread until it is closed.
        JOptionPane.showMessageDialog(context,
            new StringBuffer(shiftChars("")).append(
            fullName.getRecord()).append("").append(
            fullName.getMethodName()).append(
            shiftChars("")).toString(),
            shiftChars(""),
            JOptionPane.WARNING_MESSAGE);
    }


    // Decodes a string by subtracting a repeating key from each char.
    private static String shiftChars(String str) {
        // Each char has the key char at the same index, modulo the key length, subtracted from it,
        // and results at or below zero are raised by 127.
        char chars[] = str.toCharArray();
        char xor[] = "".toCharArray();
        int slen = chars.length, xlen = xor.length;

        for (int i = 0; i < slen; i++) {
            // For example, 97 minus a key char of 100 gives -3, which becomes 124; a result of
            // exactly 0 becomes 127.
            int c = chars[i] - xor[i % xlen];

            if (c <= 0)
                c += 127;

            chars[i] = (char) c;
        }

        return new String(chars);
    }

    /**
     * Package-private accessor that the queued tasks use to reach the UI.
     */
    AppContext getContext() {
        return context;
    }

    /**
     * This shuts the session down with argument 0, forgets it and marks the client disconnected
     * before queuing the shared teardown. After that, any call that checks state or the connection
     * field does nothing.
     */
    public synchronized void close() {
        if (connection != null)
            connection.shutdown(0);

        connection = null;

        state = STATE_DISCONNECTED;
        handleConnected();
    }

    public synchronized void sendMessage(String text, int type) {
        // The check is against disconnected rather than connected, so breakpoints can also be
        // added while connecting. The connection must be non-null whenever state is not
        // disconnected.
        if (state != STATE_DISCONNECTED) {
            connection.addBreakpoint(new RemotePath(text, (type + 1)));
        }
    }

    public synchronized void flushOutput() {
        if (state != STATE_DISCONNECTED) {
            connection.resume();
        }
    }

    public synchronized void refreshMenus() {
        // Pending requests are flushed only in the connecting state.
        if (state == STATE_CONNECTING) {
            connection.flushPending();
        }
    }

    /**
     * This method and the six after it each forward one request to the session only when
     * connected; in any other state the call is dropped silently.
     */
    public void requestRefresh() {
        synchronized (this) {
            if (state == STATE_CONNECTED) {
                connection.requestRefresh();
            }
        }
    }

    public void sendPacket(RemoteValue val) {
        synchronized (this) {
            if (state == STATE_CONNECTED) {
                connection.updateValue(val);
            }
        }
    }

    public void sendRequest(RemoteValue request) {
        synchronized (this) {
            if (state == STATE_CONNECTED) {
                connection.updateField(request);
            }
        }
    }

    public void sendFrame(RemoteFile file) {
        synchronized (this) {
            if (state == STATE_CONNECTED) {
                connection.submitRequest(file);
            }
        }
    }

    public void sendFrameAck(RemoteFile file) {
        synchronized (this) {
            if (state == STATE_CONNECTED) {
                connection.requestEvent(file);
            }
        }
    }

    public void sendChannel(RemoteEntry entry) {
        synchronized (this) {
            if (state == STATE_CONNECTED) {
                connection.selectThread(entry);
            }
        }
    }

    public void sendCommand(String command) {
        synchronized (this) {
            if (state == STATE_CONNECTED) {
                connection.evaluate(command);
            }
        }
    }

    /**
     * This method checks only for a session, not the state, so a breakpoint can be removed in any
     * state while a session exists. The revision is offset by one.
     */
    public synchronized void sendNotice(String name, int revision) {
        if (connection != null)
            connection.removeBreakpoint(new RemotePath(name, (revision + 1)));
    }


    /**
     * sendJoin, sendLeave and sendQuit each need both a session and a selected channel. Each shows
     * the busy panel before resuming, suspending or interrupting that channel's thread.
     */
    public synchronized void sendJoin() {
        if (connection != null) {
            if (channel != null) {

                context.getAboutPanel().showBusy();
                connection.resumeThread(channel);
            }
        }
    }

    public synchronized void sendLeave() {
        if (connection != null) {
            if (channel != null) {

                context.getAboutPanel().showBusy();

                connection.suspendThread(channel);
            }
        }
    }

    public synchronized void sendQuit() {
        if (connection != null) {
            if (channel != null) {

                context.getAboutPanel().showBusy();
                connection.interruptThread(channel);
            }
        }
    }

    /**
     * state starts at 0 (disconnected). onMessage and onFinished set it to 1, the two entry-list
     * callbacks set it to 2, and only close sets it back to 0.
     */
    public static final int STATE_DISCONNECTED = 0, STATE_CONNECTING = 1,
        STATE_CONNECTED = 2;
    private AppContext context;
    /**
     * Null until connect runs and again after close; onDisconnected does not clear it.
     */
    private DebugSession connection;
    private int state;
    private static final boolean DEBUG = false;
    /**
     * The selected remote entry. setChannel compares it by identity, and onEntriesReady compares
     * it with equals.
     */
    private RemoteEntry channel;

    public NetworkClient(AppContext context) {
        this.context = context;
    }

    public synchronized boolean hasBreakpoint(String path, int line) { return connection != null && connection.hasBreakpoint(new RemotePath(path, line + 1)); }
    /**
     * Reads state through the synchronized getter.
     */
    public boolean isEnabled() { return getState() == STATE_CONNECTED; }
}
