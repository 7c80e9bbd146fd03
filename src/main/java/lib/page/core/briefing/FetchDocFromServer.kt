/*
 * Reads one document with Source.SERVER, so the local cache is not used, and returns null when the
 * read throws.
 */
package lib.page.core.briefing

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await

internal suspend fun fetchDocFromServer(ref: DocumentReference): DocumentSnapshot? {
    return runCatching {
        ref.get(Source.SERVER).await()
    }.getOrNull()
}
