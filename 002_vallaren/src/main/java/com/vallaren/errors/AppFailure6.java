package com.vallaren.errors;

public class AppFailure6 extends Exception {}
