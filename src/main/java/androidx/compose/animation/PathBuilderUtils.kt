/*
 * Groups stateless helpers, mostly ones that append short runs of line commands to a Compose
 * vector PathBuilder, along with code-to-boolean switches, hash and string combiners, and
 * forwarding calls. Path helpers either create a new PathBuilder placed with moveTo and return it
 * for more commands, or extend the current subpath of a builder the caller passes in. Relative
 * commands measure from wherever the previous command ended, so the order of the caller's calls
 * decides the shape. Helpers that end in close() return the pen to the subpath's start, and
 * helpers that return nodes hand back every node the builder holds so far.
 */
package androidx.compose.animation

import android.os.Bundle
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.text.TextStyle
import androidx.media3.common.Bundleable
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.applovin.impl.sdk.x_2
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.h_2
import io.realm.kotlin.internal.interop.realm_value_t

/**
 * Singleton with no fields; fromBundle is its only Bundleable.Creator duty, and every other member
 * is an independent helper.
 */
object PathBuilderUtils : Bundleable.Creator<Bundleable> {
    /**
     * Only dx is relative; from a subpath start of (0,0), the arguments x0=4, y0=4, dx=2 draw
     * edges to (4,4) and (6,4), then back to (0,0).
     */
    fun appendClosedTriangle(
        builder: PathBuilder,
        x0: Float,
        y0: Float,
        dx: Float,
    ) {
        builder.lineTo(x0, y0)
        builder.horizontalLineToRelative(dx)
        builder.close()
    }

    /**
     * The returned builder's subpath is left open with the pen at (startX+dx1+dx2, startY+dy1);
     * for example (0,0,2,3,4) ends at (6,3).
     */
    fun buildRelativeStepPath(
        startX: Float,
        startY: Float,
        dx1: Float,
        dy1: Float,
        dx2: Float,
    ): PathBuilder = PathBuilder().apply {
        moveTo(startX, startY)
        lineToRelative(dx1, dy1)
        horizontalLineToRelative(dx2)
    }

    /**
     * Codes 1 and 3 give true and 2, 4 and 5 give false; any other code throws
     * NullPointerException instead of returning a default.
     */
    fun isActiveState1(code: Int): Boolean = when (code) {
        1 -> true
        2 -> false
        3 -> true
        4 -> false
        5 -> false
        else -> throw NullPointerException()
    }

    /**
     * Both horizontal lines keep the current y, so the only vertical change comes from the line to
     * (x1, y1).
     */
    fun appendAbsoluteZigzag(
        builder: PathBuilder,
        x0: Float,
        x1: Float,
        y1: Float,
        x2: Float,
    ) {
        builder.horizontalLineTo(x0)
        builder.lineTo(x1, y1)
        builder.horizontalLineTo(x2)
    }

    /**
     * Closing before moveTo finishes the current shape first; the new subpath then starts at
     * (nextX, nextY) with a vertical edge of dy.
     */
    fun appendClosedStep(
        builder: PathBuilder,
        x0: Float,
        nextX: Float,
        nextY: Float,
        dy: Float,
    ) {
        builder.horizontalLineTo(x0)
        builder.close()
        builder.moveTo(nextX, nextY)
        builder.verticalLineToRelative(dy)
    }

    fun appendRelativeSteps(
        builder: PathBuilder,
        dy1: Float,
        dx1: Float,
        dy2: Float,
        dx2: Float,
    ) {
        builder.verticalLineToRelative(dy1)
        builder.horizontalLineToRelative(dx1)
        builder.verticalLineToRelative(dy2)
        builder.horizontalLineToRelative(dx2)
    }

    /**
     * The argument named dx drives the vertical edge and dy the horizontal one; then a line goes
     * to the absolute point (x, y) before closing.
     */
    fun appendRelativeClosedLine(
        builder: PathBuilder,
        dx: Float,
        dy: Float,
        x: Float,
        y: Float,
    ) {
        builder.verticalLineToRelative(dx)
        builder.horizontalLineToRelative(dy)
        builder.lineTo(x, y)
        builder.close()
    }

    /**
     * An Int's hashCode() is the value itself, so this computes (hash + base) * mask with silent
     * Int wraparound; (7, 31, 2) gives 76.
     */
    fun combineHash(
        hash: Int,
        base: Int,
        mask: Int,
    ): Int = ((hash.hashCode() + base) * mask)

    /**
     * Codes 1 to 4 come back unchanged, and anything else throws NullPointerException, so callers
     * only ever receive a value in that range.
     */
    fun requireValidCode(code: Int): Int = when (code) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> throw NullPointerException()
    }

    /**
     * Because x0 and y1 are absolute, the end point is (x0 + dx1, y1) wherever the pen started.
     */
    fun appendStepSequence(
        builder: PathBuilder,
        x0: Float,
        dy1: Float,
        dx1: Float,
        y1: Float,
    ) {
        builder.horizontalLineTo(x0)
        builder.verticalLineToRelative(dy1)
        builder.horizontalLineToRelative(dx1)
        builder.verticalLineTo(y1)
    }

    /**
     * Here dx feeds the vertical offset, dy the horizontal one, and comboY is an absolute y;
     * (0,0,5,3,1) passes (0,5) and (3,5) and ends at (3,1).
     */
    fun buildVerticalStepPath(
        startX: Float,
        startY: Float,
        dx: Float,
        dy: Float,
        comboY: Float,
    ): PathBuilder = PathBuilder().apply {
        moveTo(startX, startY)
        verticalLineToRelative(dx)
        horizontalLineToRelative(dy)
        verticalLineTo(comboY)
    }

    fun appendClosedStepSequence(
        builder: PathBuilder,
        dx1: Float,
        y0: Float,
        dx2: Float,
        y1: Float,
    ) {
        builder.horizontalLineToRelative(dx1)
        builder.verticalLineTo(y0)
        builder.horizontalLineToRelative(dx2)
        builder.verticalLineTo(y1)
        builder.close()
    }

    fun appendVerticalStep(
        builder: PathBuilder,
        y0: Float,
        dx1: Float,
        dx2: Float,
        dy: Float,
    ) {
        builder.verticalLineTo(y0)
        builder.horizontalLineToRelative(dx1)
        builder.lineToRelative(dx2, dy)
    }

    fun appendAbsoluteStepRight(
        builder: PathBuilder,
        x0: Float,
        y0: Float,
        x1: Float,
        dx: Float,
    ) {
        builder.horizontalLineTo(x0)
        builder.verticalLineTo(y0)
        builder.horizontalLineTo(x1)
        builder.verticalLineToRelative(dx)
    }

    fun buildRelativeLinePath(
        startX: Float,
        startY: Float,
        dx1: Float,
        dx2: Float,
        dy: Float,
    ): PathBuilder = PathBuilder().apply {
        moveTo(startX, startY)
        verticalLineToRelative(dx1)
        lineToRelative(dx2, dy)
    }

    /**
     * append(Int) writes decimal text, so ("size:", 3, "x", 4) yields "size:3x4".
     */
    fun concatFormatted(
        prefix: String,
        w: Int,
        sep: String,
        h: Int,
    ): String = StringBuilder(prefix).append(w).append(sep).append(h).toString()

    fun buildStepPath(
        startX: Float,
        startY: Float,
        dx: Float,
        endX: Float,
        endY: Float,
    ): PathBuilder = PathBuilder().apply {
        moveTo(startX, startY)
        verticalLineToRelative(dx)
        horizontalLineTo(endX)
        verticalLineTo(endY)
    }

    fun decodeRealmValue(
        converter: h_2,
        bytes: ByteArray,
        checkPointer: String,
        errorPtr: NativePointer,
        errorMessage: String,
    ): realm_value_t = converter.f(bytes)

    /**
     * Mutates the InspectorInfo it is given by setting its name, then returns that same object's
     * properties sequence.
     */
    fun inspectInfoWithName(
        info: InspectorInfo,
        checkMessage: String,
        name: String,
    ): ValueElementSequence = info.apply {
        this.name = name
    }.properties

    /**
     * Both x and y are absolute x coordinates; from (0,0) the arguments (2,5,3,1) visit (0,2),
     * (5,2), (5,5) and (1,5).
     */
    fun appendRelativeStepBack(
        builder: PathBuilder,
        dy1: Float,
        x: Float,
        dy2: Float,
        y: Float,
    ) {
        builder.verticalLineToRelative(dy1)
        builder.horizontalLineTo(x)
        builder.verticalLineToRelative(dy2)
        builder.horizontalLineTo(y)
    }

    /**
     * True only for 1 and 2; 3 to 5 give false, and any other code throws NullPointerException.
     */
    fun isActiveState2(code: Int): Boolean = when (code) {
        1 -> true
        2 -> true
        3 -> false
        4 -> false
        5 -> false
        else -> throw NullPointerException()
    }

    /**
     * Values outside 1 to 5 throw NullPointerException rather than returning false.
     */
    fun isInRangeOneToFour(code: Int): Boolean = when (code) {
        1 -> true
        2 -> true
        3 -> true
        4 -> true
        5 -> false
        else -> throw NullPointerException()
    }

    fun appendClosedStepLeft(
        builder: PathBuilder,
        y0: Float,
        dx: Float,
        y1: Float,
    ) {
        builder.verticalLineTo(y0)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineTo(y1)
        builder.close()
    }

    fun appendRelativeZigzag(
        builder: PathBuilder,
        dx0: Float,
        dx1: Float,
        dy: Float,
        dx2: Float,
    ) {
        builder.horizontalLineToRelative(dx0)
        builder.lineToRelative(dx1, dy)
        builder.horizontalLineToRelative(dx2)
    }

    fun appendClosedStepRight(
        builder: PathBuilder,
        x0: Float,
        dy: Float,
        x1: Float,
    ) {
        builder.horizontalLineTo(x0)
        builder.verticalLineToRelative(dy)
        builder.horizontalLineTo(x1)
        builder.close()
    }

    /**
     * The close comes first, so moveTo opens a new subpath at (dx0, y); dx1 then serves as the
     * absolute y of the vertical edge.
     */
    fun closeAndStartVertical(
        builder: PathBuilder,
        dx0: Float,
        y: Float,
        dx1: Float,
    ) {
        builder.close()
        builder.moveTo(dx0, y)
        builder.verticalLineTo(dx1)
    }

    /**
     * Passes the bundle to DefaultTrackSelector.Parameters.a and returns its result.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = DefaultTrackSelector.Parameters.a(bundle)

    /**
     * builder.nodes holds every node the builder has gathered, including nodes from before this
     * call.
     */
    fun closedZigzagNodes(
        builder: PathBuilder,
        dy: Float,
        dx: Float,
        dy2: Float,
    ): List<PathNode> {
        builder.verticalLineToRelative(dy)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineToRelative(dy2)
        builder.close()
        return builder.nodes
    }

    /**
     * Applies the same (hash + base) * mask rule as combineHash to the TextStyle's hashCode.
     */
    fun combineStyleHash(
        style: TextStyle,
        base: Int,
        mask: Int,
    ): Int = ((style.hashCode() + base) * mask)

    /**
     * The relative curve's first control point is reflected from the previous curve command; (dx1,
     * dy1) is the second control point and (dx2, dy2) is the end point.
     */
    fun closedReflectiveCurveNodes(
        builder: PathBuilder,
        dx1: Float,
        dy1: Float,
        dx2: Float,
        dy2: Float,
    ): List<PathNode> {
        builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2)
        builder.close()
        return builder.nodes
    }

    /**
     * Joins prefix and suffix with no separator and passes the text to target.f under key.
     */
    fun reportConcatenatedMessage(
        prefix: String,
        suffix: String,
        target: x_2,
        key: String,
    ) {
        target.f(key, StringBuilder(prefix).append(suffix).toString())
    }
}
