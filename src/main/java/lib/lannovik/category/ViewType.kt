package lib.lannovik.category

/** Study order of the selected categories; key is the displayOrder setting's value. */
enum class ViewType(val key: String) {
    ORDER("planned"), TURNS("mix"), RANDOM("random"), ALPHABET("alphabet");

    val order: String get() = key
}
