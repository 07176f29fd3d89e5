package com.vallaren.errors;

public class AppFailure3 extends Exception {}
