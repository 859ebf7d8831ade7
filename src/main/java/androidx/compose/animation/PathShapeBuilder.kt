/*
 * Adds more PathBuilder helpers of the same kinds, along with string building, hash and integer
 * arithmetic, code-name lookups, and a composer helper that stores a coroutine scope canceller.
 * Helpers that take a builder append to its current subpath and depend on its pen position for
 * relative commands, and the ones returning nodes return the builder's whole node list. The
 * lookups turn small integer codes into fixed strings; logLevelName falls back to the string
 * "null" and frameTimingSuffix throws for unknown input.
 */
package androidx.compose.animation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Dp
import coroutines.AppCoroutineScope

/**
 * Returns the StringBuilder instead of a String so callers can keep appending; ("", 3, "x", 4,
 * "|") holds "3x4|".
 */
fun concatWithInts(
    prefix: String,
    w: Int,
    sep1: String,
    h: Int,
    sep2: String,
): StringBuilder = StringBuilder(prefix).append(w).append(sep1).append(h).append(sep2)

fun closedHorizontalNodes(
    builder: PathBuilder,
    dx: Float,
    dy: Float,
    h: Float,
): List<PathNode> {
    builder.horizontalLineToRelative(dx)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineTo(h)
    builder.close()
    return builder.nodes
}

fun verticalHorizontalStepsRelative(
    builder: PathBuilder,
    dy: Float,
    dx: Float,
    dy2: Float,
) {
    builder.verticalLineToRelative(dy)
    builder.horizontalLineTo(dx)
    builder.verticalLineTo(dy2)
}

/**
 * dx is an absolute x; after the close, dy and x become the new start coordinates and y is a
 * horizontal offset from there.
 */
fun closeAndMoveHorizontalRelative(
    builder: PathBuilder,
    dx: Float,
    dy: Float,
    x: Float,
    y: Float,
) {
    builder.horizontalLineTo(dx)
    builder.close()
    builder.moveTo(dy, x)
    builder.horizontalLineToRelative(y)
}

fun horizontalLineStepBack(
    builder: PathBuilder,
    dx: Float,
    x: Float,
    y: Float,
    dx2: Float,
) {
    builder.horizontalLineToRelative(dx)
    builder.lineTo(x, y)
    builder.horizontalLineToRelative(dx2)
}

fun relativeZigzagSteps(
    builder: PathBuilder,
    dx: Float,
    dy: Float,
    dx2: Float,
    dy2: Float,
) {
    builder.horizontalLineToRelative(dx)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx2)
    builder.verticalLineTo(dy2)
}

fun closedLineVertical(
    builder: PathBuilder,
    x: Float,
    y: Float,
    dx: Float,
    dy: Float,
) {
    builder.lineTo(x, y)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineToRelative(dy)
    builder.close()
}

fun closedHorizontalVerticalNodes(
    builder: PathBuilder,
    h: Float,
    y: Float,
): List<PathNode> {
    builder.horizontalLineTo(h)
    builder.verticalLineTo(y)
    builder.close()
    return builder.nodes
}

fun verticalRelativeLine(
    builder: PathBuilder,
    dy: Float,
    dx: Float,
    dy2: Float,
    dx2: Float,
) {
    builder.verticalLineToRelative(dy)
    builder.lineToRelative(dx, dy2)
    builder.horizontalLineToRelative(dx2)
}

fun horizontalRelativeNodes(
    builder: PathBuilder,
    dx: Float,
    dy: Float,
    dx2: Float,
): List<PathNode> {
    builder.lineToRelative(dx, dy)
    builder.horizontalLineToRelative(dx2)
    builder.close()
    return builder.nodes
}

fun relativeLineVertical(
    builder: PathBuilder,
    dx: Float,
    dy: Float,
    y: Float,
    dx2: Float,
) {
    builder.lineToRelative(dx, dy)
    builder.verticalLineTo(y)
    builder.horizontalLineToRelative(dx2)
}

fun closeHorizontalLine(
    builder: PathBuilder,
    dx: Float,
    x: Float,
    y: Float,
) {
    builder.horizontalLineToRelative(dx)
    builder.lineTo(x, y)
    builder.close()
}

/**
 * Two relative segments plus close form a triangle; from (0,0), the arguments (1,0,0,1) reach
 * (1,0) and (1,1) and then return.
 */
fun relativeLineSquare(
    builder: PathBuilder,
    dx: Float,
    dy: Float,
    dx2: Float,
    dy2: Float,
) {
    builder.lineToRelative(dx, dy)
    builder.lineToRelative(dx2, dy2)
    builder.close()
}

fun closeMoveLine(
    builder: PathBuilder,
    x: Float,
    y: Float,
    x1: Float,
    y1: Float,
) {
    builder.close()
    builder.moveTo(x, y)
    builder.lineTo(x1, y1)
}

/**
 * Two moves in a row draw nothing, and the subpath start ends at (startX+h, startY+v); (1,1,2,3)
 * gives (3,4).
 */
fun buildMoveRelativePath(
    startX: Float,
    startY: Float,
    h: Float,
    v: Float,
): PathBuilder = PathBuilder().apply {
    moveTo(startX, startY)
    moveToRelative(h, v)
}

/**
 * The float is wrapped in Dp before hashing, then combined as (hash + base) * mul with Int
 * wraparound.
 */
fun combineDpHash(
    hash: Float,
    base: Int,
    mul: Int,
): Int = ((Dp(hash).hashCode() + base) * mul)

fun closeAndMoveHorizontal(
    builder: PathBuilder,
    x: Float,
    dx: Float,
    y: Float,
    dy: Float,
) {
    builder.verticalLineTo(x)
    builder.close()
    builder.moveTo(dx, y)
    builder.verticalLineToRelative(dy)
}

fun closedVerticalRelativeNodes(
    builder: PathBuilder,
    dy: Float,
    dx: Float,
    dy2: Float,
): List<PathNode> {
    builder.verticalLineToRelative(dy)
    builder.lineToRelative(dx, dy2)
    builder.close()
    return builder.nodes
}

fun verticalHorizontalSteps(
    builder: PathBuilder,
    y: Float,
    x: Float,
    y2: Float,
) {
    builder.verticalLineTo(y)
    builder.horizontalLineTo(x)
    builder.verticalLineTo(y2)
}

// Creates the canceller and stores it as the composer's remembered value.
fun rememberCoroutineScopeCanceller(
    scope: AppCoroutineScope,
    composer: Composer,
): CompositionScopedCoroutineScopeCanceller {
    val canceller = CompositionScopedCoroutineScopeCanceller(scope)
    // The same instance is stored and returned, so the caller and the composer's remembered slot
    // refer to one canceller.
    composer.updateRememberedValue(canceller)
    return canceller
}

/**
 * Integer division truncates toward zero after the multiply: (5,3,2,1) gives 15/2=7, plus 1 is 8.
 * A divisor of 0 throws ArithmeticException, and x*scale can wrap before the division.
 */
fun scaleAndOffset(
    x: Int,
    scale: Int,
    divisor: Int,
    offset: Int,
): Int = (((x * scale) / divisor) + offset)

/**
 * mirrored is an absolute x; (0,0,4,2,1) visits (4,0), (4,2) and (1,2), then closes to (0,0).
 */
fun buildClosedHorizontalNodes(
    startX: Float,
    startY: Float,
    dx: Float,
    dy: Float,
    mirrored: Float,
): List<PathNode> = PathBuilder().apply {
    moveTo(startX, startY)
    horizontalLineToRelative(dx)
    verticalLineToRelative(dy)
    horizontalLineTo(mirrored)
    close()
}.nodes

fun buildVerticalMovePath(
    startX: Float,
    startY: Float,
    y: Float,
): PathBuilder = PathBuilder().apply {
    moveTo(startX, startY)
    verticalLineTo(y)
}

fun verticalHorizontalClose(
    builder: PathBuilder,
    dx: Float,
    dy: Float,
    x: Float,
    y: Float,
) {
    builder.verticalLineTo(dx)
    builder.horizontalLineToRelative(dy)
    builder.verticalLineToRelative(x)
    builder.horizontalLineTo(y)
    builder.close()
}

/**
 * Writes into the caller's builder, so the returned text includes whatever it already held, and
 * the builder keeps the new content.
 */
fun appendLongAndString(
    builder: StringBuilder,
    n: Long,
    suffix: String,
): String {
    builder.append(n)
    builder.append(suffix)
    return builder.toString()
}

/**
 * Codes 1 to 9 map in ascending order to the RLM_LOG_LEVEL names; other values give the string
 * "null" rather than throwing.
 */
fun logLevelName(level: Int): String = when (level) {
    1 -> "RLM_LOG_LEVEL_ALL"
    2 -> "RLM_LOG_LEVEL_TRACE"
    3 -> "RLM_LOG_LEVEL_DEBUG"
    4 -> "RLM_LOG_LEVEL_DETAIL"
    5 -> "RLM_LOG_LEVEL_INFO"
    6 -> "RLM_LOG_LEVEL_WARNING"
    7 -> "RLM_LOG_LEVEL_ERROR"
    8 -> "RLM_LOG_LEVEL_FATAL"
    9 -> "RLM_LOG_LEVEL_OFF"
    else -> "null"
}

/**
 * Unlike logLevelName, an unknown code throws NullPointerException instead of returning a fallback
 * string.
 */
fun frameTimingSuffix(timing: Int): String = when (timing) {
    1 -> "_fstec"
    2 -> "_fsntc"
    3 -> "_tsns"
    4 -> "_fr_tot"
    5 -> "_fr_slo"
    6 -> "_fr_fzn"
    else -> throw NullPointerException()
}

fun closedHorizontalLineNodes(
    builder: PathBuilder,
    dx: Float,
    x: Float,
    y: Float,
): List<PathNode> {
    builder.horizontalLineTo(dx)
    builder.lineTo(x, y)
    builder.close()
    return builder.nodes
}

/**
 * Only dy is relative; y is used as an absolute x and dx as an absolute y.
 */
fun appendStepLoop(
    builder: PathBuilder,
    dy: Float,
    y: Float,
    dx: Float,
    x: Float,
) {
    builder.verticalLineToRelative(dy)
    builder.horizontalLineTo(y)
    builder.verticalLineTo(dx)
    builder.horizontalLineTo(x)
}

/**
 * prefix is the format string, and copyOf(from) keeps the first from elements, padding with nulls
 * if from exceeds the size; ["a","b","c"] with from=2 and "%s-%s" gives "a-b". A negative from
 * throws.
 */
fun formatArgs(
    parts: Array<Any?>,
    from: Int,
    prefix: String,
    suffix: String,
): String = String.format(prefix, *parts.copyOf(from))

fun buildLineVerticalPath(
    startX: Float,
    startY: Float,
    dx: Float,
    dy: Float,
    dy2: Float,
): PathBuilder = PathBuilder().apply {
    moveTo(startX, startY)
    lineToRelative(dx, dy)
    verticalLineToRelative(dy2)
}

fun closedLineRelativeNodes(
    builder: PathBuilder,
    x: Float,
    y: Float,
    dx: Float,
    dy: Float,
): List<PathNode> {
    builder.lineTo(x, y)
    builder.lineToRelative(dx, dy)
    builder.close()
    return builder.nodes
}

/**
 * moveTo starts a new subpath without closing the previous one, which stays open.
 */
fun moveVerticalHorizontalRelative(
    builder: PathBuilder,
    x: Float,
    y: Float,
    dy: Float,
    dx: Float,
) {
    builder.moveTo(x, y)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx)
}

fun horizontalVerticalClose(
    builder: PathBuilder,
    x: Float,
    dy: Float,
    dx: Float,
    y: Float,
) {
    builder.horizontalLineTo(x)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(y)
    builder.close()
}
