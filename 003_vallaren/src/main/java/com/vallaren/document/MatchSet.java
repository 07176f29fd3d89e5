/*
 * Holds the candidate signatures for one of lastIndex related positions: after load, one Token per
 * matching constructor or method, carrying its parameter type texts and names. The constructor
 * chosen decides the lookup. A class with a method name searches that class; a non-null pair
 * source with a class asks the pair source for constructors accessible from the class; the named
 * pair form asks it for methods by name with a true or false flag. entries stays an empty array
 * until load runs, and loaded makes load do its work once. DocumentModel creates these sets and
 * either loads them eagerly or passes unloaded ones to its host.
 */
package com.vallaren.document;

import com.vallaren.model.symbol.ClassSymbol;
import com.vallaren.model.symbol.MethodInfo;
import com.vallaren.model.symbol.MethodInfo2;

public class MatchSet {
  private boolean fromSource;
  private boolean fromPair;
  /**
   * Number of sets created together; load compares each candidate's parameter count against it.
   */
  private int lastIndex;
  private static final boolean FLAG_3 = 1 == 0;
  private Token[] entries;
  private boolean excludeMatch;
  private String key;
  /**
   * This set's row among them, which DocumentModel.indexOfMatch reads through startIndexValue.
   */
  private int startIndex;
  private ClassSymbol source;
  private boolean loaded;
  private boolean caseFlag;
  private ClassSymbol pairSource;
  
  /**
   * index must be below entryCount(); before load, entryCount is 0 and any index throws.
   */
  public synchronized Token entryAt(int index) {
    return this.entries[index];
  }
  
  synchronized int startIndexValue() {
    return this.startIndex;
  }
  
  public synchronized int entryCount() {
    return this.entries.length;
  }
  
  MatchSet(ClassSymbol source, String method, int startIndex, int lastIndex) {
    synchronized (this) {
      this.startIndex = startIndex;
      this.lastIndex = lastIndex;
      this.loaded = false;
      this.entries = new Token[0];
      this.source = source;
      this.key = method;
      this.fromSource = true;
    } 
  }
  
  /**
   * With a null pairObj, no mode flag is set, so load leaves entries empty and only marks the set
   * loaded.
   */
  MatchSet(ClassSymbol pairObj, ClassSymbol index, int startIndex, int lastIndex) {
    synchronized (this) {
      this.startIndex = startIndex;
      this.lastIndex = lastIndex;
      this.loaded = false;
      this.entries = new Token[0];
      if (pairObj != null) {
        this.pairSource = pairObj;
        this.source = index;
        this.fromPair = true;
      } 
    } 
  }
  
  MatchSet(ClassSymbol pairObj, ClassSymbol cls, String method, int startIndex, int lastIndex, boolean caseFlag) {
    synchronized (this) {
      this.startIndex = startIndex;
      this.lastIndex = lastIndex;
      this.loaded = false;
      this.entries = new Token[0];
      if (pairObj != null) {
        this.pairSource = pairObj;
        this.source = cls;
        this.key = method;
        this.caseFlag = caseFlag;
        // excludeMatch is the opposite of caseFlag, so when pairObj is non-null exactly one of the
        // two getMethods paths in load applies.
        this.excludeMatch = !caseFlag;
      } 
    } 
  }
  
  /**
   * Checks fromPair, then caseFlag, then excludeMatch, then fromSource, and takes the first that
   * is set. Each Token gets the parameter type texts, the names, and whether count + 1 reaches
   * lastIndex: with lastIndex 3, a two-parameter candidate gives true and a one-parameter
   * candidate false.
   */
  synchronized void load() {
    if (!this.loaded) {
      if (this.fromPair) {
        MethodInfo[] pairConstructors = this.pairSource.getAccessibleConstructors(this.source);
        this.entries = new Token[pairConstructors.length];
        int j;
        for (j = 0; j < this.entries.length; j++) {
          int count = pairConstructors[j].getParameterCount();
          String[] paramNames = new String[count];
          String[] paramTypes = new String[count];
          for (int i = 0; i < count; i++) {
            paramNames[i] = pairConstructors[j].getName(i);
            paramTypes[i] = pairConstructors[j].getParameterText(i);
          } 
          Token token = new Token(paramTypes, paramNames, (count + 1 >= this.lastIndex));
          this.entries[j] = token;
        } 
      } else if (this.caseFlag) {
        MethodInfo2[] pairMethods = this.pairSource.getMethods(this.source, this.key, true);
        this.entries = new Token[pairMethods.length];
        for (int j = 0; j < this.entries.length; j++) {
          int paramCount = pairMethods[j].countParameters();
          String[] paramNames = new String[paramCount];
          String[] paramTypes = new String[paramCount];
          for (int i = 0; i < paramCount; i++) {
            paramNames[i] = pairMethods[j].getParameterName(i);
            paramTypes[i] = pairMethods[j].getParameterTypeName(i);
          } 
          Token token = new Token(paramTypes, paramNames, (paramCount + 1 >= this.lastIndex));
          this.entries[j] = token;
        } 
      } else if (this.excludeMatch) {
        MethodInfo2[] pairMethods = this.pairSource.getMethods(this.source, this.key, false);
        this.entries = new Token[pairMethods.length];
        int j;
        for (j = 0; j < this.entries.length; j++) {
          int count = pairMethods[j].countParameters();
          String[] paramNames = new String[count];
          String[] paramTypes = new String[count];
          for (int i = 0; i < count; i++) {
            paramNames[i] = pairMethods[j].getParameterName(i);
            paramTypes[i] = pairMethods[j].getParameterTypeName(i);
          } 
          Token token = new Token(paramTypes, paramNames, (count + 1 >= this.lastIndex));
          this.entries[j] = token;
        } 
      } else if (this.fromSource) {
        MethodInfo2[] symList = this.source.findMethods(this.key);
        this.entries = new Token[symList.length];
        for (int j = 0; j < this.entries.length; j++) {
          int argCount = symList[j].countParameters();
          String[] paramNames = new String[argCount];
          String[] paramTypes = new String[argCount];
          for (int i = 0; i < argCount; i++) {
            paramNames[i] = symList[j].getParameterName(i);
            paramTypes[i] = symList[j].getParameterTypeName(i);
          } 
          Token token = new Token(paramTypes, paramNames, (argCount + 1 >= this.lastIndex));
          this.entries[j] = token;
        } 
      } 
      // Set even when no branch ran, so later calls never retry the lookup.
      this.loaded = true;
    } 
  }
  
  synchronized boolean isLoaded() {
    return this.loaded;
  }
}
