package lib.lannovik.events

/** The hanja card settings were reset to their defaults. */
class HanjaSettingsInitEvent
