package com.tellazo.watscooking.utility;

/**
 * Declared as a field by CafeDetailView and never used.
 */
public class SimpleGestureFilter {
}
