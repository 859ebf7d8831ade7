/*
 * Renders a markdown string in a platform TextView hosted inside Compose. Markwon with its HTML
 * plugin parses the text, the AndroidView factory builds the TextView and attaches the click
 * adapter, and the update block re-applies markdown, line height, text size and color. Color is
 * picked from the color argument, then the style's color, then the ambient content color.
 */
package app.markdown

import android.util.TypedValue
import android.widget.TextView
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.core.widget.TextViewCompat
import io.noties.markwon.Markwon
import io.noties.markwon.html.HtmlPlugin

/**
 * Render given [text] markdown string in a [TextView]
 */
@Composable

fun MarkdownView(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    fontWeight: FontWeight = FontWeight.Normal,
    fontSize: TextUnit = TextUnit.Unspecified,
    onClick: (() -> Unit)? = null,
) {

    // Read during composition so the update block can use it as the last color fallback.
    val contentColor = LocalContentColor.current
    val context = LocalContext.current

    // Built once and kept across recompositions; the context is read only on the first composition.
    val markwon: Markwon = remember {
        // The HTML plugin is what makes the "<br/>" tags that update puts in for newlines render
        // as line breaks.
        Markwon.builder(context).usePlugin(HtmlPlugin.create()).build()
    }

    androidx.compose.ui.viewinterop.AndroidView(
        factory = { ctx ->
            TextView(ctx).apply {

                // A null onClick still installs a listener, and clicks then do nothing.
                setOnClickListener(ClickListenerAdapter(onClick))
            }
        },
        modifier = modifier,
        update = {
            val replacedText = text.replace("\\n", "<br/>").replace("\n", "<br/>")

            markwon.setMarkdown(it, replacedText)

            var curLineHeight = style.lineHeight
            if (curLineHeight.isSp) {
                // Runs only for sp line heights, so em or unspecified heights keep the TextView
                // default. For example, 20.sp at a scaled density of 2.0 gives 40 px, and toInt
                // truncates any fraction.
                TextViewCompat.setLineHeight(
                    it, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        curLineHeight.value, context.resources.displayMetrics
                    ).toInt()
                )
            }

            var curFontSize = if (fontSize == TextUnit.Unspecified) {
                // An unspecified fontSize argument falls back to the style's size, so a 16.sp
                // style gives a text size of 16.
                style.fontSize
            } else {
                fontSize
            }
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.merge(
                TextStyle(
                    color = color.takeOrElse { style.color.takeOrElse { contentColor } },
                    fontSize = curFontSize,
                    fontWeight = fontWeight,
                    textAlign = textAlign ?: TextAlign.Unspecified,
                )
            ).fontSize.value)

            it.setTextColor(color.takeOrElse { style.color.takeOrElse { contentColor } }.toArgb())

        },
    )
}
