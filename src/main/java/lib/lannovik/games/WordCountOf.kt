/*
 * Counts a word list simply as its number of entries.
 */
package lib.lannovik.games

internal fun List<String>.wordCountOf(): Int = this.size
