/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.alpha.showcase.ui.settings;

public abstract class SettingsBase {
}
