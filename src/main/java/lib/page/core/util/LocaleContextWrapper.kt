/*
 * Builds contexts whose resources use a chosen locale, and sets the JVM default Locale along the
 * way. The String overload changes the configuration only when the language differs from the
 * configuration's first locale, then wraps the resulting context in LocaleContextWrapper. The
 * Locale overload always applies the locale.
 */
package lib.page.core.util

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build

import java.util.Locale

class LocaleContextWrapper(base: Context?) : ContextWrapper(base) {
    companion object {
        fun wrap(context: Context, language: String): ContextWrapper? {
            var context = context
            val config = Configuration(context.resources.configuration)
            val sysLocale: Locale?
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                sysLocale = getSystemLocale(config)
            } else {
                sysLocale = getSystemLocaleLegacy(config)
            }
            // With the system on "en" and language "ko", Locale("ko") becomes the default and the
            // configuration locale. An empty or matching language still yields a new context built
            // from the unchanged copy.
            if (language != "" && !sysLocale?.language.equals(language)) {
                val locale = Locale(language)
                Locale.setDefault(locale)
                setSystemLocale(config, locale)
            }
            context = context.createConfigurationContext(config)
            return LocaleContextWrapper(context)
        }

        fun wrap(context: Context, locale: Locale): Context {
            val config = Configuration(context.getResources().configuration)
            val language = locale.getLanguage()
            val country = locale.getCountry()
            // Rebuilt from language and country only, so any variant or script on the input locale
            // is dropped.
            val defaultLocale = Locale(language, country)
            Locale.setDefault(defaultLocale)
            config.setLocale(defaultLocale)
            return context.createConfigurationContext(config)
        }

        @TargetApi(Build.VERSION_CODES.N)
        fun getSystemLocale(config: Configuration): Locale? {
            return config.getLocales().get(0)
        }

        fun getSystemLocaleLegacy(config: Configuration): Locale? {
            return config.locale
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        fun setSystemLocale(config: Configuration, locale: Locale?) {
            config.setLocale(locale)
        }

        fun setSystemLocaleLegacy(config: Configuration, locale: Locale) {
            config.locale = locale
        }
    }
}
