/*
 * Supplies a pager page lambda that draws a BentoGrid with the layout chosen by the page index,
 * and fills each cell with a translucent random color.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.alpha.showcase.ui.play.BentoGrid
import com.alpha.showcase.ui.play.bentoLayoutInfos
import kotlin.random.Random

object BentoComposables {
    /**
     * The page number is used directly as the index into bentoLayoutInfos(), so each page shows
     * the layout stored at that same position.
     */
    val bentoLambda: @Composable PagerScope.(Int) -> Unit = { page ->
        BentoGrid(bentoLayoutInfos()[page]) { index, _ ->
            // Translucent random color, kept until the page or the cell index changes
            val randomColor: Color = remember(page, index) {
                val random = Random.Default
                // Red, green and blue each come from nextFloat, between 0 and 1, and the 0.6 alpha
                // lets whatever is behind the cell show through.
                Color(
                    random.nextFloat(),
                    random.nextFloat(),
                    random.nextFloat(),
                    0.6f
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = randomColor)
            )
        }
    }
}
