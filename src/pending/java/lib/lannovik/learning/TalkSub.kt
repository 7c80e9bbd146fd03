/*
 * Empty BaseSentenceSub subclass, marked deprecated with an empty message.
 */
package lib.lannovik.learning

import lib.lannovik.BaseSentenceSub

@Deprecated("")
class TalkSub : BaseSentenceSub() {}
