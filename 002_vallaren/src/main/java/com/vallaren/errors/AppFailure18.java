package com.vallaren.errors;

public class AppFailure18 extends Exception {}
