/*
 * Renders one lazy-grid cell per call, taking the item scope, index, composer and change flags,
 * and invoking either addSourceItemLambda or sourceItemLambda. Each callback is a lambda
 * remembered in a composer slot inside a replaceable group. It is rebuilt only when its inputs
 * change or the slot is empty. The callbacks communicate with the rest of the screen solely by
 * writing the MutableState objects given to the constructor: focus index, selection, dialog flag,
 * operation target and the local-config fields. Every start of a group must be matched by an end.
 * The remember calls must run in the same order on each composition, since each rememberedValue
 * reads the next slot in turn.
 */
package com.alpha.showcase.ui.sourcelist

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalView
import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.SerializerHolder
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.ConfigActivity
import com.alpha.showcase.utils.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import remote.RemoteApi

// Grid cell content: the trailing add tile when the index equals the list size, otherwise a source card.
internal class SourceGridItemContent(
    private val list: List<RemoteApi>,
    private val showAddItem: Boolean,
    private val context: Context,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val viewModel: SourceViewModel,
    private val pendingNameState: MutableState<String>,
    private val pendingPathState: MutableState<String>,
    private val localConfigState: MutableState<Boolean>,
    private val launcher: ActivityResultLauncher<Intent>,
    private val focusedIndexState: MutableState<Int>,
    private val fabMenuState: MutableState<Boolean>,
    private val selectedSourceState: MutableState<RemoteApi?>,
    private val dialogShownState: MutableState<Boolean>,
    private val operationTargetState: MutableState<SourceLabel?>,
    private val menuState: MutableState<Boolean>,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    /**
     * Only a true argument passes index to setFocusedItemIndex. A false argument leaves the focus
     * state as it was.
     */
    private fun setPendingIndex(
        index: Int,
        focused: MutableState<Int>,
        selected: Boolean
    ) {
        if (selected) {
            setFocusedItemIndex(focused, index)
        }
    }

    /**
     * The card-local flag takes the new value, and setSelectedSource is always given null. The
     * index reaches setFocusedItemIndex only when flag is true. Example: card 3 gaining focus sets
     * the flag true, clears the selection and passes 3. Losing focus sets the flag false and
     * clears the selection again, with focus untouched.
     */
    private fun onSourceSelected(
        index: Int,
        pending: MutableState<Boolean>,
        selected: MutableState<RemoteApi?>,
        focused: MutableState<Int>,
        flag: Boolean
    ) {
        writeFlag(pending, flag)
        setSelectedSource(selected, null)
        if (flag) {
            setFocusedItemIndex(focused, index)
        }
    }

    /**
     * launch returns without waiting for the coroutine, so the selection is cleared right away
     * rather than after openSourceWithSettings finishes.
     */
    private fun launchSourceLoad(
        scope: kotlinx.coroutines.CoroutineScope,
        model: SourceViewModel,
        context: Context,
        source: RemoteApi,
        selected: MutableState<RemoteApi?>
    ) {
        scope.launch {
            openSourceWithSettings(model, context, source)
        }
        setSelectedSource(selected, null)
    }

    /**
     * The source is stored before the dialog flag turns true, so the selection already holds this
     * source when the flag flips.
     */
    private fun openSourceDialog(
        source: RemoteApi,
        selected: MutableState<RemoteApi?>,
        shown: MutableState<Boolean>
    ) {
        setSelectedSource(selected, source)
        setPickerResultValue(shown, true)
    }

    /**
     * Each branch only records state or starts an activity or coroutine. The delete branch stores
     * the target and source and deletes nothing itself.
     */
    private fun handleSourceOperation(
        source: RemoteApi,
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        scope: kotlinx.coroutines.CoroutineScope,
        operationTarget: MutableState<SourceLabel?>,
        selected: MutableState<RemoteApi?>,
        pendingName: MutableState<String>,
        pendingPath: MutableState<String>,
        localConfig: MutableState<Boolean>,
        menu: MutableState<Boolean>,
        operation: SourceLabel
    ) {
        when (operation) {
            is DeleteAction -> {
                setOperationTargetValue(
                    operationTarget,
                    operation
                )
                setSelectedSource(
                    selected,
                    source
                )
            }

            is EditAction -> {
                // A Local source is edited in place: its stored name goes through
                // Base64Codec.decode before filling the pending name, and the path is copied as
                // is.
                if (source is Local) {
                    setPendingSourceNameValue(
                        pendingName,
                        Base64Codec.decode(source.name)
                    )
                    setPendingSourcePathValue(
                        pendingPath,
                        source.path
                    )
                    setLocalConfigShown(localConfig, true)
                } else {
                    val intent = Intent(context, ConfigActivity::class.java)
                    // The RemoteApi type argument makes encodeToString use the serializer for the
                    // declared base type, not for the runtime subclass.
                    intent.putExtra(
                        "edit",
                        SerializerHolder.json.encodeToString<RemoteApi>(source)
                    )
                    launcher.launch(intent)
                }
            }

            is AddShortcutAction -> {
                // Creating the shortcut runs in a coroutine of the given scope, so the menu
                // callback returns at once.
                scope.launch {
                    createSourceShortcut(context, source)
                }
            }
        }
    }

    private fun readFlag(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Visibility is read and then written negated, so each call flips the menu once, followed by a
     * haptic pulse on the given view.
     */
    private fun toggleMenu(context: Context, view: View, menu: MutableState<Boolean>) {
        setFabMenuVisible(menu, !isFabMenuVisible(menu))
        DeviceInfo.performHapticFeedback(
            context,
            view,
            13L,
            0x00000004
        )
    }

    /**
     * Matches by name, not by identity, so any two sources that share a name are both treated as
     * selected.
     */
    private fun isSelectedSource(
        source: RemoteApi,
        selected: MutableState<RemoteApi?>
    ): Boolean {
        val current = getSelectedSource(selected)
        return current?.name == source.name
    }

    @OptIn(InternalComposeApi::class)
    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        flags: Int,
    ) {
        var dirty = flags
        // When neither 0x20 nor 0x10 is set, index is compared with its stored value. Example:
        // flags 0 with an unchanged index gives dirty 0x10, and a changed index gives 0x20.
        if (dirty and 0x30 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // Skipping needs bits 0x80 and 0x10 set, bit 0x01 clear, and a skipping composer. For
        // dirty 0x10, masking gives 0x10, not 0x90, so the body runs.
        if (dirty and 0x91 == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(685855622, dirty, -1, "com.alpha.showcase.ui.sourcelist.SourceGrid.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SourceListView.kt:393)")
        }
        // The current View is read here because the add tile's menu callback needs it for haptic
        // feedback.
        val view = composer.consume(LocalView)
        // Valid indices run from 0 through list.size. Larger indices reach list[index] in the else
        // branch and throw.
        if (index == list.size) {
            // Each branch opens its own outer group with its own key, so a cell switching between
            // tile and card never reuses the other branch's slots.
            composer.startReplaceableGroup(1165522849)
            composer.startReplaceableGroup(-1633490746)
            // True when the index changed, since 0x20 is set only by a changed comparison. The
            // lambda then gets rebuilt around the new index.
            val pendingChanged = (dirty and 0x70) == 0x20
            val pendingRef = focusedIndexState
            val pendingValue = composer.rememberedValue()
            val pendingCallback = if (pendingChanged || pendingValue == Composer.Empty) {
                { selected: Boolean -> setPendingIndex(index, pendingRef, selected) }
                    .also { composer.updateRememberedValue(it) }
            } else {
                // The cast holds because this slot only ever receives the lambda stored just
                // above.
                pendingValue as ((Boolean) -> Unit)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1746271574)
            // Uses or rather than ||, so both changed calls always run; each one records its value
            // in a slot, and skipping one would shift later slots.
            val fabChanged = composer.changed(context) or composer.changed(view)
            val fabContext = context
            val fabMenu = fabMenuState
            val fabValue = composer.rememberedValue()
            val fabCallback = if (fabChanged || fabValue == Composer.Empty) {
                { toggleMenu(fabContext, view, fabMenu) }.also { composer.updateRememberedValue(it) }
            } else {
                fabValue as (() -> Unit)
            }
            composer.endReplaceableGroup()
            // The tile receives the showAddItem flag, the focus callback and the menu toggle, with
            // 0 as its change flags.
            @Suppress("UNCHECKED_CAST")
            (addSourceItemLambda as androidx.compose.runtime.internal.ComposableLambda).invoke(
                showAddItem,
                pendingCallback,
                fabCallback,
                composer,
                0
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(1166116406)
            val source = list[index]
            composer.startReplaceableGroup(-1633490746)
            // Only a different source rebuilds the selection check. The selected-state object is
            // captured by reference, so its later writes are still seen.
            val keyChanged = composer.changed(source)
            val selectedRef = selectedSourceState
            val keyValue = composer.rememberedValue()
            val keyCallback = if (keyChanged || keyValue == Composer.Empty) {
                { isSelectedSource(source, selectedRef) }.also { composer.updateRememberedValue(it) }
            } else {
                keyValue as (() -> Boolean)
            }
            composer.endReplaceableGroup()
            // Selection is derived from keyCallback, and reading isSelected.value below runs the
            // name comparison.
            val isSelected = androidx.compose.runtime.derivedStateOf(keyCallback)
            composer.startReplaceableGroup(1849434622)
            // This per-card focus flag is remembered in the slot table, so it starts false and
            // keeps its value across recompositions of this cell.
            val details = composer.rememberedValue()
            val pendingState = if (details == Composer.Empty) {
                androidx.compose.runtime.mutableStateOf<Boolean>(false)
                    .also { composer.updateRememberedValue(it) }
            } else {
                details as androidx.compose.runtime.MutableState<Boolean>
            }
            composer.endReplaceableGroup()
            // The playing mark needs a name match with the selection and legacy mode off.
            val isCurrentPlaying = source.name == getSelectedSource(selectedSourceState)?.name &&
                !App.isLegacyMode()
            // Example: a card with no matching selection but focus set by onSourceSelected(true)
            // is still highlighted, because either condition is enough.
            val currentIsSelected = isSelected.value || readFlag(pendingState)
            val showAddItem = showAddItem
            composer.startReplaceableGroup(-1224400529)
            // The same index test as the add tile applies, so the focus callback is rebuilt
            // whenever this cell moves to a new index.
            val pendingChanged = (dirty and 0x70) == 0x20
            val pendingSelected = selectedSourceState
            val pendingIndex = focusedIndexState
            val pendingState2 = pendingState
            val pendingCallback = composer.rememberedValue().let { existing ->
                if (pendingChanged || existing == Composer.Empty) {
                    { selected: Boolean ->
                        onSourceSelected(
                            index,
                            pendingState2,
                            pendingSelected,
                            pendingIndex,
                            selected
                        )
                    }.also { composer.updateRememberedValue(it) }
                } else {
                    existing as ((Boolean) -> Unit)
                }
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1224400529)
            // A change to any of scope, view model, context or source rebuilds the load callback,
            // and or keeps all four changed calls running.
            val loadChanged =
                composer.changed(scope) or composer.changed(viewModel) or composer.changed(context) or composer.changed(source)
            val loadScope = scope
            val loadViewModel = viewModel
            val loadContext = context
            val loadSelected = selectedSourceState
            val loadValue = composer.rememberedValue()
            val loadCallback = if (loadChanged || loadValue == Composer.Empty) {
                { launchSourceLoad(loadScope, loadViewModel, loadContext, source, loadSelected) }
                    .also { composer.updateRememberedValue(it) }
            } else {
                loadValue as (() -> Unit)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1746271574)
            // The dialog callback depends only on source; the selection and dialog states are
            // captured by reference.
            val openChanged = composer.changed(source)
            val openSelected = selectedSourceState
            val openShown = dialogShownState
            val openValue = composer.rememberedValue()
            val openCallback = if (openChanged || openValue == Composer.Empty) {
                { openSourceDialog(source, openSelected, openShown) }
                    .also { composer.updateRememberedValue(it) }
            } else {
                openValue as (() -> Unit)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1224400529)
            // The three form states are compared with changedInstance, meaning by instance, while
            // the other inputs go through changed.
            val operationChanged =
                composer.changed(source) or composer.changedInstance(pendingNameState) or composer.changedInstance(pendingPathState) or composer.changedInstance(localConfigState) or composer.changed(context) or composer.changed(launcher) or composer.changed(scope)
            val operationContext = context
            val operationLauncher = launcher
            val operationScope = scope
            val operationTarget = operationTargetState
            val operationSelected = selectedSourceState
            val operationName = pendingNameState
            val operationPath = pendingPathState
            val operationLocal = localConfigState
            val operationMenu = menuState
            val operationValue = composer.rememberedValue()
            val operationCallback = if (operationChanged || operationValue == Composer.Empty) {
                { operation: SourceLabel ->
                    handleSourceOperation(
                        source,
                        operationContext,
                        operationLauncher,
                        operationScope,
                        operationTarget,
                        operationSelected,
                        operationName,
                        operationPath,
                        operationLocal,
                        operationMenu,
                        operation
                    )
                }.also { composer.updateRememberedValue(it) }
            } else {
                operationValue as ((SourceLabel) -> Unit)
            }
            composer.endReplaceableGroup()
            // The card gets source, the playing and highlight flags, showAddItem, and then the
            // focus, load, open-dialog and operation callbacks, in that order.
            @Suppress("UNCHECKED_CAST")
            (sourceItemLambda as androidx.compose.runtime.internal.ComposableLambda).invoke(
                source,
                isCurrentPlaying,
                currentIsSelected,
                showAddItem,
                pendingCallback,
                loadCallback,
                openCallback,
                operationCallback,
                composer,
                0
            )
            // Closes the card branch's outer group opened before list[index] was read.
            composer.endReplaceableGroup()
        }
        // Ends the trace only when one is in progress, matching the start above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
