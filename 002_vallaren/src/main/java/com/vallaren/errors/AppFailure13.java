package com.vallaren.errors;

public class AppFailure13 extends Exception {}
