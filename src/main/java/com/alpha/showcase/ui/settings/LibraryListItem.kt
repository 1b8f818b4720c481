/*
 * Adds one lazy-list item per library entry. Each item is a transparent, full-width surface with 8
 * dp rounded corners, followed by a 10 dp spacer. Its column shows the name, url and description
 * in falling font sizes of 15, 12 and 10 sp. Clicks go through the openUrl extension on the
 * supplied UriHandler.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alpha.showcase.utils.openUrl

// Each library is (name, url, description); tapping an entry opens its url.
internal fun LazyListScope.LibraryListItem(
    list: List<Triple<String, String, String>>,
    uriHandler: UriHandler
) {
    // The index is ignored. Because the spacer is emitted inside each item, a 10 dp gap also
    // follows the last entry.
    itemsIndexed(list) { _, library ->
        Surface(
            onClick = { uriHandler.openUrl(library.second) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = Color.Transparent
        ) {
            Column(modifier = Modifier.fillMaxSize().padding(8.dp)) {
                Text(
                    text = library.first,
                    modifier = Modifier.padding(vertical = 3.dp),
                    fontSize = 15.sp
                )
                // The url is shown as plain text without vertical padding, so it sits directly
                // between the name and the description.
                Text(
                    text = library.second,
                    fontSize = 12.sp
                )
                Text(
                    text = library.third,
                    modifier = Modifier.padding(vertical = 2.dp),
                    fontSize = 10.sp
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}
