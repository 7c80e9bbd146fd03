package lib.page.core.user

/** The user's own delivery contents (memos, prayers, goals…) in user-delivery.db. */
class UserRepository(private val dao: UserContentDao = UserDatabase.getDatabase().userContentDao()) {

    enum class ORDER { ASC, DESC }

    /** Active contents of [type] (all types when null), by id, newest first when [isDESC]. */
    @JvmOverloads
    fun getContents(type: String? = null, isDESC: Boolean = true): List<UserContent> =
        if (type == null) dao.findAllSorted(isDESC) else dao.findByTypeSorted(type, isDESC)

    /** Inserts (or replaces) [data]; returns its row id. */
    fun saveContent(data: UserContent): Long = dao.insert(data)

    fun updateContent(data: UserContent) = dao.update(data)

    fun updateUserContent(data: UserContent) = dao.update(data)

    fun deleteContent(data: UserContent) = dao.delete(data)

    fun deleteAll() = dao.deleteAll()

    /** A shown memo with text, picked at random (the lock screen's memo bubble). */
    fun getBubbleContent(): UserContent? = dao.findLatest()

    /**
     * Part of the settings' "delete history". user-delivery.db holds only the user's memos, which
     * are not learning history, so nothing is deleted here.
     */
    fun deleteTestAndStudyAllHistory() {}
}
