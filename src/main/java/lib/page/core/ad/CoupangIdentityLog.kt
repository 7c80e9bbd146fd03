package lib.page.core.ad

import lib.page.core.util.CLog

/** Logs which Coupang ad request (source) answered with which result. */
object CoupangIdentityLog {
    fun log(source: String, result: String) {
        CLog.d("COUPANG_ID", "$source : $result")
    }
}
