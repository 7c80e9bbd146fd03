/*
 * Serves as one shared, lazily built holder for items and categories read from the database, and
 * keeps the current item and its cached neighbours while the user moves through items. On first
 * use, if the database is ready, it loads the selected categories, infobox types and MIME types
 * into in-memory collections. Navigation methods either follow the database's adjacent-item order
 * or rotate through the selected categories, depending on a setting, and record progress after
 * each move. Most methods open a cursor, build Item3, Category3 or similar objects from its rows,
 * and close the cursor. Almost every method that changes shared state is synchronized on this
 * object.
 */
package lib.lannovik.data

import android.database.SQLException
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.Locale
import java.util.NoSuchElementException
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.lannovik.AppManager
import lib.lannovik.data.data3.Category3
import lib.lannovik.data.data3.CategoryType
import lib.lannovik.data.data3.InfoboxType
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.OriginData
import lib.lannovik.data.data3.SimpleItem3
import lib.lannovik.data.data3e.ConjuData
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.data.user.UserDBHelper
import lib.lannovik.hanja.data.FlattenCategory
import okhttp3.internal.toImmutableList

object LannoVikItemManger {
    /**
     * Lets Java callers reach the single object as a static field or by calling getInstance().
     */
    @JvmField val instance = this
    @JvmStatic fun getInstance() = this

    /** 현재 아이템 데이터 */
    var prevItem: Item3? = null
    /**
     * Holds the item being shown; prevItem and nextItem are lazy caches of its neighbours and must
     * be cleared whenever this changes. The JvmName getter avoids a JVM signature clash with the
     * getCurrentItem() function.
     */
    var currentItem: Item3? = null
        @JvmName("currentItemValue") get
        @JvmName("assignCurrentItem") set
    var nextItem : Item3? = null

    /**
     * Starts at 0 and is set by loadSelectedCategories to the first selected category's id;
     * loadFirstItem and lastViewedItem read it.
     */
    var currentCategoryId = 0

    /** 카테고리 데이터 */
    val categories = ArrayList<Category3>()
    /**
     * Filled by loadSelectedCategories from the configured selection; category rotation indexes
     * into it. The JvmName getter avoids a clash with getSelectedCategories().
     */
    val selectedCategories = ArrayList<Category3>()
        @JvmName("selectedCategoriesValue") get

    /** MIME타입 데이터 */
    val mimeTypes = HashMap<Int, String>()

    /** 인포박스 데이터 */
    val infoboxTypes = HashMap<Int, InfoboxType>()

    /** 데이터 적재를 위한 DBHeler */
    val dbHelper = LannoVikDBHelper.getInstance()

    /**
     * Runs once, when the object is first touched. If the database is not ready, the caches stay
     * empty: getInfoboxName and getMimeType reload their maps on demand, and prepare() loads the
     * selected categories.
     */
    init {
        if (dbHelper.isDatabaseReady()) {
            loadCategoriesFromConfig()
            loadInfoboxTypes()
            loadMimeTypes()
        }
    }

    @Synchronized fun resetDatabase()           = dbHelper.resetDatabase(dbHelper.getDatabase())
    @Synchronized fun hasData()                 = dbHelper.hasData()

    /**
     * Rebuilds the current item from the saved category id and item id. findItem already falls
     * back to the category's start item; if that also fails, loadFirstItem uses currentCategoryId.
     */
    @Synchronized fun initCurrentItem(): Item3? {
        val cateId= DataManager.getData3()
        CLog.d("DEV_NEXT", "CATE_ID :: "+cateId)
        currentItem = findItem(cateId, DataManager.getData4()) ?: loadFirstItem()
        return currentItem
    }

    /**
     * Queries the next neighbour only when none is cached, so repeated calls cost one query until
     * the cache is cleared. With no current item, or with an empty cursor, nextItem stays null and
     * the result is false.
     */
    @Synchronized fun hasNextItem(): Boolean {
        if(nextItem == null) {
            val cursor = if(currentItem!=null) dbHelper.getAdjacentItemCursor(LannoVikDBHelper.Direction.NEXT, currentItem!!) else null

            if ((cursor?.count ?: 0) > 0) {
                cursor?.moveToFirst()
                nextItem = Item3(cursor)
            }
            cursor?.close()
        }
        return nextItem != null
    }

    /**
     * Mirror of hasNextItem for the previous neighbour, caching the result in prevItem.
     */
    @Synchronized fun hasPrevItem(): Boolean {
        if(prevItem == null) {
            val cursor = if(currentItem!=null) dbHelper.getAdjacentItemCursor(LannoVikDBHelper.Direction.PREV, currentItem!!) else null

            if ((cursor?.count ?: 0) > 0) {
                cursor?.moveToFirst()
                prevItem = Item3(cursor)
            }
            cursor?.close()
        }
        return prevItem != null
    }
    /**
     * Lazily initialises the current item on first access, so callers get a stored or first item
     * rather than null while the database has one.
     */
    @Synchronized fun getCurrentItem(): Item3? {
        if(currentItem == null) { initCurrentItem() }

        return currentItem
    }

    /**
     * Collects (item_id, category_id, content) triples for the given ids. If any exception occurs,
     * the rows read so far are kept and returned. distinct() drops exact duplicate triples: two
     * rows (5, 2, "a") give one entry, while (5, 2, "a") and (5, 3, "a") stay separate.
     */
    fun getContentsByIds(categoryId: Int, ids: ArrayList<Int>): ArrayList<Triple<Int, Int, String>> {
        val readyDatas: MutableList<Triple<Int, Int, String>> = mutableListOf()
        try {
            dbHelper.queryContentsByIds(categoryId, ids).use { cursor ->
                CLog.d("DEV_CROSS", "CURSOR SIZE :: ${cursor.count}")
                if (cursor.moveToFirst()) {
                    do {
                        val item_id = cursor.getInt(cursor.getColumnIndexOrThrow("item_id"))
                        val category_id = cursor.getInt(cursor.getColumnIndexOrThrow("category_id"))
                        val content = cursor.getString(cursor.getColumnIndexOrThrow("content"))
                        readyDatas.add(Triple(item_id, category_id, content))
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList(readyDatas.distinct())
    }


    /**
     * Same row-to-triple loop as getContentsByIds, but the rows are picked by the given categories
     * and limit.
     */
    fun getContentsByCategories(categories: ArrayList<Category3>, limit: Int): ArrayList<Triple<Int, Int, String>> {
        val readyDatas: MutableList<Triple<Int, Int, String>> = mutableListOf()
        try {
            dbHelper.queryContentsByCategories(categories, limit).use { cursor ->
                CLog.d("DEV_CROSS", "CURSOR SIZE :: ${cursor.count}")
                if (cursor.moveToFirst()) {
                    do {
                        val item_id = cursor.getInt(cursor.getColumnIndexOrThrow("item_id"))
                        val category_id = cursor.getInt(cursor.getColumnIndexOrThrow("category_id"))
                        val content = cursor.getString(cursor.getColumnIndexOrThrow("content"))
                        readyDatas.add(Triple(item_id, category_id, content))
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList(readyDatas.distinct())
    }


    /**
     * Returns unique item ids; duplicates coming from items listed in several categories are
     * collapsed by distinct().
     */
    fun getIdsByCategories(categories: ArrayList<Category3>, limit: Int): ArrayList<Int> {
        val readyDatas: MutableList<Int> = mutableListOf()
        try {
            dbHelper.queryIdsByCategories(categories, limit).use { cursor ->
                CLog.d("DEV_CROSS", "CURSOR SIZE :: ${cursor.count}")
                if (cursor.moveToFirst()) {
                    do {
                        val item_id = cursor.getInt(cursor.getColumnIndexOrThrow("item_id"))
                        readyDatas.add(item_id)
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList(readyDatas.distinct())
    }

    /**
     * Android cursors start before the first row, so the moveToNext loop reads every row, starting
     * with the first, and yields an empty list for an empty cursor.
     */
    @Synchronized
    fun getItemRange(startPosition: Int, count: Int): List<Item3> {
        val items = ArrayList<Item3>()
        val cursor = dbHelper.queryItemRange(startPosition, count)

        while (cursor.moveToNext()) {
            items.add(Item3(cursor))
        }

        cursor.close()
        return items
    }

    /**
     * Uses Item3.parsing rather than the constructor and returns a read-only copy, so callers
     * cannot change the page.
     */
    fun getItemsByCategoryPaged(categoryId: Int, limit: Int, offset: Int): List<Item3> {
        val items = ArrayList<Item3>()
        dbHelper.queryItemsByCategoryPaged(categoryId, limit, offset).use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    items.add(Item3.parsing(cursor))
                } while (cursor.moveToNext())
            }
        }
        return items.toImmutableList()
    }


    /**
     * Reads the same range query as getItemRange but builds the lighter SimpleItem3 objects.
     */
    @Synchronized
    fun getSimpleItemRange(startPosition: Int, count: Int): List<SimpleItem3> {
        val items = ArrayList<SimpleItem3>()
        val cursor = dbHelper.queryItemRange(startPosition, count)

        while (cursor.moveToNext()) {
            items.add(SimpleItem3(cursor))
        }
        cursor.close()
        return items
    }

    @Synchronized
    fun getAllSimpleItems(): List<SimpleItem3> {
        val items = ArrayList<SimpleItem3>()
        val cursor = dbHelper.queryAllSimpleItems()

        while (cursor.moveToNext()) {
            items.add(SimpleItem3(cursor))
        }

        cursor.close()
        return items
    }

    // The names the word cards call the neighbour-image preloads by.
    fun preloadPrevAsync(width: Int, height: Int) = loadPreImage(width, height)
    /**
     * Both forwarders return Unit; the preload itself happens on a background thread.
     */
    fun preloadNextAsync(width: Int, height: Int) = loadNextImage(width, height)

    /**
     * The lock is held only while the thread is started. The thread's hasPrevItem call
     * synchronizes on this object too, so it waits until this method has returned. time is
     * captured before the thread starts, so the logged duration includes that wait and the image
     * load.
     */
    @Synchronized
    fun loadPreImage(width: Int, height: Int) {
        val time = System.currentTimeMillis()
        val th = Thread {
            try{
                if (hasPrevItem()) {
                    CLog.d("DEV_GLIDE", "PRE :: "+prevItem?.itemIdValue+" :: "+prevItem?.content)

                prevItem?.itemData?.localPath?.let {
                    // A localPath that does not contain the fixed path is prefixed with the CDN
                    // image base. One that does contain it is used unchanged as the full address.
                    val prevImg = if(!it.contains("cdn.example/img/number/number001-number.jpg")) { "https://cdn.example/img/$it" } else { it }
                    Glide.with(BaseApplication2.instance)
                        .load(prevImg)
                        .fitCenter()
                        .listener(object : RequestListener<Drawable> {
                            // Returning false in both callbacks lets Glide carry on with its
                            // normal handling; the listener only logs.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                CLog.d("DEV_GLIDE", "PRE FAIL :: $prevImg")
                                return false
                            }

                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                CLog.d("DEV_GLIDE", "PRE READY :: $prevImg :: ${System.currentTimeMillis() - time}")
                                return false
                            }
                        })
                        .preload(width, height)

                }
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        th.start()
    }

    @Synchronized
    fun loadNextImage(width: Int, height: Int) {
        val time = System.currentTimeMillis()
        val th = Thread {
            try{
                if (hasNextItem()) {
                    CLog.d("DEV_GLIDE", "NEXT :: "+nextItem?.itemIdValue+" :: "+nextItem?.content)

                nextItem?.itemData?.localPath?.let {
                    val nextImg = if(!it.contains("cdn.example/img/number/number001-number.jpg")) { "https://cdn.example/img/$it" } else { it }
                    Glide.with(BaseApplication2.instance)
                        .load(nextImg)
                        .fitCenter()
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                CLog.d("DEV_GLIDE", "NEXT FAIL :: $nextImg")
                                return false
                            }

                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                CLog.d("DEV_GLIDE", "NEXT READY :: $nextImg :: ${System.currentTimeMillis() - time}")
                                return false
                            }
                        })
                        .preload(width, height)

                }
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        th.start()
    }

    @Synchronized
    fun goNext(): Item3? {
        var item: Item3?
        item = if(SettingDataManager.isMixDisplayOrder) {
            moveToNextCategoryItem()
        }else {
            moveToNextItem()
        }
        UserDBHelper.getInstance().updateProgress(item)
        return item
    }

    @Synchronized
    fun moveToNextCategoryItem(): Item3? {
        // The category index persists in shared preferences, so rotation continues across
        // restarts. It wraps: with 3 selected categories, stored index 2 gives 3, which is not
        // below 3, so the index becomes 0.
        val prevCategoryIndex = SharedPreferenceManager.getInt("CURRENT_CATEGORY_INDEX", 0)
        val nextCategoryIndex = (prevCategoryIndex+1).takeIf { it < selectedCategories.size } ?: 0

        val cId = selectedCategories[nextCategoryIndex].id
        // The saved count for the category is used as the item id to resume at; findItem falls
        // back to the category start if it is not found.
        val cCount = DataManager.getDataCount(cId)

        currentItem = findItem(cId, cCount) ?: loadFirstItem()
        SharedPreferenceManager.putInt("CURRENT_CATEGORY_INDEX", nextCategoryIndex)
        return currentItem
    }

    @Synchronized
    fun goPrev(): Item3? {
        var item: Item3?
        item = if(SettingDataManager.isMixDisplayOrder) {
            moveToPrevCategoryItem()
        }else {
            moveToPrevItem()
        }
        UserDBHelper.getInstance().updateProgress(item)
        return item
    }

    @Synchronized
    fun moveToPrevCategoryItem(): Item3? {
        val prevCategoryIndex = SharedPreferenceManager.getInt("CURRENT_CATEGORY_INDEX", 0)
        // Wraps backwards: with 3 selected categories, index 0 gives -1, so the index becomes 2;
        // index 2 gives 1.
        val nextCategoryIndex = if((prevCategoryIndex-1) == -1) selectedCategories.size-1 else prevCategoryIndex-1

        val cId = selectedCategories[nextCategoryIndex].id
        val cCount = DataManager.getDataCountByCategory(cId)

        CLog.d("DEV_MOVE", "PREV :: $cId , $cCount")
        currentItem = findItem(cId, cCount) ?: loadFirstItem()
        SharedPreferenceManager.putInt("CURRENT_CATEGORY_INDEX", nextCategoryIndex)

        return currentItem
    }

    @Synchronized
    fun moveToNextItem(): Item3? {
        // hasNextItem fills the cache if needed. After the shift, both neighbour caches are
        // cleared, because they belonged to the old current item.
        if(!hasNextItem()) { throw NoSuchElementException() }

        currentItem = nextItem
        prevItem = null
        nextItem = null
        return getCurrentItem()
    }

    @Synchronized
    fun moveToPrevItem(): Item3? {
        // Mirror of moveToNextItem; throws NoSuchElementException when there is no previous item.
        if(!hasPrevItem()) { throw NoSuchElementException() }

        currentItem = prevItem
        prevItem = null
        nextItem = null
        return getCurrentItem()
    }

    /**
     * A null argument is ignored and leaves all state unchanged. Otherwise the neighbour caches
     * are cleared and the item is also handed to DataManager.
     */
    @Synchronized fun setCurrentItem(current : Item3?){
        current?.let {
            currentItem = it
            prevItem = null
            nextItem = null
            DataManager.setCurrentItem(it)
        }
    }
    /**
     * Not synchronized and touches no cached state; it returns the item after mItem, or null when
     * the cursor is empty.
     */
    fun findNextItem(mItem: Item3): Item3? = dbHelper.getAdjacentItemCursor(LannoVikDBHelper.Direction.NEXT, mItem).let { cursor ->
        val nextItem = if (cursor.count > 0) {
            cursor.moveToFirst()
            Item3.parsing(cursor)
        } else null

        cursor.close()
        nextItem
    }

    @Synchronized
    fun findItemById(itemId: Int): Item3? {
        val cursor = dbHelper.queryItemById(itemId)

        val item = if (cursor.count > 0) {
            cursor.moveToFirst()
            Item3(cursor)
        } else null
        cursor.close()

        return item
    }

    /**
     * Looks up by the value queryItemByNewId matches, which can differ from the id queryItemById
     * uses.
     */
    @Synchronized
    fun getItemByNewId(newItemId: Int): Item3? {
        val cursor = dbHelper.queryItemByNewId(newItemId)

        val item = if (cursor.count > 0) {
            cursor.moveToFirst()
            Item3(cursor)
        } else null
        cursor.close()

        return item
    }

    /**
     * 가장 최근에 학습했던 아이템을 반환합니다
     */
    @JvmName("getLastViewedItemFn") fun getLastViewedItem() = lastViewedItem

    /**
     * Recomputed on every access and never cached.
     */
    val lastViewedItem: Item3? @Synchronized get() {
        var itemId = UserDBHelper.getInstance().getCurrentCategoryItem(currentCategoryId)
        // When the saved item is the category's last one, the result restarts at the category's
        // first item. For example, if the saved id is 40 and getLastItemId returns 40, the
        // category start item is returned.
        if(dbHelper.getLastItemId(currentCategoryId) == itemId) { itemId = -1 }

        // 카테고리의 첫번째 아이템부터
        val cursor = if(itemId == -1) dbHelper.queryCategoryStartItem(currentCategoryId) else dbHelper.queryItemById(itemId)

        val item = if (cursor.count > 0) {
            cursor.moveToFirst()
            Item3(cursor)
        } else null
        cursor.close()
        return item
    }

    /**
     * Tries the exact item in the category first. On a miss, it queries again with the value
     * getCategoryStartPosition returns. Any SQLException or other Throwable leaves item null, so
     * callers see a miss rather than an exception.
     */
    @Synchronized fun findItem(categoryId : Int, itemId: Int): Item3? {
        var item : Item3? = null
        try {
            val cursor = dbHelper.queryItemInCategory(categoryId, itemId)
            if(cursor.count > 0) {
                cursor.moveToFirst()
                item = Item3.parsing(cursor)
                cursor.close()
            }else{
                cursor.close()

                val start = dbHelper.getCategoryStartPosition(categoryId)
                val cursor2 = dbHelper.queryItemInCategory(categoryId, start)
                if(cursor2.count > 0) {
                    cursor2.moveToFirst()
                    item = Item3.parsing(cursor2)
                }

                cursor2.close()
            }

        }catch (e: SQLException){}
        catch (e: Throwable){}

        return item
    }

    @Synchronized
    fun updateSkipFlag(skiped: Int, itemId: Int){
        val db = dbHelper.getDatabase()
        db.execSQL(java.lang.String.format(Locale.US,"UPDATE items SET skip_flag = $skiped WHERE id = (SELECT new_item_id FROM mapping WHERE mapping.list_item_id = $itemId)", *arrayOfNulls<Any>(0)))
    }

    @Synchronized
    fun resetSkipFlags(){
        val db = dbHelper.getDatabase()
        db.execSQL("update items set skip_flag=0")
        clearSelectedCategories()
    }

    /**
     * Rows that fail to build an Item3 are skipped, so one bad row does not drop the other
     * results.
     */
    @Synchronized fun searchItems(keyword: String, listCount: Int): List<Item3> {
        val items = ArrayList<Item3>()
        val cursor = dbHelper.searchItems(keyword, listCount)

        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                try {
                    items.add(Item3(cursor, 1))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
        }
        cursor.close()

        return items
    }

    /**
     * Unlike searchItems, an exception from any row propagates, and in that case the cursor is not
     * closed.
     */
    @Synchronized fun searchItemsFast(keyword: String, listCount: Int): List<Item3> {
        val items = ArrayList<Item3>()
        val cursor = dbHelper.searchItemsFast(keyword, listCount)

        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                items.add(Item3(cursor, 1))
            }
        }
        cursor.close()

        return items
    }


    fun loadCategoriesFromConfig(): List<Category3> {
        return loadSelectedCategories(DataManager.getData2Text())
    }

    /**
     * The list is cleared first, so a null cursor leaves it empty and currentCategoryId unchanged.
     * With no matching rows, currentCategoryId becomes 0. Returns the shared live list rather than
     * a copy.
     */
    @Synchronized fun loadSelectedCategories(selection: String): List<Category3>   {
        selectedCategories.clear()

        val cursor = dbHelper.querySelectedCategories(selection)
        if (cursor != null) {
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val category = Category3(cursor)
                    selectedCategories.add(category)
                }
            }
            cursor.close()

            val cId = selectedCategories.getOrNull(0)?.id
            currentCategoryId = cId ?: 0
        }

        return selectedCategories
    }


    /**
     * A null cursor yields an empty list; rows whose id or title cannot be read are skipped.
     */
    fun getIdTitlePairs(start: Int, end: Int): ArrayList<Pair<Int,String>> {
        val readyDatas = ArrayList<Pair<Int,String>>()
        dbHelper.queryIdTitlePairs(start, end)?.use { cursor ->
            if (cursor.count > 0) {
                cursor.moveToFirst()
                do {
                    try {
                        val id: Int = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                        val title: String = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                        readyDatas.add(Pair(id, title))
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }
                } while (cursor.moveToNext())
            }
        }
        return readyDatas
    }

    @Synchronized
    fun loadCategories(): List<Category3> {
        // Because the list is cleared first, the size check always passes and every call queries
        // the database again.
        categories.clear()

        if(categories.size == 0) {
            val cursor = dbHelper.queryAllCategories()

            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val category = Category3(cursor)
                    // 제외 대상 카테고리는 건너뜀
                    if(!AppManager.constants.excludedCategoryIds.contains(category.id)) {
                        categories.add(category)
                    }
                }
            }
            cursor.close()
        }

        return categories
    }


    fun getTypeItemCount(typeId: Int) = dbHelper.getTypeItemCount(typeId)

    fun getItemIdAtPosition(pos: Int, categoryId: Int) = dbHelper.getItemIdAtPosition(pos, categoryId)

    fun getSelectedCategories() = selectedCategories

    fun getCategoryStartPosition(categoryId: Int) = dbHelper.getCategoryStartPosition(categoryId)

    fun getCategoryItemCount(categoryId: Int)= dbHelper.getCategoryItemCount(categoryId)

    /**
     * Counts by opening a cursor over every item and reading its row count.
     */
    @Synchronized fun getTotalItemCount(): Int = dbHelper.queryAllItems().let {
        val count = it.count
        it.close()
        count
    }

    @Synchronized fun getItemAtPosition(position: Int, offset: Int) = dbHelper.queryItemAtPosition(position, offset).let { cursor ->
        val item = if(cursor.count>0) {
            cursor.moveToFirst()
            Item3(cursor)
        } else null
        cursor.close()
        item
    }

    /**
     * Items are read with the moveToNext loop from the cursor's starting position; the exclusion
     * and count are applied by the query.
     */
    @Synchronized fun getItemsExcept(exceptItem: Item3, count: Int) = dbHelper.queryItemsExcept(exceptItem, count).let {cursor ->
        val items = ArrayList<Item3>()

        while(cursor.moveToNext()){
            items.add(Item3(cursor))
        }
        cursor.close()
        items
    }

    /**
     * moveToFirst reads the first row, and the loop then reads the rest. An empty cursor gives an
     * empty list.
     */
    @Synchronized fun getItemsByCategory(categoryId: Int, limit: Int) = dbHelper.queryItemsByCategory(categoryId, limit).let { cursor ->
        val items = ArrayList<Item3>()

        if(cursor.count > 0) {
            cursor.moveToFirst()
            items.add(Item3(cursor))

            while(cursor.moveToNext()){
                items.add(Item3(cursor))
            }
        }
        cursor.close()
        items

    }

    /**
     * Reloads all categories, then linear-searches them. If no id matches, the first loaded
     * category is returned. If no categories load at all, get(0) throws.
     */
    @Synchronized fun getCategoryById(categoryId: Int): Category3 {
        loadCategories()
        var category = categories.get(0)
        for(c in categories)
        {
            if(c.id == categoryId) { category = c; break }
        }
        return category
    }

    @Synchronized fun getFirstItemInCategory(categoryId: Int): Item3? {
        val cursor = dbHelper.queryFirstItemInCategory(categoryId)
        val item = if (cursor.count>0) {
            cursor.moveToFirst()
            Item3(cursor)
        } else null
        cursor.close()
        return item
    }


    @Synchronized fun getFirstItem(): Item3? = dbHelper.queryFirstItem().let { cursor ->
        val item = if (cursor.count > 0) {
            cursor.moveToFirst()
            Item3(cursor)
        } else null
        cursor.close()
        item
    }

    @Synchronized
    fun loadFirstItem(): Item3? = dbHelper.queryCategoryStartItem(currentCategoryId).let { cursor ->
        val item = if (cursor.count>0) {
            cursor.moveToFirst()
            Item3(cursor)
        } else null
        cursor.close()
        item
    }

    /**
     * Adds entries into the shared map without clearing it, so existing ids are overwritten and
     * none are removed. Rows that fail to read are skipped silently.
     */
    @Synchronized fun loadInfoboxTypes(): Map<Int, InfoboxType>     {
        dbHelper.queryInfoboxTypes().let { cursor ->
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    try {
                        val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                        infoboxTypes[id] = InfoboxType(cursor)
                    } catch (ex: Exception) {}
                }
            }
            cursor.close()
        }
        return infoboxTypes
    }

    fun getInfoboxName(infoId: Int): String {
        if (infoboxTypes.size == 0) { loadInfoboxTypes() }
        // Throws NullPointerException when infoId is not in the map, even after a reload.
        return infoboxTypes[infoId]!!.getReference()
    }
    fun getInfoboxDescription(infoId: Int): String {
        if (infoboxTypes.size == 0) { loadInfoboxTypes() }
        return infoboxTypes[infoId]!!.getAppLanguage()
    }


    /**
     * Same merge-into-map behaviour as loadInfoboxTypes, keyed by MIME type id.
     */
    @Synchronized fun loadMimeTypes(): Map<Int, String>     {
        dbHelper.queryMimeTypes().let { cursor ->
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    try {
                        val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                        val type = cursor.getString(cursor.getColumnIndexOrThrow("type"))
                        mimeTypes[id] = type
                    } catch (ex: Exception) {}
                }
            }
            cursor.close()
        }
        return mimeTypes
    }

    fun getMimeType(mimetypeId: Int): String {
        if (mimeTypes.size == 0) { loadMimeTypes() }
        // The map is reloaded only when it is completely empty. An unknown id then throws
        // NullPointerException.
        return mimeTypes[mimetypeId]!!
    }

    fun getItem(itemId: Int) = getItemById(itemId)

    @Synchronized
    fun getItemById(itemId: Int): Item3? {
        val cursor = dbHelper.queryItemById(itemId)
        val item = if (cursor.count > 0) {
            cursor.moveToFirst()
            Item3(cursor)
        } else null
        cursor.close()
        return item
    }

    @Synchronized
    fun resetCurrentItem(): Item3? {
        currentItem = getFirstItem()
        prevItem = null
        nextItem = null
        return currentItem
    }

    @Synchronized
    fun findItemPosition(categoryId: Int, itemId: Int): Int {
        val cursor = dbHelper.queryCategoryItems(categoryId)
        var cnt = 0
        try {
            while (cursor.moveToNext()) {
                cnt++
                if (itemId == cursor.getInt(cursor.getColumnIndexOrThrow(Item3.itemIdColumn))) {
                    break
                }
            }
        } catch (ex: Exception){
            ex.printStackTrace()
        }

        cursor.close()
        return cnt
    }

    @Synchronized
    fun containsKeyword(keyword: String): Boolean {
        return dbHelper.containsKeyword(keyword)
    }


    @Synchronized
    fun getOriginData(id: Int): OriginData? {
        val cursor = dbHelper.queryOriginData(id)
        val item = if(cursor.count > 0) {
            cursor.moveToFirst()
            OriginData(cursor)
        }else null
        cursor.close()
        return item
    }

    @Synchronized
    fun getConjuData(id: Int): ConjuData? {
        val cursor = dbHelper.queryConjuData(id)
        val item = if(cursor.count > 0) {
            cursor.moveToFirst()
            ConjuData(cursor)
        }else null
        cursor.close()
        return item
    }

    fun clearSelectedCategories() = selectedCategories.clear()

    fun getAllCategories(): List<Category3>{
        return dbHelper.getAllCategories()
    }

    fun getCategoryType(categoryTypeId: Int): CategoryType
    {
        return dbHelper.getCategoryType(categoryTypeId)
    }


    /**
     * Queries the database on every read through categoryTypes. It is true when at least one
     * category type row exists.
     */
    val isTypeCategory: Boolean get() = categoryTypes.isNotEmpty()

    /** Loads the selected categories when nothing has loaded them yet. */
    fun prepare() { if (selectedCategories.isEmpty()) loadCategoriesFromConfig() }

    fun getCategoryItemsPage(categoryId: Int, limit: Int, offset: Int) = getItemsByCategoryPaged(categoryId, limit, offset)

    /**
     * Built fresh from the database on every access and returned as a read-only list.
     */
    val categoryTypes: List<CategoryType> get() {
        val catTypes = ArrayList<CategoryType>()
        dbHelper.queryCategoryTypes().use { cat ->
            if(cat.moveToFirst()) {
                do {
                    val id = cat.getInt(cat.getColumnIndexOrThrow("type_id"))
                    val typeName = cat.getString(cat.getColumnIndexOrThrow("type_name"))


                    catTypes.add(CategoryType(id, typeName))
                } while (cat.moveToNext())
            }
        }
        return catTypes.toImmutableList()
    }

    // CategoryType과 하위 Category를 평탄화한 목록으로 반환
    fun getFlattenedCategories(expandedTypeId: Int): List<Any> {
        val flattenedList = mutableListOf<Any>()
        dbHelper.queryFlattenedCategories(expandedTypeId).use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val typeId = cursor.getInt(cursor.getColumnIndexOrThrow("typeId"))
                    val typeName = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                    val typePosition = cursor.getInt(cursor.getColumnIndexOrThrow("typePos"))
                    val rowType = cursor.getInt(cursor.getColumnIndexOrThrow("rowType"))

                    if(rowType==0) {
                        flattenedList.add(FlattenCategory.Data.Type(typeId, typeName, typePosition))
                    }else if(rowType == 1) {
                        val catId = cursor.getInt(cursor.getColumnIndexOrThrow("categoryId"))
                        val catPos = cursor.getInt(cursor.getColumnIndexOrThrow("catPos"))
                        val catCnt = cursor.getInt(cursor.getColumnIndexOrThrow("cnt"))
                        // The isDefault, icon and description columns are optional: a missing
                        // column or a NULL value becomes null through runCatching. That null is
                        // then read as false for isDefault, or as an empty string for the text
                        // fields.
                        val catIsDef = runCatching { cursor.getColumnIndexOrThrow("isDefault") }
                            .mapCatching { if (cursor.isNull(it)) null else cursor.getInt(it) }
                            .getOrNull()
                        // Only the value 1 counts as default; 0, 2 or null all give false.
                        val isDef = (catIsDef == 1)
                        val catIcon = runCatching { cursor.getColumnIndexOrThrow("icon") }
                            .mapCatching { if (cursor.isNull(it)) null else cursor.getString(it) }
                            .getOrNull() ?: ""
                        val catDesc = runCatching { cursor.getColumnIndexOrThrow("description") }
                            .mapCatching { if (cursor.isNull(it)) null else cursor.getString(it) }
                            .getOrNull() ?: ""
                        flattenedList.add(FlattenCategory.Data.Category(typeId,typeName, typePosition, catId,catPos,catCnt,isDef,catIcon,catDesc))
                    }
                } while (cursor.moveToNext())
            }
        }
        return flattenedList.toImmutableList()  // Make the list read-only

    }
}
