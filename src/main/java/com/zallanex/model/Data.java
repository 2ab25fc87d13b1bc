package com.zallanex.model;

/**
 * The data variable of the screen bindings. The layouts bind no expression to it.
 */
public class Data {
}
