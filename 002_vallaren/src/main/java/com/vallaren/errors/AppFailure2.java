package com.vallaren.errors;

public class AppFailure2 extends Exception {}
