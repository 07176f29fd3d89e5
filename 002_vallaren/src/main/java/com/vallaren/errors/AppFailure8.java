package com.vallaren.errors;

public class AppFailure8 extends Exception {}
