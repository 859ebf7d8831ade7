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
import g7.e_2
import g7.f_2
import g7.h_2
import g7.j_2
import g7.n_2
import h1.z_2
import h7.p_2
import h7.r_2
import java.util.Collections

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

    val contentColor = LocalContentColor.current
    val context = LocalContext.current

    // Built once and kept across recompositions; density and context are read only on the first
    // composition.
    val markwon: e_2 = remember {
        val plugins = ArrayList<h_2>(3)
        val bufferType = TextView.BufferType.SPANNABLE
        plugins.add(p_2())
        plugins.add(k7.g())
        if (plugins.isEmpty()) {
            throw IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them")
        }

        // order the plugins, detecting cycles while each one is configured
        val orderedPlugins = ArrayList<h_2>(plugins.size)
        val visiting = HashSet<h_2>(3)
        // A plugin is configured once even if it appears twice; the visiting set flags one reached
        // again while its own configuration is running.
        for (plugin in plugins) {
            if (!orderedPlugins.contains(plugin)) {
                if (visiting.contains(plugin)) {
                    throw IllegalStateException("Cyclic dependency chain found: $visiting")
                }
                visiting.add(plugin)
                plugin.f()
                visiting.remove(plugin)
                if (!orderedPlugins.contains(plugin)) {
                    // p_2 plugins always go first
                    if (p_2::class.java.isAssignableFrom(plugin.javaClass)) {
                        orderedPlugins.add(0, plugin)
                    } else {
                        orderedPlugins.add(plugin)
                    }
                }
            }
        }

        val parserBuilder = dd.c.a_2()
        val density = context.resources.displayMetrics.density
        val themeBuilder = r_2.a_2()
        // Converts dp to whole pixels, rounding to nearest; at density 2.75, 8 dp gives 22 and 24
        // dp gives 66.
        themeBuilder.d = (8 * density + 0.5f).toInt()
        themeBuilder.a = (24 * density + 0.5f).toInt()
        themeBuilder.b = (4 * density + 0.5f).toInt()
        themeBuilder.c = (1 * density + 0.5f).toInt()
        // e mirrors c, and f mirrors b, so each pair always holds the same pixel value.
        themeBuilder.e = themeBuilder.c
        themeBuilder.f = themeBuilder.b
        val configurationBuilder = f_2.a_2()
        val visitorBuilder = n_2.a_2()
        val spansFactoryBuilder = j_2.a_2()
        // Hooks run in orderedPlugins order, so p_2 plugins reach each builder before the others.
        for (plugin in orderedPlugins) {
            plugin.a()
            plugin.h()
            plugin.g()
            plugin.c(visitorBuilder)
            plugin.i(spansFactoryBuilder)
        }

        // Theme and span factory are built only after every plugin has run.
        val theme = r_2(themeBuilder)
        val spansFactory = j_2(Collections.unmodifiableMap(spansFactoryBuilder.a))
        configurationBuilder.a = theme
        configurationBuilder.g = spansFactory
        // fill in defaults for anything not configured
        if (configurationBuilder.b == null) {
            configurationBuilder.b = c2.d()
        }
        if (configurationBuilder.c == null) {
            configurationBuilder.c = z_2()
        }
        if (configurationBuilder.d == null) {
            configurationBuilder.d = g7.d()
        }
        if (configurationBuilder.e == null) {
            configurationBuilder.e = r7.a_2.a_3()
        }
        if (configurationBuilder.f == null) {
            configurationBuilder.f = q7.b()
        }
        val configuration = f_2(configurationBuilder)
        val visitorFactory = g7.l_2(visitorBuilder, configuration)
        g7.g(
            bufferType,
            dd.c(parserBuilder),
            visitorFactory,
            Collections.unmodifiableList(orderedPlugins),
            true
        )
    }

    androidx.compose.ui.viewinterop.AndroidView(
        factory = { ctx ->
            TextView(ctx).apply {

                // The factory runs once per view, so the listener keeps the first onClick; later
                // values are not applied.
                setOnClickListener(ClickListenerAdapter(onClick))
            }
        },
        modifier = modifier,
        update = {
            val replacedText = text.replace("\\n", "<br/>").replace("\n", "<br/>")

            markwon.a(it, replacedText)

            var curLineHeight = style.lineHeight
            if (curLineHeight.isSp) {
                // Only sp line heights are applied; the pixel result is truncated.
                TextViewCompat.setLineHeight(
                    it, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        curLineHeight.value, context.resources.displayMetrics
                    ).toInt()
                )
            }

            var curFontSize = if (fontSize == TextUnit.Unspecified) {
                style.fontSize
            } else {
                fontSize
            }
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.merge(
                TextStyle(
                    color = color.takeOrElse { style.color.takeOrElse { contentColor } },
                    fontSize = curFontSize,
                    fontWeight = fontWeight,
                    textAlign = textAlign,
                )
            ).fontSize.value)

            it.setTextColor(color.takeOrElse { style.color.takeOrElse { contentColor } }.toArgb())

        },
    )
}
