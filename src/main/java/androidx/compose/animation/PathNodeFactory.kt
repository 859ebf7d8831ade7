/*
 * Collects top-level helpers: code-to-name lookups, a store read, string joining, Compose composer
 * group handling, and PathBuilder helpers that either start a fresh builder with moveTo or extend
 * a caller's current subpath. Returned builders let callers keep adding commands, while functions
 * that return nodes give the builder's full node list. invokeAndEndGroups runs a composable lambda
 * and then closes one node and three replaceable groups, so all of these must already be open, for
 * example one opened by startGroupForSegment.
 */
package androidx.compose.animation

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import com.applovin.impl.sdk.x_2
import kotlin.jvm.functions.Function2
import v7.StoreHandle

/**
 * Any code other than 1 or 2 yields the four-character string "null", not a null reference.
 */
fun statusCodeName(code: Int): String = when (code) {
    1 -> "OK"
    2 -> "BAD_CONFIG"
    else -> "null"
}

fun isSixOrFour(code: Int): Boolean = code == 6 || code == 4

/**
 * ensureLoaded is called before entry, so the lookup always follows that step; the entry's value
 * is returned as a Long.
 */
fun StoreHandle.readLongFromStore(key: String): Long {
    ensureLoaded()
    return entry(key).longValue()
}

fun buildVerticalHorizontal(startX: Float, startY: Float, h: Float, y: Float): PathBuilder = PathBuilder().apply {
    moveTo(startX, startY)
    verticalLineToRelative(h)
    horizontalLineToRelative(y)
}

/**
 * h2 is an absolute x rather than another offset; (0,0,3,5,1) passes (3,0) and (3,5) and ends at
 * (1,5).
 */
fun buildHorizontalVertical(
    startX: Float,
    startY: Float,
    h1: Float,
    y: Float,
    h2: Float,
): PathBuilder = PathBuilder().apply {
    moveTo(startX, startY)
    horizontalLineToRelative(h1)
    verticalLineTo(y)
    horizontalLineTo(h2)
}

fun newStringBuilder(prefix: String): StringBuilder = StringBuilder().append(prefix)

/**
 * The builder is fresh, so the returned nodes are exactly the move, three lines and close added
 * here.
 */
fun buildHorizontalNodes(
    startX: Float,
    startY: Float,
    h1: Float,
    v1: Float,
    h2: Float,
): List<PathNode> = PathBuilder().apply {
    moveTo(startX, startY)
    horizontalLineToRelative(h1)
    verticalLineToRelative(v1)
    horizontalLineToRelative(h2)
    close()
}.nodes

/**
 * dy is used as an absolute y and dx as an absolute x; the list returned is every node in the
 * builder.
 */
fun verticalHorizontalNodes(
    builder: PathBuilder,
    dy: Float,
    dx: Float,
): List<PathNode> {
    builder.verticalLineTo(dy)
    builder.horizontalLineTo(dx)
    builder.close()
    return builder.nodes
}

fun reportJoinedMessage(
    prefix: String,
    sep: String,
    suffix: String,
    target: x_2,
    key: String,
) {
    val msg = prefix + sep + suffix
    target.f(key, msg)
}

fun buildMixedPath(
    startX: Float,
    startY: Float,
    h1: Float,
    y1: Float,
    h2: Float,
): PathBuilder = PathBuilder().apply {
    moveTo(startX, startY)
    horizontalLineTo(h1)
    verticalLineToRelative(y1)
    horizontalLineTo(h2)
}

/**
 * In lineToRelative the argument y is the horizontal offset and x1 the vertical one.
 */
fun closeVerticalLine(
    builder: PathBuilder,
    x: Float,
    y: Float,
    x1: Float,
) {
    builder.verticalLineToRelative(x)
    builder.lineToRelative(y, x1)
    builder.close()
}

fun closeAndMoveVertical(
    builder: PathBuilder,
    y: Float,
    x: Float,
    y2: Float,
) {
    builder.close()
    builder.moveTo(y, x)
    builder.verticalLineToRelative(y2)
}

fun lineHorizontalNodes(
    builder: PathBuilder,
    y: Float,
    x: Float,
    y2: Float,
): List<PathNode> {
    builder.lineTo(y, x)
    builder.horizontalLineTo(y2)
    builder.close()
    return builder.nodes
}

fun closeAndMoveTo(
    builder: PathBuilder,
    y: Float,
    x: Float,
    y2: Float,
) {
    builder.horizontalLineTo(y)
    builder.close()
    builder.moveTo(x, y2)
}

/**
 * Opens a replaceable group keyed by effect, which stays open until a matching end call, and
 * reports whether tracing is active.
 */
fun Transition.Segment<*>.startGroupForSegment(
    label: String,
    composer: Composer,
    effect: Int,
): Boolean {
    composer.startReplaceableGroup(effect)
    return isTraceInProgress()
}

/**
 * After the lambda, groups end in the order replaceable, node, replaceable, replaceable, innermost
 * first; the composer must have exactly these open, or its group structure is unbalanced.
 */
fun invokeAndEndGroups(
    id: Int,
    function: Function2<Composer, Int, Unit>,
    composer: Composer,
): Boolean {
    function.invoke(composer, id)
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    return isTraceInProgress()
}

fun closedVerticalStepNodes(
    builder: PathBuilder,
    dy: Float,
    dx: Float,
    y: Float,
): List<PathNode> {
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(y)
    builder.close()
    return builder.nodes
}

/**
 * After the close, moveTo only positions the start of a new subpath at (x, y); nothing is drawn
 * from it yet.
 */
fun relativeStepCloseAndMove(
    builder: PathBuilder,
    dx: Float,
    dy: Float,
    x: Float,
    y: Float,
) {
    builder.horizontalLineToRelative(dx)
    builder.verticalLineToRelative(dy)
    builder.close()
    builder.moveTo(x, y)
}

fun closeLineVertical(
    builder: PathBuilder,
    x: Float,
    y: Float,
    y2: Float,
) {
    builder.lineTo(x, y)
    builder.verticalLineTo(y2)
    builder.close()
}

fun relativeAbsoluteSteps(
    builder: PathBuilder,
    dx: Float,
    y: Float,
    x: Float,
    dy: Float,
) {
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(y)
    builder.horizontalLineTo(x)
    builder.verticalLineToRelative(dy)
}

fun verticalCloseAndMoveVertical(
    builder: PathBuilder,
    y: Float,
    x2: Float,
    y2: Float,
    y3: Float,
) {
    builder.verticalLineTo(y)
    builder.close()
    builder.moveTo(x2, y2)
    builder.verticalLineTo(y3)
}
