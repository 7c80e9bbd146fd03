// Stand-in for Chartboost Core (com.chartboost.core), not served by any registry: no network, initialisation reports success.
package com.chartboost.core.initialization

import android.content.Context
import org.json.JSONObject

interface Module {
    val moduleId: String
    val moduleVersion: String
    suspend fun initialize(context: Context, moduleConfiguration: ModuleConfiguration): Result<Unit>
    fun updateCredentials(context: Context, credentials: JSONObject)
}
