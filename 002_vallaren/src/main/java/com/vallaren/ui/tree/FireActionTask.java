/*
 * Posted by DocumentController.onEnd after each finished run. It looks up an action in the main
 * frame's action map by a decoded name and fires it.
 */
package com.vallaren.ui.tree;


final class FireActionTask implements Runnable
{
    private final DocumentController owner;

    public void run() {
        // The event argument is null, so the fired action gets no event object to read.
        DocumentController.getOwner(owner).getActions().getAction(decodeText("")).actionPerformed(null);
    }

    FireActionTask(DocumentController owner) {
        this.owner = owner;
    }

    // subtracts a repeating key from each character
    private static String decodeText(String encoded) {
        char[] message = encoded.toCharArray();
        char[] key = "".toCharArray();
        int messageLength = message.length;
        int keyLength = key.length;
        for (int i = 0; i < messageLength; i++) {
            int offset = i % keyLength;
            int result = message[i] - key[offset];
            // A difference of zero or below is raised by 127, the same rule DocumentController
            // uses.
            if (result <= 0)
                result += 127;
            message[i] = (char)result;
        }
        return new String(message);
    }
}
