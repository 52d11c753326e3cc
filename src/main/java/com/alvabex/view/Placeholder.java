/*
 * Declares an empty public class with no fields or methods.
 */
package com.alvabex.view;

public class Placeholder {
}
