/*
 * Runs a RequestProcessor for the config with the retry count and wraps its result, or anything
 * thrown, in a Result.
 */
package com.kakao.adfit.network2

internal class ConfigLoader : ConfigSource {
    override fun load(
        config: RequestConfig,
        retryCount: Int
    ): Result<Any?> {
        return runCatching {
            RequestProcessor(config).run {
                process(retryCount)
                result()
            }
        }
    }
}
