/*
 * SessionController.onFinish posts this after any parked follow-up task. It looks up one action in
 * the owner's action registry by name and fires it, so that action's actionPerformed receives null
 * as its event.
 */
package com.vallaren.ui.tree;


final class InvokeActionTask
  implements Runnable
{
    private final SessionController session;

    InvokeActionTask(SessionController session)
    {
        this.session = session; }

    public void run() {
        SessionController.getOwner(this.session).getActionRegistry().getAction(decodeString(""))
          .actionPerformed(null);
    }

    // Shifts each character back by the matching key character, wrapping into range
    private static String decodeString(String encoded) {
        // Each character is reduced by the key character at its index modulo the key length; the
        // conversion works on a copied array.
        char[] chars = encoded.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int index = 0; index < length; index++) {
            int keyIndex = index % keyLength;
            int value = chars[index] - key[keyIndex];
            // Results at or below zero wrap upward by 127, so every output char stays positive.
            if (value <= 0)
                value += 127;
            chars[index] = (char)value;
        }

        return new String(chars);
    }
}
