package lib.lannovik.hanja.ui

import android.app.Application
import coil3.map.Mapper
import coil3.request.Options

/** Resolves a NamedRes to its drawable id in the app's package; an unknown name maps to nothing, so the error image shows. */
class NamedResMapper(private val application: Application) : Mapper<NamedRes, Int> {
    override fun map(data: NamedRes, options: Options): Int? {
        val name = data.name?.substringBeforeLast('.')?.takeIf { it.isNotBlank() } ?: return null
        return application.resources.getIdentifier(name, "drawable", application.packageName).takeIf { it != 0 }
    }
}
