/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.drabedex.edu.module.main.helper;

public class EmptyPlaceholder {
}
