// Stand-in for konfetti-compose's KonfettiView (a renderer, not served here): draws no particles; each party's system ends after its emitter's duration, and the listener hears of it.
package nl.dionsegijn.konfetti.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.PartySystem

interface OnParticleSystemUpdateListener {
    fun onParticleSystemEnded(system: PartySystem, activeSystems: Int)
}

@Composable
fun KonfettiView(modifier: Modifier = Modifier, parties: List<*>, updateListener: OnParticleSystemUpdateListener? = null) {
    Box(modifier)
    LaunchedEffect(parties) {
        val ordered = parties.filterIsInstance<Party>().sortedBy { it.emitter?.durationMillis ?: 0L }
        var elapsed = 0L
        ordered.forEachIndexed { index, party ->
            val duration = party.emitter?.durationMillis ?: 0L
            delay(duration - elapsed)
            elapsed = duration
            updateListener?.onParticleSystemEnded(PartySystem(party), ordered.size - index - 1)
        }
    }
}
