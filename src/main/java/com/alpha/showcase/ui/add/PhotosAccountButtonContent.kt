package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.alpha.showcase.ResourceIds
import androidx.compose.ui.res.stringResource
import sources.SourceType

// Prefix text followed by the photo source's display label
val PhotosAccountButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(ResourceIds.accountPrefix) + " " + SourceType.GOOGLE_PHOTOS.typeName,
        maxLines = 1
    )
}
