package lib.lannovik.games

/**
 * 목록의 사이즈 리턴
 */
class ListSizeMapper {
    /**
     * Gives 0 for an empty list; the strings themselves are not read.
     */
    operator fun invoke(list: List<String>): Int = list.size
}
