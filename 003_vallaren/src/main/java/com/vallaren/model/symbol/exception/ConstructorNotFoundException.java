package com.vallaren.model.symbol.exception;

import com.vallaren.exception.LightweightException;

public class ConstructorNotFoundException extends LightweightException {}
