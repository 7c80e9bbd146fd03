package lib.lannovik.hanja.ui

import coil3.key.Keyer
import coil3.request.Options

/** Caches a NamedRes under its name. */
class NamedResKeyer : Keyer<NamedRes> {
    override fun key(data: NamedRes, options: Options): String? = data.name?.let { "named_res:$it" }
}
