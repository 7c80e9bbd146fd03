package lib.page.core.briefing

import android.content.Context
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.tasks.await
import lib.page.core.util.CLog

fun containsAnyKeyword(url: String, keywords: List<String>): Boolean {
    if (url.isEmpty()) return false
    return keywords.any { keyword ->
        url.contains(keyword, ignoreCase = true)
    }
}

/**
 * " a, ,b " yields [a, b]; blank input yields an empty list.
 */
fun parseKeywords(raw: String): List<String> =
    raw.split(",")
        .map { it.trim() }
        .filter { it.isNotEmpty() }

/** One page of briefing articles; hasMore says whether another page may follow. */
data class BriefingData(
    val items: List<BriefingArticle>,
    val hasMore: Boolean,
)

/** The manifest of one date: the articles of that date in the order they are shown. */
data class ManifestDatePair(
    val dateKey: String,
    val entries: List<BriefingRepository.ManifestEntry>,
)

/**
 * The news of the flavor's collection in the news Firestore:
 * - `<collection>/<dateKey>`: one document per date ("yyyy-MM-dd"), fields `slots` (the time slots of that
 *   date, e.g. "am", "pm") and `manifest` (a list of {id, slot, category}: the date's articles in order);
 * - `<collection>/<dateKey>/<slot>`: the article documents of that slot (fields of [BriefingArticle]).
 * The first page comes from the manifests of the newest dates; later pages read the slots of older dates.
 */
object BriefingRepository {

    enum class ReadMode { CACHE_THEN_SERVER, CACHE_ONLY, SERVER_FIRST }

    data class ManifestEntry(val id: String = "", val slot: String = "", val category: String = "")

    /** A date and its time slot keys. */
    data class DateMeta(val dateKey: String, val entries: List<String>)

    const val ALL_CATEGORIES = "all"
    private const val MANIFEST_DATES = 2

    /** Caps concurrent slot reads. */
    val fetchSemaphore = Semaphore(4)

    lateinit var db: FirebaseFirestore
        private set

    /** The flavor's news collection (set by [initialize]). */
    var MANIFEST_COLLECTION: String = ""
        private set

    private var pageSize = 20
    private var mode = ReadMode.CACHE_THEN_SERVER
    private var dateKeys: List<String>? = null
    private val pending = mutableListOf<BriefingArticle>()
    private var offset = 0
    private var dateCursor = 0
    private var exhausted = false

    fun initialize(context: Context, flavor: String, pageSize: Int) {
        db = NewsFirestore.getFirestore(context)
        if (MANIFEST_COLLECTION != flavor) dateKeys = null
        MANIFEST_COLLECTION = flavor
        this.pageSize = pageSize.coerceAtLeast(1)
    }

    /** Loads the list of dates once. */
    suspend fun ensureReady() {
        if (dateKeys == null) {
            val snapshot = querySnapshot(db.collection(MANIFEST_COLLECTION), 0)
            dateKeys = snapshot?.documents?.map { it.id }?.sortedDescending() ?: return
        }
    }

    /** Today's date and half-day slot, e.g. "2026-12-16_am". */
    fun currentSlotKey(): String {
        val now = Calendar.getInstance()
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.time)
        return date + if (now.get(Calendar.HOUR_OF_DAY) < 12) "_am" else "_pm"
    }

    fun setReadMode(readMode: ReadMode) {
        mode = readMode
    }

    fun readMode(): ReadMode = mode

    /** Where the last page came from, for the logs. */
    fun sourceLabel(): String = if (exhausted) "${mode.name}_END" else "${mode.name}_DATE$dateCursor"

    suspend fun querySnapshot(query: Query, expectedCount: Int): QuerySnapshot? {
        val snapshot = runCatching { query.get().await() }.getOrNull()
        if (snapshot != null && snapshot.documents.size < expectedCount) {
            CLog.v("BriefingRepository", "query short: ${snapshot.documents.size} < $expectedCount")
        }
        return snapshot
    }

    private suspend fun readDoc(ref: DocumentReference): DocumentSnapshot? {
        val cached = suspend { runCatching { ref.get(Source.CACHE).await() }.getOrNull()?.takeIf { it.exists() } }
        return when (mode) {
            ReadMode.CACHE_ONLY -> cached()
            ReadMode.CACHE_THEN_SERVER -> cached() ?: fetchDocFromServer(ref)
            ReadMode.SERVER_FIRST -> fetchManifestFromServer(ref)?.takeIf { it.exists() } ?: cached()
        }
    }

    /** The article documents of one slot, after [after] when given, at most [limit]. */
    suspend fun fetchSlotDocs(dateKey: String, slotKey: String, after: DocumentSnapshot?, limit: Int): List<DocumentSnapshot> {
        val query = db.collection(MANIFEST_COLLECTION).document(dateKey).collection(slotKey)
        val docs = querySnapshot(query, limit)?.documents ?: return emptyList()
        val start = if (after == null) 0 else docs.indexOfFirst { it.id == after.id } + 1
        return docs.drop(start).take(limit)
    }

    suspend fun fetchDateMeta(dateIndex: Int): DateMeta? {
        ensureReady()
        val dateKey = dateKeys?.getOrNull(dateIndex) ?: return null
        val doc = readDoc(db.collection(MANIFEST_COLLECTION).document(dateKey)) ?: return null
        val slots = (doc.data?.get("slots") as? List<*>)?.filterIsInstance<String>() ?: return null
        return DateMeta(dateKey, slots)
    }

    suspend fun fetchCategoryDocs(dateKey: String, slotKeys: List<String>, limit: Int): List<Pair<String, DocumentSnapshot>> =
        fetchDateSlotsParallel(dateKey, limit, slotKeys)

    /** The manifest entries of a date, only those of [categoryKey] unless it is [ALL_CATEGORIES]. */
    suspend fun loadManifestEntries(dateKey: String, categoryKey: String): List<ManifestEntry> {
        val doc = readDoc(db.collection(MANIFEST_COLLECTION).document(dateKey)) ?: return emptyList()
        return (doc.data?.get("manifest") as? List<*>).orEmpty().mapNotNull { item ->
            val m = item as? Map<*, *> ?: return@mapNotNull null
            ManifestEntry(m["id"] as? String ?: return@mapNotNull null, m["slot"] as? String ?: "", m["category"] as? String ?: "")
        }.filter { categoryKey == ALL_CATEGORIES || it.category == categoryKey }
    }

    suspend fun loadManifestPair(dateIndex: Int): ManifestDatePair? {
        ensureReady()
        val dateKey = dateKeys?.getOrNull(dateIndex) ?: return null
        val entries = loadManifestEntries(dateKey, ALL_CATEGORIES)
        return if (entries.isEmpty()) null else ManifestDatePair(dateKey, entries)
    }

    /** The first page from the given manifests, or from those of the newest dates. */
    suspend fun loadBriefingData(preloadedManifests: List<ManifestDatePair>?): BriefingData =
        firstPage(preloadedManifests, emptyList())

    suspend fun loadBriefingData(): BriefingData = firstPage(null, emptyList())

    /** The first page of the articles whose category code is in [categories] (all when empty). */
    @JvmName("loadBriefingDataOfCategories")
    suspend fun loadBriefingData(categories: List<String>): BriefingData = firstPage(null, categories)

    private var categoryFilter: List<String> = emptyList()

    private suspend fun firstPage(preloaded: List<ManifestDatePair>?, categories: List<String>): BriefingData {
        ensureReady()
        val pairs = preloaded ?: collectManifestPairs(0, MANIFEST_DATES).map { it.second }
        val articles = mutableListOf<BriefingArticle>()
        for (pair in pairs) {
            val entries = pair.entries.filter { categories.isEmpty() || it.category in categories }
            val bodies = fetchManifestBodiesBySlot(pair.dateKey, entries.groupBy { it.slot }).toMap()
            entries.mapNotNullTo(articles) { e -> bodies[e.slot]?.get(e.id)?.toArticle(pair.dateKey, e.slot) }
        }
        synchronized(pending) {
            pending.clear()
            pending.addAll(articles)
            categoryFilter = categories
            dateCursor = preloaded?.size ?: MANIFEST_DATES
            exhausted = dateCursor >= (dateKeys?.size ?: 0)
            offset = minOf(pageSize, pending.size)
            return BriefingData(pending.take(offset), offset < pending.size || !exhausted)
        }
    }

    /** The next page: what the first load held back, then the slots of the next older date. */
    suspend fun fetchBriefing(): BriefingData? = runCatching {
        while (offset >= pending.size && !exhausted) {
            val more = collectDateCategoryDocs(dateCursor, dateCursor + 1, pageSize)
            dateCursor += 1
            exhausted = dateCursor >= (dateKeys?.size ?: 0)
            for ((meta, docs) in more) {
                docs.mapNotNull { (slot, doc) -> doc.toArticle(meta.dateKey, slot) }
                    .filterTo(pending) { categoryFilter.isEmpty() || it.categoryCode in categoryFilter }
            }
        }
        val page = pending.drop(offset).take(pageSize)
        offset += page.size
        BriefingData(page, offset < pending.size || !exhausted)
    }.getOrNull()

    private fun DocumentSnapshot.toArticle(dateKey: String, slotKey: String): BriefingArticle? {
        val d = data ?: return null
        fun text(key: String) = d[key] as? String ?: ""
        fun texts(key: String) = (d[key] as? List<*>)?.filterIsInstance<String>() ?: emptyList()
        return BriefingArticle(
            id = id,
            title = text("title"),
            summary = text("summary"),
            originalUrl = text("originalUrl"),
            imageUrl = text("imageUrl"),
            source = text("source"),
            publishedAt = d["publishedAt"] as? Timestamp,
            category = text("category"),
            categoryCode = text("categoryCode"),
            bulletPoints = texts("bulletPoints"),
            tags = texts("tags"),
            relatedQuestions = texts("relatedQuestions"),
            importanceScore = (d["importanceScore"] as? Number)?.toDouble() ?: 0.0,
            createdAt = d["createdAt"] as? Timestamp,
            date = dateKey,
            timeSlot = slotKey,
        )
    }
}
