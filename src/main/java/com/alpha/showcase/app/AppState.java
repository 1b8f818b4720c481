/*
 * Keeps app-wide state in static fields: a settable Settings snapshot, a settings Flow read from
 * the App instance's data store, and an event shared flow. Both flows are built lazily on the
 * first getter call and then reused.
 */
package com.alpha.showcase.app;

import com.alpha.showcase.preference.datastore.Settings;
import com.alpha.showcase.repo.SettingsDataStoreKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class AppState {
  /**
   * Stays null until setSettings is called; it is separate from the settings flow.
   */
  private static Settings settings;
  private static final Lazy settingsFlowLazy = LazyKt.lazy(() -> createSettingsFlow());
  private static final Lazy eventFlowLazy = LazyKt.lazy(() -> createEventFlow());
  
  public static final MutableSharedFlow getEventFlow() {
    return (MutableSharedFlow) eventFlowLazy.getValue();
  }
  
  public static final Settings getSettings() {
    return settings;
  }
  
  public static final Flow getSettingsFlow() {
    return (Flow) settingsFlowLazy.getValue();
  }
  
  private static final MutableSharedFlow createEventFlow() {
    // With no replay and no buffer, emit suspends until every current subscriber takes the event,
    // and events emitted with no subscribers are lost.
    return SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
  }
  
  public static final void setSettings(Settings settings) {
    AppState.settings = settings;
  }
  
  private static final Flow createSettingsFlow() {
    // The App instance must exist when getSettingsFlow is first called.
    return SettingsDataStoreKt.getSettingsDataStore(App.Companion.getInstance()).getData();
  }
}
