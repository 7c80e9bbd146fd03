/*
 * Keeps a game leaderboard in one Firestore collection: it writes a player's best score, deletes
 * or renames their records, and reads top lists, personal bests, ranks and a document count. The
 * current board is the set of records with leaderBoardVersion 1 and this app's package name. The
 * OldSeason, Unfiltered and reset methods drop some or all of those filters and read across every
 * record. submitScore depends on fetchUserBestScore to decide whether to write. Rank methods pair
 * a one-document query with a count aggregate. Most failures are caught and turned into an empty
 * list, null, -1 or 0 instead of being thrown.
 */
package lib.lannovik.games

import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.firestore.AggregateSource
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.lannovik.AppManager

object ScoreConn {
    var nickCache = ""

    // 🔥 1. 점수 제출
    suspend fun submitScore(scoreData: LeaderBoardActivity.ScoreData){
        // fetchUserBestScore returns null both when there is no record and when the read fails, so
        // a failed read is treated as "no previous score" and the submission goes ahead.
        val previousScoreData = fetchUserBestScore(scoreData.nick)

        // Only a positive score that is strictly higher is written: with a previous 500, a new 500
        // or 499 does nothing, and a new 0 never writes even for a first record.
        if (scoreData.score > 0
            && (previousScoreData == null || previousScoreData.score < scoreData.score)
        ) {

            // 버전 및 패키지명 가져오기
            val version = AppManager.getInstance().getVersionName()
            val app = BaseApplication2.getInstance2().applicationContext
            val packageName = app.getPackageName()
            // This lookup is not inside a try block, so if it throws, the submission stops before
            // anything is read or written in Firestore.
            val adClient = AdvertisingIdClient.getAdvertisingIdInfo(app)
            val adid = adClient.getId()

            val db = FirebaseFirestore.getInstance()
            // leaderBoardVersion 1 and package are the same values that the current-board queries
            // filter on; without them the record would not appear on this app's board. The
            // timestamp is filled in by the server when the write is applied.
            val data = hashMapOf(
                "score" to scoreData.score,
                "game" to scoreData.game,
                "combo" to scoreData.combo,
                "stage" to scoreData.stage,
                "time" to scoreData.time,
                "nick" to scoreData.nick,
                "photoUrl" to scoreData.photoUrl,  // 🔥 사진 URL
                "email" to SharedPreferenceManager.getString("SIGNED_EMAIL", ""),
                "adid" to (adid ?: ""),
                "package" to packageName,
                "version" to (version ?: ""),
                "timestamp" to FieldValue.serverTimestamp(),
                "leaderBoardVersion" to 1
            )

            // Safely extract ANDROID_ID
            try {
                // If the lookup throws, the record is still written, only without an androidId
                // field.
                val androidId = Settings.Secure.getString(BaseApplication2.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID)
                data["androidId"] = androidId
            } catch (t: Throwable) {
                // ignore
            }

            // 이전 기록 삭제와 새 기록 추가를 한 번에 처리
            val oldScores = db.collection(getCollectionName())
                .whereEqualTo("nick", scoreData.nick)
                .whereEqualTo("leaderBoardVersion", 1)
                .whereEqualTo("package", packageName)
                .get().await()
            val batch = db.batch()
            for (doc in oldScores.documents) {
                batch.delete(doc.reference)
            }
            batch.set(db.collection(getCollectionName()).document(), data)
            batch.commit().await()

            // This is reached only after the commit succeeds, so the local best stays unchanged
            // when the write fails.
            SharedPreferenceManager.putInt("BEST_SCORE", scoreData.score)
        }
    }


    /**
     * Removes this nick's records on the current board only; records from other packages or
     * leaderboard versions stay. Every error, including a failed fallback delete, is logged and
     * swallowed.
     */
    suspend fun deleteUserScores(myNick: String) {
        val db = FirebaseFirestore.getInstance()
        try {
            val querySnapshot = db.collection(getCollectionName())
                .whereEqualTo("nick", myNick)
                .whereEqualTo("leaderBoardVersion", 1)
                .whereEqualTo("package", BaseApplication2.getAppContext().getPackageName())
                .get().await() // 🔥 여기서 코드 잠시 멈추고 기다림

            // With a network the deletes go out as one batch. Without one they are issued and
            // awaited one document at a time.
            if (GameUtils.isNetworkAvailable()) {
                // Batch 삭제
                val batch = db.batch()
                for (doc in querySnapshot.documents) {
                    batch.delete(doc.reference)
                }
                try {
                    // If the atomic commit throws, each document is deleted on its own, so a later
                    // failure can leave some records deleted and others not.
                    batch.commit().await()  // 🔥 삭제 완료될 때까지 기다림
                } catch (t: Throwable) {
                    //  Batch 실패 시 개별 삭제로 fallback
                    querySnapshot.forEach { doc ->
                        doc.reference.delete().await()
                    }
                }
            } else {
                querySnapshot.forEach { doc ->
                    doc.reference.delete().await()
                }
            }

        } catch (e: Exception) {
            CLog.d( "TESTER_SCORE", "Failed to delete user scores: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Same flow as deleteUserScores, but the query filters only on nick, so it removes that nick's
     * records from every package and every leaderboard version.
     */
    suspend fun deleteUserScoresForReset(myNick: String) {
        val db = FirebaseFirestore.getInstance()
        try {
            val querySnapshot = db.collection(getCollectionName())
                .whereEqualTo("nick", myNick)
                .get().await() // 🔥 여기서 코드 잠시 멈추고 기다림

            if (GameUtils.isNetworkAvailable()) {
                // Batch 삭제
                val batch = db.batch()
                for (doc in querySnapshot.documents) {
                    batch.delete(doc.reference)
                }
                try {
                    batch.commit().await()  // 🔥 삭제 완료될 때까지 기다림
                } catch (t: Throwable) {
                    //  Batch 실패 시 개별 삭제로 fallback
                    querySnapshot.forEach { doc ->
                        doc.reference.delete().await()
                    }
                }
            } else {
                querySnapshot.forEach { doc ->
                    doc.reference.delete().await()
                }
            }

        } catch (e: Exception) {
            CLog.d( "TESTER_SCORE", "Failed to delete user scores: ${e.message}")
            e.printStackTrace()
        }
    }


    // 패키지별 리더보드 조회 🔥
    suspend fun fetchTopScores(): ArrayList<LeaderBoardActivity.ScoreData> {
        val list = ArrayList<LeaderBoardActivity.ScoreData>()
        val db = FirebaseFirestore.getInstance()
        try {
            // Returns up to 100 current-board records ordered by score, highest first. Equal
            // scores are ordered by smaller time first, so two 900s with times 40 and 55 list the
            // 40 first.
            val querySnapshot = db.collection(getCollectionName())
                .whereEqualTo("leaderBoardVersion", 1)
                .whereEqualTo("package", BaseApplication2.getAppContext().getPackageName()) // 현재 패키지 기준
                .orderBy("score", Query.Direction.DESCENDING)
                .orderBy("time", Query.Direction.ASCENDING)
                .limit(100L)
                .get()
                .await()
            for (document in querySnapshot) {
                // Missing numeric fields default to 0, except stage, which defaults to -1. A
                // missing nick becomes "Unknown".
                val score = document.getLong("score")?.toInt() ?: 0
                val game = document.getLong("game")?.toInt() ?: 0
                val stage = document.getLong("stage")?.toInt() ?: -1
                val combo = document.getLong("combo")?.toInt() ?: 0
                val time = document.getLong("time") ?: 0
                val nick = document.getString("nick") ?: "Unknown"
                val photoUrl = document.getString("photoUrl") ?: ""
                list.add(LeaderBoardActivity.ScoreData(game, score, stage, combo, time, nick, photoUrl))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A failed query also returns an empty list, so callers cannot tell a failure from an
        // empty board.
        return list
    }


    suspend fun fetchTopScoresUnfiltered(): ArrayList<LeaderBoardActivity.ScoreData> {
        val list = ArrayList<LeaderBoardActivity.ScoreData>()
        val db = FirebaseFirestore.getInstance()
        try {
            // Reads the top 20 by score across all packages and versions, with no time tiebreak.
            // Documents are mapped by field name, and any that map to null are skipped.
            db.collection(getCollectionName())
                .orderBy("score", Query.Direction.DESCENDING)
                .limit(20L)
                .get().await().let { snapshot ->
                    for (document in snapshot.documents) {
                        val data = document.toObject(LeaderBoardActivity.ScoreData::class.java)
                        if (data != null) {
                            list.add(data)
                        }
                    }
                }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    // 현재 시즌의 내 최고 기록 조회
    suspend fun fetchUserBestScore(myNick: String): LeaderBoardActivity.ScoreData? {
        val db = FirebaseFirestore.getInstance()
        return try {
            // Ordering by score descending, then time ascending, with limit 1 yields the highest
            // score, and the earliest time among equal scores. An empty result returns null from
            // the function.
            val document = db.collection(getCollectionName())
                .whereEqualTo("leaderBoardVersion", 1)
                .whereEqualTo("package", BaseApplication2.getAppContext().getPackageName())
                .whereEqualTo("nick", myNick)
                .orderBy("score", Query.Direction.DESCENDING)
                .orderBy("time", Query.Direction.ASCENDING)
                .limit(1)
                .get().await().firstOrNull() ?: return null

            val score = document.getLong("score")?.toInt() ?: 0
            val game = document.getLong("game")?.toInt() ?: 0
            val stage = document.getLong("stage")?.toInt() ?: -1
            val combo = document.getLong("combo")?.toInt() ?: 0
            val time = document.getLong("time") ?: 0
            val photoUrl = document.getString("photoUrl") ?: ""
            val leaderBoardVersion = document.getLong("leaderBoardVersion")

            // leaderBoardVersion is passed through as read and may be null if the field is absent.
            LeaderBoardActivity.ScoreData(game, score, stage, combo, time, myNick, photoUrl, leaderBoardVersion = leaderBoardVersion)

        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the coroutine is not reported as "no
            // record". Any other failure yields null.
            if (e is kotlinx.coroutines.CancellationException) throw e
            e.printStackTrace()
            null
        }
    }

    // 버전/패키지 구분 없이 전체 기록 기준 내 순위 계산
    suspend fun findUserOldSeasonRank(myNick: String): Int {
        val db = FirebaseFirestore.getInstance()

        // Finds this nick's highest-scoring record in any package or version, then uses it as the
        // end cursor of a count over the whole collection.
        val userBestTask = db.collection(getCollectionName())
            .whereEqualTo("nick", myNick)
            .orderBy("score", Query.Direction.DESCENDING)
            .limit(1)
            .get()
        val userBestResult = runCatching { userBestTask.await() }
        userBestResult.exceptionOrNull()?.let { CLog.e(it.stackTraceToString()) }
        val userBestDoc = userBestResult.getOrNull()?.documents?.firstOrNull() ?: return -1 // 기록이 없으면 -1 반환

        // endAt includes the cursor document, so the count is a 1-based rank: if 4 records sort
        // ahead of this one, the count is 5.
        val countTask = db.collection(getCollectionName())
            .orderBy("score", Query.Direction.DESCENDING)
            .orderBy("time", Query.Direction.ASCENDING)
            .endAt(userBestDoc) // 🔥 내 기록이 나올 때까지의 문서 개수 카운트
            .count()
            .get(AggregateSource.SERVER)
        val countResult = runCatching { countTask.await() }
        countResult.exceptionOrNull()?.let { CLog.e(it.stackTraceToString()) }

        // -1 covers both "no record for this nick" and a failed query, since runCatching logs each
        // error and turns it into null.
        return countResult.getOrNull()?.count?.toInt() ?: -1
    }


     /**
      * Same cursor-and-count approach as findUserOldSeasonRank, but both queries apply the package
      * and version 1 filters, so the cursor document lies in the same filtered ordering that is
      * being counted.
      */
     suspend fun findUserRank(myNick: String): Int {
        val db = FirebaseFirestore.getInstance()

        // 1. 정렬된 내 기록의 '첫 번째 문서'를 가져옵니다.
        val userBestTask = db.collection(getCollectionName())
            .whereEqualTo("nick", myNick)
            .whereEqualTo("package", BaseApplication2.getAppContext().getPackageName())
            .whereEqualTo("leaderBoardVersion", 1)
            .orderBy("score", Query.Direction.DESCENDING)
            .limit(1)
            .get()
        val userBestResult = runCatching { userBestTask.await() }
        userBestResult.exceptionOrNull()?.let { CLog.e(it.stackTraceToString()) }
        val userBestDoc = userBestResult.getOrNull()?.documents?.firstOrNull() ?: return -1 // 기록이 없으면 -1 반환

        // 2. Count 쿼리로 순위 계산
        val countTask = db.collection(getCollectionName())
            .whereEqualTo("package", BaseApplication2.getAppContext().getPackageName())
            .whereEqualTo("leaderBoardVersion", 1)
            .orderBy("score", Query.Direction.DESCENDING)
            .orderBy("time", Query.Direction.ASCENDING)
            .endAt(userBestDoc) // 🔥 내 기록이 나올 때까지의 문서 개수 카운트
            .count()
            .get(AggregateSource.SERVER)
        val countResult = runCatching { countTask.await() }
        countResult.exceptionOrNull()?.let { CLog.e(it.stackTraceToString()) }

        return countResult.getOrNull()?.count?.toInt() ?: -1
    }

    /**
     * Every query and write in this object goes through this single collection name.
     */
    fun getCollectionName() = "UserScores"

    // 내 과거 시즌 점수 조회
    suspend fun getMyOldSeasonScore(myNick: String): LeaderBoardActivity.ScoreData? {
        val db = FirebaseFirestore.getInstance()
        return try {
            // 1. 임의로 버전 체크 항목을 빼고 누적된 데이터 중 가장 높은 점수 하나만 조회
            val snapshot = db.collection(getCollectionName())
                .whereEqualTo("nick", myNick)
                .orderBy("score", Query.Direction.DESCENDING)
                .orderBy("time", Query.Direction.ASCENDING)
                .limit(1)
                .get().await().firstOrNull() ?: return null

             val score = snapshot.getLong("score")?.toInt() ?: 0
             val game = snapshot.getLong("game")?.toInt() ?: 0
             val stage = snapshot.getLong("stage")?.toInt() ?: -1
             val combo = snapshot.getLong("combo")?.toInt() ?: 0
             val time = snapshot.getLong("time") ?: 0
             val photoUrl = snapshot.getString("photoUrl") ?: ""

            LeaderBoardActivity.ScoreData(game, score, stage, combo, time, myNick, photoUrl)

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Counts every document in the collection, across all packages and versions, on the server.
     * Failure returns 0, which looks the same as an empty collection.
     */
    suspend fun getUserCount(): Int {
        val db = FirebaseFirestore.getInstance()
        return try {
            db.collection(getCollectionName())
                .count()
                .get(AggregateSource.SERVER)
                .await()
                .count.toInt()
        } catch (t: Throwable) {
            0
        }
    }

    // 🔥 6. 이미지 URL 및 닉네임 수정
    suspend fun updateUserProfile(oldNickname: String, newNickname: String, newPhotoUrl: String) {
        val db = FirebaseFirestore.getInstance()
        try {
            val querySnapshot = db.collection(getCollectionName()).whereEqualTo("nick", oldNickname).get().await()

            for (docRef in querySnapshot.documents) {
                val ScoreMap = docRef.data?.toMutableMap()
                if (ScoreMap != null) {
                    ScoreMap["nick"] = newNickname
                    ScoreMap["photoUrl"] = newPhotoUrl
                    db.collection(getCollectionName()).document(docRef.id).set(ScoreMap).await()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
