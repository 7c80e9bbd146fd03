package lib.lannovik.category

/** A category header's check box: all, none or some of its categories selected. */
enum class TriState { Unchecked, Checked, Indeterminate }
