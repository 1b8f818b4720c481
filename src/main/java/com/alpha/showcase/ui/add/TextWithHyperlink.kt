/*
 * Renders fullText as selectable body text in which the first occurrence of linkText is an
 * underlined link, in the primary colour, opening url; without a match the text is shown plain.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink

@Composable
fun TextWithHyperlink(
    modifier: Modifier = Modifier,
    fullText: String,
    linkText: String,
    url: String
) {
    val annotatedText = buildAnnotatedString {
        // An empty linkText matches at 0, giving an empty link followed by the whole text.
        val startIndex = fullText.indexOf(linkText)
        if (startIndex == -1) {
            append(fullText)
        } else {
            // Example: fullText "See docs here" with linkText "docs" gives startIndex 4 and
            // endIndex 8, so "See ", the link "docs" and " here" are appended.
            val endIndex = startIndex + linkText.length
            append(fullText.substring(0, startIndex))

            withLink(
                LinkAnnotation.Url(
                    url,
                    TextLinkStyles(
                        style = SpanStyle(
                            color = MaterialTheme.colorScheme.primary,
                            textDecoration = TextDecoration.Underline,
                        )
                    )
                )
            ) {
                append(linkText)
            }

            append(fullText.substring(endIndex))
        }
    }

    SelectionContainer {
        Text(
            text = annotatedText,
            modifier = modifier,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
