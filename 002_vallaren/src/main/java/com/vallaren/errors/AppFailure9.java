package com.vallaren.errors;

public class AppFailure9 extends Exception {}
