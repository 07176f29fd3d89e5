package com.vallaren.errors;

public class AppFailure4 extends Exception {}
