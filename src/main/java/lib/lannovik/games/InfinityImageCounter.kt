/*
 * Returns how many image entries the list holds; an empty list gives 0.
 */
package lib.lannovik.games

class InfinityImageCounter {
    fun count(images: List<String>): Int {
        return images.size
    }
}
