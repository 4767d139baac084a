package unnamed

import android.content.Context
import java.util.Locale

/** Switches the app's resources to a language; screens opened afterwards show it. */
object LocaleHelper {
    @JvmStatic
    fun setLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        // Both the given context's resources and the application's are updated, so strings fetched
        // through either use the new locale.
        for (res in listOf(context.resources, context.applicationContext.resources)) {
            val config = res.configuration
            config.setLocale(locale)
            @Suppress("DEPRECATION")
            res.updateConfiguration(config, res.displayMetrics)
        }
    }
}
