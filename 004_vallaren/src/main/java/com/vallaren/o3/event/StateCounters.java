/*
 * Holds class-wide int settings in static fields, each starting at 1 and exposed through
 * package-private getter and setter pairs. Because they are static, one copy serves every caller
 * in the package, and a value set anywhere stays until it is set again.
 */
package com.vallaren.o3.event;

public class StateCounters {
   private static int tableDepth = 1;
   private static final boolean TRACE = false;
   private static int indentLevel = 1;
   private static int flagCount = 1;
   private static int slotCount = 1;
   private static int offset = 1;
   private static int mark = 1;
   private static int base = 1;
   private static int maxDepth = 1;
   private static int rowCount = 1;
   private static int height = 1;
   private static int width = 1;
   private static int pageSize = 1;

   static int getIndentLevel() {
      return indentLevel;
   }

   /**
    * Stores any int as given with no range check, so zero and negative values are kept.
    */
   static void setIndentLevel(int value) {
      indentLevel = value;
   }

   static int getMaxDepth() {
      return maxDepth;
   }

   /**
    * Fields are read back exactly as stored; nothing here links one field to another, so changing
    * width leaves height unchanged.
    */
   static void setMaxDepth(int value) {
      maxDepth = value;
   }

   static int getWidth() {
      return width;
   }

   static void setWidth(int value) {
      width = value;
   }

   static int getHeight() {
      return height;
   }

   static void setHeight(int value) {
      height = value;
   }

   static int getOffset() {
      return offset;
   }

   static void setOffset(int value) {
      offset = value;
   }

   static int getTableDepth() {
      return tableDepth;
   }

   static void setTableDepth(int value) {
      tableDepth = value;
   }

   static int getRowCount() {
      return rowCount;
   }

   static void setRowCount(int value) {
      rowCount = value;
   }

   static int getMark() {
      return mark;
   }

   static void setMark(int value) {
      mark = value;
   }

   static int getBase() {
      return base;
   }

   static void setBase(int value) {
      base = value;
   }

   static int getFlagCount() {
      return flagCount;
   }

   static void setFlagCount(int value) {
      flagCount = value;
   }
}
