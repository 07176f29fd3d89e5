/*
 * SessionController.updateControls posts this to run on the event thread. It points the active
 * pane at the highlighting tab when one exists, then enables one registry action while the session
 * is not idle.
 */
package com.vallaren.ui.tree;

final class UpdateEnabledTask
  implements Runnable
{
    private final SessionController session;

    UpdateEnabledTask(SessionController session)
    {
        this.session = session; }

    public void run() {
        int tabIndex = SessionController.getRecordList(this.session).indexOfHighlightingTab();
        if (tabIndex != -1)
            SessionController.getOwner(this.session).getPaneView().setActivePaneValue(tabIndex);
        // isIdle is read when this task runs, not when it was posted, so the action's enabled
        // state follows the latest session state.
        SessionController.getOwner(this.session).getActionRegistry().getAction(decodeString(""))
          .setEnabled(!this.session.isIdle());
    }

    // Shifts each character back by the matching key character, wrapping into range
    private static String decodeString(String encoded) {
        // The conversion works on a copied array, so the argument is never changed; an empty input
        // leaves the loop unrun.
        char[] chars = encoded.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int index = 0; index < length; index++) {
            int keyIndex = index % keyLength;
            int value = chars[index] - key[keyIndex];
            // Results at or below zero are lifted by 127, so each output char is positive.
            if (value <= 0)
                value += 127;
            chars[index] = (char)value;
        }

        return new String(chars);
    }
}
