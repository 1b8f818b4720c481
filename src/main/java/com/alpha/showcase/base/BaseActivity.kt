package com.alpha.showcase.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alpha.showcase.R
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.view.AntiBurnInOverlay
import com.alpha.showcase.utils.ToastHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {

    // Set once a screen orientation has been applied
    private var isOrientationApplied = false
    private var antiBurnInOverlay: AntiBurnInOverlay? = null
    private var lastBackPressTime: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Apply screen orientation from user settings
        if (savedInstanceState == null) {
            // Only on first creation; after recreation the collector below applies the setting.
            val orientationMode = App.forceOrientationFlow.value
            setScreenOrientation(orientationMode)
        }

        // Observe orientation changes from settings
        observeOrientationChanges()

        observeAntiBurnInChanges()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Detaches the overlay and releases its tiles even if the setting never turned off.
        removeAntiBurnInOverlay()
    }

    /**
     * Applies the screen orientation based on the user's settings.
     */
    private fun setScreenOrientation(mode: Int) {
        // For example, 1 maps to landscape, and any value outside 0–3 falls back to full user
        // rotation.
        val orientation = when (mode) {
            0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            1 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            2 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            3 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        }

        // Assigning only on a real change avoids re-requesting the current orientation on every
        // emission.
        if (requestedOrientation != orientation) {
            requestedOrientation = orientation
            Timber.d("Screen orientation set to: $mode ($orientation) in ${this::class.java.simpleName}")
        }
        isOrientationApplied = true
    }

    /**
     * Observe changes to screen orientation setting.
     */
    private fun observeOrientationChanges() {
        lifecycleScope.launch {
            App.forceOrientationFlow.collectLatest { mode ->
                setScreenOrientation(mode)
            }
        }
    }

    /**
     * Observe changes to anti-burn-in setting and add/remove overlay accordingly.
     */
    private fun observeAntiBurnInChanges() {
        // Collection is cancelled with lifecycleScope when the activity is destroyed.
        lifecycleScope.launch {
            App.antiBurnInEnabledFlow.collectLatest { enabled ->
                if (enabled) {
                    addAntiBurnInOverlay()
                } else {
                    removeAntiBurnInOverlay()
                }
            }
        }
    }

    /**
     * Adds the anti-burn-in overlay to the activity's decor view.
     */
    private fun addAntiBurnInOverlay() {
        // Guards against stacking a second overlay when true is emitted again.
        if (antiBurnInOverlay == null) {
            val rootView = window.decorView as? ViewGroup
            rootView?.let {
                antiBurnInOverlay = AntiBurnInOverlay(this).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
                // Added as the decor view's last child, so it draws above the activity content.
                it.addView(antiBurnInOverlay)
                Timber.d("AntiBurnInOverlay added to ${this::class.java.simpleName}")
            }
        }
    }

    /**
     * Removes the anti-burn-in overlay from the activity.
     * Should be called when the overlay needs to be disabled.
     */
    private fun removeAntiBurnInOverlay() {
        antiBurnInOverlay?.let { overlay ->
            val rootView = window.decorView as? ViewGroup
            rootView?.removeView(overlay)
            // The field is cleared afterwards, so a later enable builds a fresh overlay.
            overlay.releaseTiles()
            antiBurnInOverlay = null
            Timber.d("AntiBurnInOverlay removed from ${this::class.java.simpleName}")
        }
    }

    /**
     * Exit the app only if back is pressed twice within 2 seconds, with toast for feedback.
     */
    fun exitOnDoubleBack() {
        val now = System.currentTimeMillis()
        // A value of -1 means no earlier press. For example, presses at 10000 and 11500 ms are
        // 1500 apart and finish the activity; a press at 12100 ms only shows the toast and
        // restarts the window.
        if (lastBackPressTime != -1L && now - lastBackPressTime < 2000) {
            finish()
        } else {
            ToastHelper.showToast(this, getString(R.string.press_back_again_to_exit))
            lastBackPressTime = now
        }
    }
}
