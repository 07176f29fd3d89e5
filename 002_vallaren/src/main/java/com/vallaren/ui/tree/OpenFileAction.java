/*
 * Action that opens a picker from a fresh snapshot of the MainFrame, passing a prompt from
 * decodeText and the value 3 unchanged. If the picker returns a resource that is readable, the
 * frame's documents are asked to load it. A null or unreadable result leaves everything unchanged.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;

final class OpenFileAction extends BaseAction {
  private static String decodeText(String encodedText) {
    char[] codes = encodedText.toCharArray();
    char[] key = "".toCharArray();
    for(int i = 0, codeLength = codes.length, keyLength = key.length; i< codeLength; i++) {
      int code = codes[i] - key[i % keyLength];
      if(code <= 0) {
          code += 127;
      }
      codes[i] = (char)code;
    }
    return new String(codes);
  }

    public void actionPerformed(ActionEvent e) {
        com.vallaren.io.fs.Resource xa = owner.createSnapshot().showPicker(decodeText(""), 3);
        if(xa != null && xa.isReadable()) {
            owner.getDocuments().requestLoad((com.vallaren.io.fs.AbstractResource)xa);
        }
    }

    OpenFileAction(MainFrame owner, boolean enableListener) {
        super(enableListener);
        this.owner = owner;
    }

    private final MainFrame owner;

}
