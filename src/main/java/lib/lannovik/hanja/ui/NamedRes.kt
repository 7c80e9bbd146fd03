package lib.lannovik.hanja.ui

/** An image model naming a drawable by its resource name (a category's icon column); coil loads it via NamedResMapper. */
data class NamedRes(val name: String?)
