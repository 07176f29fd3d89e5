/*
 * Integer result constants 0 through 3, each named by its value.
 */
package com.vallaren.constants;

public interface ResultCodes {
  int RESULT_0 = 0;
  int RESULT_2 = 2;
  int RESULT_3 = 3;
  int RESULT_1 = 1;
}
