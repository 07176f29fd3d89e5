package com.vallaren.errors;

public class AppFailure17 extends Exception {}
