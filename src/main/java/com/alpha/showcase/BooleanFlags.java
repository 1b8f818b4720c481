/*
 * One public flag holding a boxed Boolean set to true.
 */
package com.alpha.showcase;

public abstract class BooleanFlags {
    public static final Boolean enabled = true;
}
