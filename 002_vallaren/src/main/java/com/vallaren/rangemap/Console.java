/*
 * Writes one line of text to standard output.
 */
package com.vallaren.rangemap;

public class Console {

  public final static void print(String s) {
    System.out.println(s);
  }
  
}
