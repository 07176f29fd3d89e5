package com.vallaren.errors;

public class AppFailure10 extends Exception {}
