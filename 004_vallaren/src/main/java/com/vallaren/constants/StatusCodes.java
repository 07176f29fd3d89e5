/*
 * Integer status constants 1 through 12, declared out of order; each name ends in its value.
 */
package com.vallaren.constants;

public interface StatusCodes {
  int STATUS_2 = 2;
  int STATUS_8 = 8;
  int STATUS_5 = 5;
  int STATUS_1 = 1;
  int STATUS_11 = 11;
  int STATUS_12 = 12;
  int STATUS_4 = 4;
  int STATUS_9 = 9;
  int STATUS_6 = 6;
  int STATUS_10 = 10;
  int STATUS_7 = 7;
  int STATUS_3 = 3;
}
