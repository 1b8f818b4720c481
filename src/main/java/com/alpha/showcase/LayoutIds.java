/*
 * Ten layout resource ids held as public, reassignable integer literals in ascending order; they
 * stay as written rather than following generated resource ids.
 */
package com.alpha.showcase;

public abstract class LayoutIds {
    public static int layoutA = 2131427468;
    public static int layoutB = 2131427743;
    public static int layoutC = 2131427749;
    public static int layoutD = 2131427876;
    public static int layoutE = 2131427978;
    public static int layoutF = 2131428134;
    public static int layoutG = 2131428135;
    public static int layoutH = 2131428136;
    public static int layoutI = 2131428137;
    public static int layoutJ = 2131428138;
}
