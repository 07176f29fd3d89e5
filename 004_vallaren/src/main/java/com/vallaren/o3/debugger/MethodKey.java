/*
 * Identifies a method by class name, method name, signature and hash, carrying a stamp and a size
 * as extra data; equals and hashCode use only the four identifying fields, so keys that differ
 * only in stamp or size compare equal.
 */
package com.vallaren.o3.debugger;

public class MethodKey {
  private long stamp;
  private String simpleName;
  private String signature;
  private long hash;
  private long size;
  private String methodName;
  private String className;

  public boolean equals(Object x) {
    if (!(x instanceof MethodKey)) {
      return false;
    }

    MethodKey m = (MethodKey) x;
    return m.hash == hash && m.methodName.equals(methodName)
        && m.className.equals(className)
        && m.signature.equals(signature);
  }

  long getStamp() {
    return stamp;
  }

  public String getRecord() {
    return simpleName;
  }

  public long getHash() {
    return hash;
  }

  public String getSignature() {
    return signature;
  }

  long getSize() {
    return size;
  }

  public String getMethodName() {
    return methodName;
  }

  public String getClassName() {
    return className;
  }

  public int hashCode() {
    // The long hash is cut to its low 32 bits before mixing; XOR over the same four fields as
    // equals keeps the two consistent, and none of those fields may be null.
    return className.hashCode() ^ (int) hash ^ methodName.hashCode() ^ signature.hashCode();
  }

  public MethodKey(String className, String methodName, String signature, final byte flags,
                   long hash, long stamp, long size) {
    this.className = className;

    // The simple name is the text after the last dot, e.g. "a.b.C" has dot 3 and gives "C"; a name
    // with no dot is kept whole.
    int dot = className.lastIndexOf('.');
    if (dot == -1) {
      this.simpleName = className;
    } else {
      this.simpleName = className.substring(dot + 1, className.length());
    }

    this.methodName = methodName;
    this.hash = hash;
    this.signature = signature;
    this.stamp = stamp;
    this.size = size;
  }

  public String toString() {
    // For simple name C, method run, signature ()V and hash 42 this yields "C.run()V:42".
    return simpleName + "." + methodName + signature + ":" + hash;
  }

}
