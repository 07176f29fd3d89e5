package com.vallaren.lexer;

 class ToggleOptionListener implements ToggleOptionHandler {

  private final EditorComponent editor;

  ToggleOptionListener( EditorComponent editor ) {
    this.editor = editor;
  }

  public void setOverwriteEnabled( TextBuffer document, boolean enabled ) {
    editor.getAction( decodeLabel( "\n6\\<" ) ).setEnabled( enabled );
  }

  public void setModeEnabled( TextBuffer document, boolean enabled ) {
    editor.getAction( decodeLabel( "\u0007-\\<" ) ).setEnabled( enabled );
  }

  private static String decodeLabel( String encoded ) {
    char[] output = encoded.toCharArray();
    char[] mask = "\u0014GwLYv".toCharArray();
    for ( int i = 0, m = 0; i < output.length; i++, m++ ) {
      if ( m == mask.length ) m = 0;
      int ch = output[i] - mask[m];
      if ( ch <= 0 ) output[i] = ( char ) ( ch + 127 );
      else output[i] = ( char ) ch;
    }
    return new String( output );
  }

}
