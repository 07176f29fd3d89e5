package com.vallaren.launcher;

/**
 * The LaunchOptions Class is merely a struct-representation for the detected 
 * launch options.
 */
public class LaunchOptions {

  /**
   * A boolean set to true if help was requested on the command line.
   */
  public boolean helpRequested;
  
  /**
   * The user home directory.
   */
  public String userHome;
  
  /**
   * The plain arguments given on the command line.
   */
  public String[] arguments;
  
  /**
   * The name=value settings given with the E option, or null if there 
   * were none.
   */
  public String[] environment;
  
  /**
   * Default constructor
   */
  public LaunchOptions() {
    userHome = System.getProperty(unscramble(""));
  }

  /**
   * Decodes a scrambled string by subtracting the key characters from it.
   * 
   * @param s the string to unscramble
   */
  private static String unscramble(String s) {
    char[] source = s.toCharArray();
    char[] key = "".toCharArray();
    int slength = source.length;
    int klength = key.length;
    for (int i = 0; i < slength; i++) {
      int tmp = source[i] - key[i % klength];
      if (tmp <= 0) {
        tmp += 127;
      }
      source[i] = (char) tmp;
    }
    return new String(source);
  }
}
