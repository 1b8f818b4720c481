package com.alpha.showcase.ui.settings;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the DataStore preference keys, all built once in the static block.
 */
public final class PreferenceKeys {
   @NotNull
   public static final PreferenceKeys INSTANCE;
   public static final int $stable = 8;
   @NotNull
   private static final Preferences.Key languageKey;
   @NotNull
   private static final Preferences.Key darkModeKey;
   @NotNull
   private static final Preferences.Key anonymousUsageKey;
   @NotNull
   private static final Preferences.Key cacheSizeKey;
   @NotNull
   private static final Preferences.Key latestSourceKey;
   @NotNull
   private static final Preferences.Key systemScreenSaverKey;
   @NotNull
   private static final Preferences.Key bootLauncherKey;
   @NotNull
   private static final Preferences.Key openAsServerKey;
   @NotNull
   private static final Preferences.Key screenSettingKey;
   @NotNull
   private static final Preferences.Key screenSettingStartKey;
   @NotNull
   private static final Preferences.Key screenSettingEndKey;
   @NotNull
   private static final Preferences.Key forceOrientationKey;
   @NotNull
   private static final Preferences.Key antiBurnInKey;

   private PreferenceKeys() {
   }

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
      PreferenceKeys instance = new PreferenceKeys();
      INSTANCE = instance;
      // The store matches entries by these strings, not by field names. Renaming a string leaves
      // values saved under the old name unreachable.
      languageKey = PreferencesKeys.e("language");
      darkModeKey = PreferencesKeys.e("dark_mode");
      // Keys come from three different factories. Each name must stay paired with one factory,
      // because a key with the same name made by another factory addresses the same stored entry.
      anonymousUsageKey = PreferencesKeys.a("anonymous_usage");
      cacheSizeKey = PreferencesKeys.e("cache_size");
      latestSourceKey = PreferencesKeys.g("latest_source");
      systemScreenSaverKey = PreferencesKeys.a("system_screen_saver");
      bootLauncherKey = PreferencesKeys.a("boot_launcher");
      openAsServerKey = PreferencesKeys.a("open_as_server");
      screenSettingKey = PreferencesKeys.e("screen_setting");
      // The start and end keys are separate entries, so writing one never updates the other.
      // Callers keep the pair consistent themselves.
      screenSettingStartKey = PreferencesKeys.e("screen_setting_start");
      screenSettingEndKey = PreferencesKeys.e("screen_setting_end");
      forceOrientationKey = PreferencesKeys.e("force_orientation");
      antiBurnInKey = PreferencesKeys.a("anti_burn_in");
   }
}
