/*
 * Defines the typed keys under which the app's settings are stored in a Jetpack DataStore
 * Preferences file, as constants on a singleton. Every key is created once in the static
 * initializer when the class loads, and each getter returns the matching field. The keys hold ints
 * or booleans, except latestSourceKey, which is the only string key.
 */
package com.alpha.showcase.ui.settings;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import org.jetbrains.annotations.NotNull;

/**
 * The private constructor leaves INSTANCE, set in the static initializer, as the only object; the
 * keys are static fields, so they can be read directly or through INSTANCE's getters.
 */
public final class PreferenceKeys {
   @NotNull
   public static final PreferenceKeys INSTANCE;
   public static final int $stable = 8;
   @NotNull
   public static final Preferences.Key<Integer> languageKey;
   @NotNull
   public static final Preferences.Key<Integer> darkModeKey;
   @NotNull
   public static final Preferences.Key<Boolean> anonymousUsageKey;
   @NotNull
   public static final Preferences.Key<Integer> cacheSizeKey;
   @NotNull
   public static final Preferences.Key<String> latestSourceKey;
   @NotNull
   public static final Preferences.Key<Boolean> systemScreenSaverKey;
   @NotNull
   public static final Preferences.Key<Boolean> bootLauncherKey;
   @NotNull
   public static final Preferences.Key<Boolean> openAsServerKey;
   @NotNull
   public static final Preferences.Key<Integer> screenSettingKey;
   @NotNull
   public static final Preferences.Key<Integer> screenSettingStartKey;
   @NotNull
   public static final Preferences.Key<Integer> screenSettingEndKey;
   @NotNull
   public static final Preferences.Key<Integer> forceOrientationKey;
   @NotNull
   public static final Preferences.Key<Boolean> antiBurnInKey;

   private PreferenceKeys() {
   }

   /**
    * The getters return the raw Preferences.Key type, so a caller using them loses the Integer,
    * Boolean or String type argument the field declares and must keep the value types matched by
    * hand.
    */
   @NotNull
   public final Preferences.Key getLanguageKey() {
      return languageKey;
   }

   @NotNull
   public final Preferences.Key getDarkModeKey() {
      return darkModeKey;
   }

   @NotNull
   public final Preferences.Key getAnonymousUsageKey() {
      return anonymousUsageKey;
   }

   @NotNull
   public final Preferences.Key getCacheSizeKey() {
      return cacheSizeKey;
   }

   @NotNull
   public final Preferences.Key getLatestSourceKey() {
      return latestSourceKey;
   }

   @NotNull
   public final Preferences.Key getSystemScreenSaverKey() {
      return systemScreenSaverKey;
   }

   @NotNull
   public final Preferences.Key getBootLauncherKey() {
      return bootLauncherKey;
   }

   @NotNull
   public final Preferences.Key getOpenAsServerKey() {
      return openAsServerKey;
   }

   @NotNull
   public final Preferences.Key getScreenSettingKey() {
      return screenSettingKey;
   }

   @NotNull
   public final Preferences.Key getScreenSettingStartKey() {
      return screenSettingStartKey;
   }

   @NotNull
   public final Preferences.Key getScreenSettingEndKey() {
      return screenSettingEndKey;
   }

   @NotNull
   public final Preferences.Key getForceOrientationKey() {
      return forceOrientationKey;
   }

   @NotNull
   public final Preferences.Key getAntiBurnInKey() {
      return antiBurnInKey;
   }

   static {
      // The static block runs once, on first use of the class, so every key exists before any
      // getter can be called.
      PreferenceKeys instance = new PreferenceKeys();
      INSTANCE = instance;
      // Each string is the name under which DataStore stores the entry; changing one leaves values
      // saved under the old name unreachable through the renamed key.
      languageKey = PreferencesKeys.intKey("language");
      darkModeKey = PreferencesKeys.intKey("dark_mode");
      anonymousUsageKey = PreferencesKeys.booleanKey("anonymous_usage");
      cacheSizeKey = PreferencesKeys.intKey("cache_size");
      latestSourceKey = PreferencesKeys.stringKey("latest_source");
      systemScreenSaverKey = PreferencesKeys.booleanKey("system_screen_saver");
      bootLauncherKey = PreferencesKeys.booleanKey("boot_launcher");
      openAsServerKey = PreferencesKeys.booleanKey("open_as_server");
      screenSettingKey = PreferencesKeys.intKey("screen_setting");
      screenSettingStartKey = PreferencesKeys.intKey("screen_setting_start");
      screenSettingEndKey = PreferencesKeys.intKey("screen_setting_end");
      forceOrientationKey = PreferencesKeys.intKey("force_orientation");
      antiBurnInKey = PreferencesKeys.booleanKey("anti_burn_in");
   }
}
