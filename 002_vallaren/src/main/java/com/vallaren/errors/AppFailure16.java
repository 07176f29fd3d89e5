package com.vallaren.errors;

public class AppFailure16 extends Exception {}
