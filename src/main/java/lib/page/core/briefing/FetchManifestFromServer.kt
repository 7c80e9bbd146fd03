/*
 * Reads one manifest document straight from the server, without the local cache, turning any
 * thrown failure into a null result.
 */
package lib.page.core.briefing

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await

internal suspend fun fetchManifestFromServer(ref: DocumentReference): DocumentSnapshot? {
    return runCatching {
        ref.get(Source.SERVER).await()
    }.getOrNull()
}
