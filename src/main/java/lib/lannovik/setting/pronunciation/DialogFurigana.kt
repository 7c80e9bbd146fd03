/*
 * Declares an empty, deprecated BaseDialog subclass with no members.
 */
package lib.lannovik.setting.pronunciation

import lib.lannovik.BaseDialog

@Deprecated("")
class DialogFurigana : BaseDialog()
