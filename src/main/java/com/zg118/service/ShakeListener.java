package com.zg118.service;

/**
 * Shake detector; XNService only holds a reference to it (never set, never called).
 */
public class ShakeListener {
}
