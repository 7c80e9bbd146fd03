package lib.lannovik.events

/** One display setting of the hanja card changed. */
class HanjaSettingsEvent(val type: HanjaSettingsType) {
    companion object {
        enum class HanjaSettingsType { SHOW_GRID, SHOW_HANJA, SHOW_IMG, SHOW_INFO, SHOW_LEARNED, SHOW_MEAN, SHOW_REDI }
    }
}
