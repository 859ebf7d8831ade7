@file:Suppress(names =
["RedundantVisibilityModifier", "NewApi", "PropertyName", "unused"])

package renmenex

import java.io.File

/**
 * Exposes File.separator so callers need not import java.io.File.
 */
public object FileSeparator {

    /**
     * Operating system dependent file-separator.
     *
     * On Windows-based systems this is `"\\"`, and for Unix `"/"`.
     */
    public val separator: String = File.separator
}
