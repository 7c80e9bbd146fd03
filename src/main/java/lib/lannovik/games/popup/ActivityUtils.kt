/*
 * Makes an Activity translucent by reflection on the Activity class. It reads the result of the
 * declared method getActivityOptions and finds the nested class whose simple name contains
 * TranslucentConversionListener. It then calls convertToTranslucent with a null listener and those
 * options, and callers use it below API 30 in place of setTranslucent.
 */
package lib.lannovik.games.popup

import android.app.Activity
import android.app.ActivityOptions
import java.lang.reflect.Method
import java.util.concurrent.CancellationException

fun Activity.convertActivityToTranslucent() {
    try {
        val getActivityOptions: Method = Activity::class.java
            .getDeclaredMethod("getActivityOptions")
        getActivityOptions.isAccessible = true
        val options: Any? = getActivityOptions.invoke(this)
        var translucentConversionListenerClazz: Class<*>? = null
        for (clazz in Activity::class.java.declaredClasses) {
            if (clazz.simpleName.contains("TranslucentConversionListener"))
                translucentConversionListenerClazz = clazz
        }
        val convertToTranslucent: Method = Activity::class.java.getDeclaredMethod(
            "convertToTranslucent",
            translucentConversionListenerClazz, ActivityOptions::class.java
        )
        convertToTranslucent.isAccessible = true
        convertToTranslucent.invoke(this, null, options)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Best effort: reflection failures are ignored
    }
}
