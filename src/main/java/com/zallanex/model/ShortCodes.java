package com.zallanex.model;

/**
 * A shortcode of the front page.
 */
public class ShortCodes {
}
