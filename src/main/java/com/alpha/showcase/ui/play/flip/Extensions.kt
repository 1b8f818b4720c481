/*
 * Shows content as a two-sided card that turns 180 degrees whenever the target value changes,
 * putting the new value on the hidden face before the turn starts. It also adds pager helpers that
 * measure how far a page sits from the current scroll position, with variants that keep only the
 * forward or only the backward part.
 */
package com.alpha.showcase.ui.play.flip

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import kotlinx.coroutines.launch

@Composable
fun <T> FlippableContent(
   targetState: T,
   modifier: Modifier = Modifier,
   axis: FlipAxis? = FlipAxis.Vertical,
   animationSpec: FiniteAnimationSpec<Float> = spring(stiffness = 50f),
   content: @Composable (T) -> Unit,
) {
   // Angle in degrees, moving between 0 and 180; it is read both in composition and in the layer
   // block, so each animation frame redraws the card.
   val rotation = remember { Animatable(0f) }
   val currentFront = remember { mutableStateOf(targetState) }
   val currentBack = remember { mutableStateOf(targetState) }
   val isFlipped = remember { mutableStateOf(false) }
   LaunchedEffect(targetState) {
       // Compares against the face now showing, which is the back when flipped; an equal value
       // triggers no flip.
       if (targetState != if (isFlipped.value) currentBack.value else currentFront.value) {
           if (isFlipped.value) {
               // The new value goes onto the hidden face, so the visible face keeps its old
               // content until the angle passes 90.
               currentFront.value = targetState
           } else {
               currentBack.value = targetState
           }
           isFlipped.value = !isFlipped.value
           // A new targetState cancels this child coroutine along with the effect, and the next
           // animateTo starts from whatever angle was reached.
           launch {
               rotation.animateTo(
                   targetValue = if (isFlipped.value) 180f else 0f,
                   animationSpec = animationSpec
               )
           }
       }
   }
   // the front side is shown for angles in [0, 90), the back side beyond that
   val isFront = rotation.value < 90f
   Box(
       modifier = modifier.graphicsLayer {
           // A null axis falls to the else branch and turns about X, like Horizontal.
           if (axis == FlipAxis.Vertical) {
               rotationY = rotation.value
           } else {
               rotationX = rotation.value
           }
           // camera distance scaled with the screen density
           cameraDistance = 12f * density
       }
   ) {
       if (isFront) {
           content(currentFront.value)
       } else {
           // the back side is mirrored so that it reads correctly after the flip
           Box(
               modifier = Modifier.graphicsLayer {
                   if (axis == FlipAxis.Vertical)
                   // This counter-rotation cancels the outer 180 degrees, so the back content is
                   // not shown mirrored.
                   rotationY = 180f else rotationX = 180f
               }
           ) {
               content(currentBack.value)
           }
       }
   }
}

@ExperimentalFoundationApi
public fun PagerState.rawPageOffset(page: Int): Float =
   (currentPage - page) + currentPageOffsetFraction

@ExperimentalFoundationApi
public fun PagerState.forwardPageOffset(page: Int): Float =
   rawPageOffset(page).coerceAtLeast(0f)

@ExperimentalFoundationApi
public fun PagerState.backwardPageOffset(page: Int): Float =
   rawPageOffset(page).coerceAtMost(0f)
