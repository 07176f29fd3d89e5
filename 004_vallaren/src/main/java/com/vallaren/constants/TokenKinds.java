/*
 * Integer kind codes declared as interface constants, each KIND_n holding the value n; the values
 * cover 0 through 32 plus 34 to 38 and 40, so 33 and 39 are not declared, and the declaration
 * order is unrelated to the values.
 */
package com.vallaren.constants;

/**
 * Constantes de genres.
 */
public interface TokenKinds {
	/**
	 * These are compile-time constants, so their values are inlined into every class that uses
	 * them; renumbering one requires recompiling those classes, and a switch over plain ints gets
	 * no check that a value is one of these.
	 */
	public static final int KIND_29=29;
	
	public static final int KIND_27=27;
	
	public static final int KIND_4=4;
	
	public static final int KIND_22=22;
	
	public static final int KIND_1=1;
	
	public static final int KIND_0=0;
	
	public static final int KIND_15=15;
	
	public static final int KIND_25=25;
	
	public static final int KIND_5=5;
	
	public static final int KIND_3=3;
	
	public static final int KIND_24=24;
	
	public static final int KIND_9=9;
	
	public static final int KIND_10=10;
	
	public static final int KIND_2=2;
	
	public static final int KIND_23=23;
	
	public static final int KIND_6=6;
	
	public static final int KIND_14=14;
	
	public static final int KIND_18=18;
	
	public static final int KIND_16=16;
	
	public static final int KIND_26=26;
	
	public static final int KIND_11=11;
	
	public static final int KIND_19=19;
	
	public static final int KIND_12=12;
	
	public static final int KIND_20=20;
	
	public static final int KIND_17=17;
	
	public static final int KIND_7=7;
	
	public static final int KIND_8=8;
	
	public static final int KIND_30=30;
	
	public static final int KIND_28=28;
	
	public static final int KIND_13=13;
	
	public static final int KIND_21=21;
	
	public static final int KIND_32=32;
	
	public static final int KIND_31=31;
	
	public static final int KIND_37=37;
	
	public static final int KIND_34=34;
	
	public static final int KIND_40=40;
	
	public static final int KIND_38=38;
	
	public static final int KIND_36=36;
	
	public static final int KIND_35=35;
}
