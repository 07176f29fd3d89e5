package com.vallaren.errors;

public class AppFailure12 extends Exception {}
