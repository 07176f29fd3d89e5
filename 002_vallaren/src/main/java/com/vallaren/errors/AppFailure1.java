package com.vallaren.errors;

public class AppFailure1 extends Exception {}
