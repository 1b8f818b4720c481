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
   private static final Preferences.Key<Integer> languageKey;
   @NotNull
   private static final Preferences.Key<Integer> darkModeKey;
   @NotNull
   private static final Preferences.Key<Boolean> anonymousUsageKey;
   @NotNull
   private static final Preferences.Key<Integer> cacheSizeKey;
   @NotNull
   private static final Preferences.Key<String> latestSourceKey;
   @NotNull
   private static final Preferences.Key<Boolean> systemScreenSaverKey;
   @NotNull
   private static final Preferences.Key<Boolean> bootLauncherKey;
   @NotNull
   private static final Preferences.Key<Boolean> openAsServerKey;
   @NotNull
   private static final Preferences.Key<Integer> screenSettingKey;
   @NotNull
   private static final Preferences.Key<Integer> screenSettingStartKey;
   @NotNull
   private static final Preferences.Key<Integer> screenSettingEndKey;
   @NotNull
   private static final Preferences.Key<Integer> forceOrientationKey;
   @NotNull
   private static final Preferences.Key<Boolean> antiBurnInKey;

   private PreferenceKeys() {
   }

   @NotNull
   public final Preferences.Key<Integer> getLanguageKey() {
      return languageKey;
   }

   @NotNull
   public final Preferences.Key<Integer> getDarkModeKey() {
      return darkModeKey;
   }

   @NotNull
   public final Preferences.Key<Boolean> getAnonymousUsageKey() {
      return anonymousUsageKey;
   }

   @NotNull
   public final Preferences.Key<Integer> getCacheSizeKey() {
      return cacheSizeKey;
   }

   @NotNull
   public final Preferences.Key<String> getLatestSourceKey() {
      return latestSourceKey;
   }

   @NotNull
   public final Preferences.Key<Boolean> getSystemScreenSaverKey() {
      return systemScreenSaverKey;
   }

   @NotNull
   public final Preferences.Key<Boolean> getBootLauncherKey() {
      return bootLauncherKey;
   }

   @NotNull
   public final Preferences.Key<Boolean> getOpenAsServerKey() {
      return openAsServerKey;
   }

   @NotNull
   public final Preferences.Key<Integer> getScreenSettingKey() {
      return screenSettingKey;
   }

   @NotNull
   public final Preferences.Key<Integer> getScreenSettingStartKey() {
      return screenSettingStartKey;
   }

   @NotNull
   public final Preferences.Key<Integer> getScreenSettingEndKey() {
      return screenSettingEndKey;
   }

   @NotNull
   public final Preferences.Key<Integer> getForceOrientationKey() {
      return forceOrientationKey;
   }

   @NotNull
   public final Preferences.Key<Boolean> getAntiBurnInKey() {
      return antiBurnInKey;
   }

   static {
      PreferenceKeys instance = new PreferenceKeys();
      INSTANCE = instance;
      // The store matches entries by these strings, not by field names. Renaming a string leaves
      // values saved under the old name unreachable.
      languageKey = PreferencesKeys.intKey("language");
      darkModeKey = PreferencesKeys.intKey("dark_mode");
      // Keys come from three different factories. Each name must stay paired with one factory,
      // because a key with the same name made by another factory addresses the same stored entry.
      anonymousUsageKey = PreferencesKeys.booleanKey("anonymous_usage");
      cacheSizeKey = PreferencesKeys.intKey("cache_size");
      latestSourceKey = PreferencesKeys.stringKey("latest_source");
      systemScreenSaverKey = PreferencesKeys.booleanKey("system_screen_saver");
      bootLauncherKey = PreferencesKeys.booleanKey("boot_launcher");
      openAsServerKey = PreferencesKeys.booleanKey("open_as_server");
      screenSettingKey = PreferencesKeys.intKey("screen_setting");
      // The start and end keys are separate entries, so writing one never updates the other.
      // Callers keep the pair consistent themselves.
      screenSettingStartKey = PreferencesKeys.intKey("screen_setting_start");
      screenSettingEndKey = PreferencesKeys.intKey("screen_setting_end");
      forceOrientationKey = PreferencesKeys.intKey("force_orientation");
      antiBurnInKey = PreferencesKeys.booleanKey("anti_burn_in");
   }
}
