package com.zallanex.model;

/**
 * A related post of a search result.
 */
public class Related {
}
