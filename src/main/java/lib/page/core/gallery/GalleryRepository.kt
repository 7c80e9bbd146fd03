/*
 * Reads image rows from the device's external MediaStore image collection through ContentResolver
 * queries and turns each row ID into a content URI string. The album list groups images by bucket.
 * Each bucket gets its own count query and cover query, and a leading total entry gets the sum of
 * the counts. Image listing pages by offset and limit: Android R and later pass Bundle query
 * arguments, while older versions append LIMIT and OFFSET to the sort-order string. A PagingSource
 * wraps that listing for a Pager flow with a "camera" header, and a bulk routine copies a bucket's
 * URIs into the gallery database in batches of 1000. The class holds no fields, and callers pass a
 * Context for each query.
 */
package lib.page.core.gallery

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import androidx.core.os.bundleOf
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.insertHeaderItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import lib.page.core.R
import lib.page.core.util.CLog
import kotlin.math.max
import kotlin.math.min

class GalleryRepository() {
    /**
     * Returns a total entry at index 0 followed by one entry per distinct bucket with a non-empty
     * name, in the order buckets first appear in the name-sorted cursor. For example, buckets A
     * with 3 images and B with 2 images give total 5, A 3, B 2. Each bucket costs two more
     * queries, one for the count and one for the cover.
     */
    fun getAlbums(context: Context): List<AlbumItem> {
        val albums: MutableList<AlbumItem> = mutableListOf()
        val projection = arrayOf(
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,     // 버킷 디스플레이 이름
            MediaStore.Images.Media.BUCKET_ID,               // 버킷 ID
        )

        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} ASC"
        )

        // The elapsed time is logged in whole seconds by integer division, so a run under one
        // second logs 0.
        var curTime = System.currentTimeMillis()

        val total = context.getString(R.string.total)
        // The total entry is added before the cursor is read, so it is present even when the query
        // returns null. Its count is only set from the summed sizes when the cursor is non-null.
        albums.add(AlbumItem(0, total))
        cursor?.use {
            var totalSize = 0
            // The main query returns one row per image, so a bucket ID repeats once per image. The
            // set keeps one AlbumItem and one count per bucket, so totalSize is not inflated.
            val bucketIdSet = mutableSetOf<Long>()
            while (it.moveToNext()) {
                try {
                    val bucketId = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID))
                    val bucketName = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))

                    // Unnamed buckets are skipped before they reach the set or totalSize, so their
                    // images are left out of the total as well.
                    if(bucketName.isNullOrEmpty())
                        continue

                    if(bucketIdSet.contains(bucketId))
                        continue

                    // The ID is recorded before the queries below run. If one of them throws,
                    // later rows of this bucket are still skipped.
                    bucketIdSet.add(bucketId)

                    var size = 0

                    // Only _ID is selected; the number of rows matching this bucket is its size.
                    // Both branches apply the same selection, passed inside the Bundle on R and
                    // later.
                    val selectCursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val queryArgs = bundleOf(
                            ContentResolver.QUERY_ARG_SQL_SELECTION to  "bucket_id=$bucketId"
                        )
                        context.contentResolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            arrayOf(
                                MediaStore.Images.Media._ID,
                            ),
                            queryArgs,
                            null
                        )
                    } else {
                        context.contentResolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            arrayOf(
                                MediaStore.Images.Media._ID,
                            ),
                            "bucket_id=$bucketId",
                            null,
                            null
                        )
                    }

                    // A null cursor counts as 0 images. The cursor is closed as soon as its count
                    // is read.
                    size = selectCursor?.count ?: 0
                    totalSize += size
                    selectCursor?.close()
                    CLog.logError("bucketId : $bucketId, bucketName : $bucketName, size : $size")

                    val coverUri = getBucketCoverUri(context, bucketId)
                    albums.add(AlbumItem(bucketId, bucketName, size, cover = coverUri))
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
            it.close()
            albums[0].count = totalSize
        }
        CLog.logError("앨범숫자 : ${albums.size}, CalcTime : ${(System.currentTimeMillis() - curTime) / 1000}")
        return albums
    }

    /**
     * Returns the content URI of the single newest image in the bucket, or an empty string when
     * there is no row or the cursor is null. On R and later it orders by DATE_MODIFIED; on older
     * versions it orders by DATE_ADDED, with LIMIT 1 appended to the sort string.
     */
    fun getBucketCoverUri(context: Context, bucketId: Long): String {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,           // 이미지 ID
        )

        val sortOrder = MediaStore.Images.Media.DATE_ADDED// 날짜 기준 최신 순
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val queryArgs = bundleOf(
                ContentResolver.QUERY_ARG_LIMIT to 1,
                ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Images.Media.DATE_MODIFIED),
                ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
            ).apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "bucket_id=$bucketId")
            }
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                queryArgs,
                null
            )
        } else {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                "bucket_id=$bucketId",
                null,
                "$sortOrder DESC LIMIT 1" // DESC로 정렬하고 상위 1개만 가져오기
            )
        }

        var thumbnailUri = ""
        cursor?.use {
            while (it.moveToNext()) {
                // The projection has one column, so each row writes one URI; with the limit of 1
                // that is one row.
                it.columnNames.forEach { columnName ->
                    val id = it.getColumnIndex(columnName)
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        it.getLong(id)
                    )
                    thumbnailUri = contentUri.toString()
                }
            }
            it.close()
        }
        return thumbnailUri
    }

    /**
     * Returns up to limit image URIs starting at row mOffset of the newest-first ordering. A null
     * bucketId queries every image, and a non-null one restricts the query to that bucket.
     * Example: mOffset 16, limit 8 returns rows 16 to 23.
     */
    fun getImageUris(context: Context, bucketId: Long? = null, mOffset: Int = 0, limit: Int = 100): List<String> {
        val imageUris = mutableListOf<String>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,           // 이미지 ID

        )

        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val queryArgs = bundleOf(
                ContentResolver.QUERY_ARG_OFFSET to mOffset,
                ContentResolver.QUERY_ARG_LIMIT to limit,
                ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Images.Media.DATE_MODIFIED),
                ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
            )
            // The selection is only set for a bucket; without it the query covers all images.
            bucketId?.let {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "bucket_id=$bucketId")
            }
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                queryArgs,
                null
            )

        } else {
            // The older query signature has no paging arguments, so LIMIT and OFFSET ride on the
            // sort-order string.
            val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC LIMIT $limit OFFSET $mOffset"// 날짜 기준 최신 순
            val selection = bucketId?.let {"bucket_id=$bucketId"}
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null,
                sortOrder
            )
        }

        cursor?.use {
            while (it.moveToNext()) {
                // One URI is added per column per row. Adding a column to the projection would add
                // an entry per row, and that column's value would also be read with getLong as if
                // it were an ID.
                it.columnNames.forEach { columnName ->
                    val id = it.getColumnIndex(columnName)
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        it.getLong(id)
                    )
                    imageUris.add(contentUri.toString())
                }
            }
            it.close()
        }
        CLog.logError("JDI_LOG","items : ${imageUris.size}")

        return imageUris
    }

    /**
     * Keys are absolute row offsets into getImageUris' ordering. Each page is fetched by calling
     * getImageUris with the computed offset and load size.
     */
    fun getImagePagingSource(
        context: Context,
        bucketId: Long?,
        handler: Handler
    ): PagingSource<Int, String> {
        return object : PagingSource<Int, String>() {
            /**
             * The anchor position is an item index used as the refresh offset. load then moves it
             * back by half the load size to centre the window.
             */
            override fun getRefreshKey(state: PagingState<Int, String>): Int? = state.anchorPosition

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, String> =
                withContext(Dispatchers.IO) {
                    // This matches the pageSize given to PagingConfig in getPagedImages. Changing
                    // one without the other shifts the page alignment below.
                    val pageSize = 8
                    var loadSize = params.loadSize
                    var currentOffset = params.key ?: 0

                    when(params){
                        is LoadParams.Refresh -> {
                            // Centre the refresh window on the key, aligned to whole pages when placeholders are on
                            if (params.placeholdersEnabled) {
                                // Example with the default initial load of 24 and key 50: loadSize
                                // = max(3, 2) * 8 = 24. The offset is ((50 - 12) / 8) * 8 = 32, so
                                // rows 32 to 55 load. With key 0, (0 - 12) / 8 is -1, giving -8,
                                // which the max clamps to 0.
                                loadSize =
                                    max((loadSize / pageSize), 2) * pageSize
                                currentOffset = max(0, ((currentOffset - loadSize / 2) / pageSize) * pageSize)
                            } else {
                                // Example: key 50 and loadSize 24 give offset 38, with no page
                                // alignment.
                                currentOffset = max(0, currentOffset - loadSize / 2)
                            }
                        }
                        is LoadParams.Prepend<*> -> {
                            // The key is the start of the block already loaded, and the rows just
                            // before it are fetched without going below 0. Key 32 with loadSize 8
                            // loads rows 24 to 31. Key 5 shrinks the load to 5 and starts at
                            // offset 0.
                            loadSize = min(loadSize, currentOffset)
                            currentOffset -= loadSize
                        }

                        is LoadParams.Append<*> -> {

                        }
                    }

                    try {
                        val result = getImageUris(context, bucketId, currentOffset, loadSize)
                        // Invalidation is checked after the query so that a source invalidated
                        // mid-load returns Invalid, and the Pager then asks the factory for a new
                        // one.
                        if (invalid) {
                            LoadResult.Invalid()
                        } else {
                            // Offset 0 has nothing before it, so a null prevKey stops prepending.
                            // Otherwise a Prepend with this key fetches the rows ending here.
                            val prevKey = if (currentOffset == 0) null else currentOffset
                            // The next Append starts right after the last row returned.
                            val nextKey = currentOffset + result.size
                            // On refresh an empty result closes both directions. On other loads
                            // only an empty Prepend drops prevKey and only an empty Append drops
                            // nextKey. itemsBefore gives the placeholder count ahead of this page.
                            if (params is LoadParams.Refresh) {
                                LoadResult.Page(
                                    data = result,
                                    prevKey = if (result.isEmpty()) null else prevKey,
                                    nextKey = if (result.isNotEmpty()) nextKey else null,
                                    itemsBefore = currentOffset
                                )
                            } else {
                                LoadResult.Page(
                                    data = result,
                                    prevKey = if (result.isEmpty() && params is LoadParams.Prepend) null else prevKey,
                                    nextKey = if (result.isNotEmpty() || params !is LoadParams.Append) nextKey else null,
                                    itemsBefore = currentOffset
                                )
                            }
                        }

                    } catch (throwable: Throwable) {
                        // Any throwable from the query becomes an Error result rather than
                        // propagating out of load.
                        LoadResult.Error(throwable)
                    }
                }
        }
    }

    /**
     * The factory builds a new PagingSource each time the Pager needs one, for example after
     * invalidation. Each emitted PagingData gets "camera" as a header item before the images.
     * flowOn moves the upstream work, including the header map, to the IO dispatcher.
     */
    fun getPagedImages(context: Context, bucketId: Long?, handler: Handler): Flow<PagingData<String>>{
        return Pager(
            config = PagingConfig(
                pageSize = 8
                ),
            pagingSourceFactory = {
                getImagePagingSource(context, bucketId, handler)
            }
        ).flow.map { pagingData ->
            pagingData.insertHeaderItem(item = "camera")
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Copies every image URI of one bucket into the gallery database, 1000 rows per query, newest
     * first. The loop stops after the first batch with fewer than 1000 rows. Example: 2500 images
     * give batches of 1000, 1000 and 500. Exactly 2000 gives a third, empty batch, which is still
     * passed to insertAll before the loop ends. A null cursor ends the loop the same way.
     */
    suspend fun insertAllImages(context: Context, bucketId: Long){
        CLog.logError("JDI_LOG","Start Insert All")
        val projection = arrayOf(
            MediaStore.Images.Media._ID,           // 이미지 ID
        )
        var currentOffset = 0
        var hasMore = true
        while(hasMore){
            val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val queryArgs = bundleOf(
                    ContentResolver.QUERY_ARG_OFFSET to currentOffset,
                    ContentResolver.QUERY_ARG_LIMIT to 1000,
                    ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Images.Media.DATE_MODIFIED),
                    ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
                )

                // Unlike getImageUris, the bucket filter here is set unconditionally because
                // bucketId is non-null.
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "bucket_id=$bucketId")
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    queryArgs,
                    null
                )

            } else {
                val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC LIMIT 1000 OFFSET $currentOffset"// 날짜 기준 최신 순
                val selection = "bucket_id=$bucketId"
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    null,
                    sortOrder
                )
            }

            val imageUris = mutableListOf<String>()
            cursor?.use {
                while (it.moveToNext()) {
                    it.columnNames.forEach { columnName ->
                        val id = it.getColumnIndex(columnName)
                        val contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            it.getLong(id)
                        )
                        imageUris.add(contentUri.toString())
                    }
                }
                it.close()
            }
            GalleryDatabase.getInstance().galleryDao().insertAll(imageUris.map { GalleryData(it) })
            currentOffset += 1000
            hasMore = imageUris.size >= 1000
            CLog.logError("JDI_LOG","Insert Loop : ${imageUris.size}")
        }
    }

    /**
     * Inserts the items one at a time in list order through the DAO's single-item insert; an empty
     * list performs no calls.
     */
    suspend fun insertImages(list: List<GalleryData>){
        list.forEach {
            GalleryDatabase.getInstance().galleryDao().insert(it)
        }
    }

}
