package com.vallaren.errors;

public class AppFailure14 extends Exception {}
