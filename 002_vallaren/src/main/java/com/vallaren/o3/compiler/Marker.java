/*
 * Has no fields or methods beyond a public no-argument constructor.
 */
package com.vallaren.o3.compiler;

public 
class Marker {
  
  public 
  Marker() {
  }
  
}
