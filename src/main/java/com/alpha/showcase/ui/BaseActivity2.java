package com.alpha.showcase.ui;

/**
 * Abstract AppCompatActivity subclass with no members, so it behaves as AppCompatActivity does.
 */
public abstract class BaseActivity2 extends androidx.appcompat.app.AppCompatActivity {
}
