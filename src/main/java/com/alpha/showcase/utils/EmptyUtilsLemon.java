/*
 * Declares an empty abstract class with no fields, methods or direct instances.
 */
package com.alpha.showcase.utils;

public abstract class EmptyUtilsLemon {
    
}
