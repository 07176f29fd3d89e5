package com.vallaren.errors;

public class MemberNotFoundException extends Exception {}
