package kotlinx.coroutines.selects

import java.util.Collections

@PublishedApi
internal open class UnbiasedSelectImplementation<R> protected constructor(): SelectImplementation<R>(null) {
    // The clauses are kept in a separate list so that they can be shuffled before registration.
    var h: MutableList<ClauseData> = ArrayList()

    /**
     * Registers every collected clause in random order; finally empties the list even when a
     * registration throws.
     */
    fun D() {
        try {
            // Shuffle the clauses and register all of them.
            Collections.shuffle(h)
            for (data in h) {
                data.x()
            }
        } finally {
            // Drop the collected clauses once they are registered.
            h.clear()
        }
    }

    override fun SelectClause0.a(block: suspend () -> R) {
        h.add(ClauseData(this.d(), this.c(), this.b(), i(), block, this.a()))
    }

    override fun <Q> SelectClause1<Q>.g(block: suspend (Q) -> R) {
        h.add(ClauseData(this.d(), this.c(), this.b(), null, block, this.a()))
    }

    override suspend fun p(): R {
        // D runs first so the shuffled clauses are registered before super.p().
        D()
        return super.p()
    }
}
