/*
 * Writes the given count to the debug log under a fixed tag.
 */
package lib.lannovik

import lib.page.core.util.CLog

private fun logShowCount(value: Int) {
    CLog.d("SDSSD", "mmmasdfsaa ${value}")
}
