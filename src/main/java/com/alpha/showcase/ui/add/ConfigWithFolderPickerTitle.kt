package com.alpha.showcase.ui.add;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import com.alpha.showcase.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ConfigWithFolderPickerTitle implements Function2 {
    public static final ConfigWithFolderPickerTitle INSTANCE = new ConfigWithFolderPickerTitle();

    ConfigWithFolderPickerTitle() {
    }

    /**
     * Draws the folder picker title from a string resource. Text mask 65534 is 0xFFFE, so bit 0
     * (text) and bit 16 (style) are clear and supplied. Style mask 16777211 is 0xFFFFFF minus 4,
     * so only bit 2, the weight, is supplied.
     */
    public final void Content(Composer composer, int changed) {
        // If the caller reports no changed input and the composer allows skipping, the earlier
        // output is kept and nothing is redrawn.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1088853274, changed, -1, "com.alpha.showcase.ui.add.ComposableSingletons$ConfigWithFolderPickerKt.lambda$-1088853274.<anonymous> (ConfigWithFolderPicker.kt:46)");
        }
        // The style mask leaves every field at its default except the font weight
        TextKt.Text(StringResources_androidKt.stringResource(ResourceIds.folderPickerTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new TextStyle(0L, 0L, FontWeight.Bold, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null), composer, 0, 1572864, 65534);
        // Only ends a trace section when tracing is on, matching the guarded start above.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
