package com.vallaren.editor.action;

class MenuStateUpdater implements StateListener {
  private EditorPane editor;
  
  MenuStateUpdater(EditorPane editor) {
    this.editor = editor;
  }
  
  public void onUndoStateChanged(TextDocument on, boolean state) {
    editor.getAction(unscramble("PYr}")).setEnabled(state);
  }
  
  public void onRedoStateChanged(TextDocument on, boolean state) {
    editor.getAction(unscramble("Sbr}")).setEnabled(state);
  }
  
  private static String unscramble(String input) {
    char[] toUnscramble = input.toCharArray();
    char[] mask = "]s\u000e\u000e\u0005x\u000f".toCharArray();

    int size = toUnscramble.length;
    int maskSize = mask.length;
    for (int x = 0; x < size; x++) {
      int y = x % maskSize;
      int result = toUnscramble[x] - mask[y];
      if (result <= 0) {
        result += 127;
      }
      toUnscramble[x] = (char) (result);
    }
    return(new String(toUnscramble));
  }
}
