/*
 * Swing-thread task that recomputes which registry actions are enabled from the client's state and
 * selected channel. It takes a snapshot of both under the client's monitor, so it waits until any
 * synchronized client method that queued it has finished. It then enables one action while
 * connecting, two while not connecting, and three only when a channel is selected and the client
 * is not connecting. Finally it revalidates the context.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.RemoteEntry;

final class UpdateMenuTask implements Runnable {
    private final NetworkClient owner;
    
    UpdateMenuTask(NetworkClient owner) {
        this.owner = owner;
    }
    
    public void run() {
        boolean conn = false, att = false;

        synchronized(owner) {
            conn = (owner.getState() == NetworkClient.STATE_CONNECTING);
            RemoteEntry ac = owner.getChannel();
            // For example, connected with a channel gives conn false and att true, while
            // connecting with a channel gives conn true and att false.
            att = (ac != null && !conn);
        }

        owner.getContext().getActionRegistry().getAction(
            shiftChars("")).setEnabled(conn);

        owner.getContext().getActionRegistry().getAction(
            shiftChars("")).setEnabled((!conn));

        owner.getContext().getActionRegistry().getAction(
            shiftChars("")).setEnabled(!conn);

        owner.getContext().getActionRegistry().getAction(
            shiftChars("")).setEnabled(att);

        owner.getContext().getActionRegistry().getAction(
            shiftChars("")).setEnabled(att);

        owner.getContext().getActionRegistry().getAction(
            shiftChars("")).setEnabled(att);

        // Revalidating the context lets the UI lay itself out again after the enabled states
        // change.
        owner.getContext().revalidate();
    }

    // Decodes a string by subtracting a repeating key from each char.
    private static String shiftChars(String str) {
        // This is the same wrapping subtraction as in NetworkClient, and it runs once for each of
        // the six action lookups on every run.
        char chars[] = str.toCharArray();
        char xor[] = "".toCharArray();
        int slen = chars.length, xlen = xor.length;

        for (int i = 0; i < slen; i++) {
            int c = chars[i] - xor[i % xlen];

            if (c <= 0)
                c += 127;

            chars[i] = (char) c;
        }

        return new String(chars);
    }
}
