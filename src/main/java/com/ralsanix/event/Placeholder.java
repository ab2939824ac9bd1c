package com.ralsanix.event;

/**
 * Carries no data.
 */
public class Placeholder {
}
