/*
 * A predicate that is true only for WaddleTextView instances, and false for null.
 */
package lib.lannovik.games.waddle

val getCorrectGridTextViewFilter = { it: Any? -> it is WaddleTextView }
