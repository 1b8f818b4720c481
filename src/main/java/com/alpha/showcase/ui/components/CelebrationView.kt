/*
 * Plays a confetti animation whenever a celebration event arrives, then clears the event. The
 * latest event from the shared CelebrationEvents flow picks a preset list of parties; no event, or
 * an unlisted one, draws nothing. Each way the show can end (all particle systems finished, the
 * view leaving composition, the owner pausing) emits null, which removes the confetti until the
 * next event.
 */
package com.alpha.showcase.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import com.alpha.showcase.base.OnLifecycleEvent
import com.alpha.showcase.ui.celebration.CelebrationEvent
import com.alpha.showcase.ui.celebration.CelebrationEvents
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.compose.OnParticleSystemUpdateListener
import nl.dionsegijn.konfetti.core.PartySystem

@Composable
fun CelebrationView(modifier: Modifier = Modifier) {
    // 1. Collect the event from the singleton object
    val event by CelebrationEvents.events.collectAsState(initial = null)

    // Scope tied to this call site; the null emissions below are launched on it because the
    // listener and lifecycle callbacks are not suspend functions.
    val scope = rememberCoroutineScope()

    // 2. Map event to a list of Party configurations
    val parties = remember(event) {
        // A null event and any event type not listed fall to null, which skips drawing entirely;
        // the list is rebuilt only when the event changes.
        when (event) {
            is CelebrationEvent.PaymentSuccess -> ConfettiPresets.INSTANCE.sideCannons()
            is CelebrationEvent.DonationSuccess-> ConfettiPresets.INSTANCE.burst()
            is CelebrationEvent.SubscriptionSuccess -> ConfettiPresets.INSTANCE.rain()
            is CelebrationEvent.ClickDonate -> ConfettiPresets.INSTANCE.rainbowFestival()
            is CelebrationEvent.LogoClick -> ConfettiPresets.INSTANCE.goldenFountain()
            is CelebrationEvent.Generic -> ConfettiPresets.INSTANCE.pinkBurst()
            else -> null
        }
    }

    if (parties != null) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            KonfettiView(
                modifier = Modifier.fillMaxSize(),
                parties = parties ,
                // 3. Once no particle system is active any more,
                // emit a pulse on the celebration events.
                updateListener = object : OnParticleSystemUpdateListener {
                    override fun onParticleSystemEnded(system: PartySystem, activeSystems: Int) {
                        // Several parties may run at once, so only the last one to end, when the
                        // count reaches zero, clears the event; clearing makes parties null and
                        // drops this Box.
                        if (activeSystems == 0) {
                            scope.launch {
                                CelebrationEvents.emitNull()
                            }
                        }
                    }
                }
            )


            // 4. Also emit a pulse when this view leaves the composition.
            DisposableEffect(Unit) {
                onDispose {
                    // The remembered scope is cancelled as this call leaves composition, so
                    // NonCancellable keeps this launch from being dropped.
                    scope.launch(NonCancellable) { CelebrationEvents.emitNull() }
                }
            }

            // 5. And when the lifecycle owner is paused.
            OnLifecycleEvent { owner, event ->
                if (event == Lifecycle.Event.ON_PAUSE) {
                    // Clearing on pause means the confetti is gone rather than resumed when the
                    // owner comes back.
                    scope.launch {
                       CelebrationEvents.emitNull()
                    }
                }
            }
        }
    }
}
