package com.vallaren.errors;

public class AppFailure5 extends Exception {}
