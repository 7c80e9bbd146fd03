package lib.page.core.util

/** Which news app flavour the briefing screens are styled for. */
enum class CNRSApplication { Unspecified, Readbit, Whybit }
