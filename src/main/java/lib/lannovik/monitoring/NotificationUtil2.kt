/*
 * Builds and posts the app's status-bar notifications: an ongoing review card that shows one
 * randomly chosen study or review item, an ongoing matching-game quiz card, and low-priority
 * prompts that open the main screen. Review cards start in getNewItemNoti, which gathers one
 * candidate per enabled preference through createNotiItem and createDateNotiItem. fillRemoteViews
 * then lays out the chosen candidate and attaches a click PendingIntent from createPendingIntent.
 * Matching cards are assembled in createMatchNotification and laid out by fillMatchRemoteViews.
 * Shared state is the channelId field, which createMatchChannel must set before
 * showMatchNotification checks the channel, plus two fixed notification ids that new posts replace
 * and the cancel methods remove.
 */
package lib.lannovik.monitoring

import android.app.ActivityOptions
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.AppManager
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.data.NotiItem
import lib.lannovik.data.PreferenceConstant
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.DateReview
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.delivery.matching.MatchingGameData
import lib.lannovik.editedlist.ReviewPopupActivity
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import lib.lannovik.utils.Util

object NotificationUtil2 {
    val listSize: Int = 10
    /**
     * Written by createMatchChannel as the package name plus ".MATCH". It holds the empty string
     * until that has run, so any code that reads it must run after that call.
     */
    var channelId: String = ""
    /**
     * Fixed id of the matching-game notification and also its PendingIntent request code, so each
     * new post replaces the previous card and cancelMatchNoti removes it.
     */
    val matchNotiId: Int = 100000
    /**
     * Fixed id shared by showAutoNotification, showLockscreenNoti and
     * showLockscreenPermissionNoti, so each replaces whatever the others posted. It is also their
     * PendingIntent request code.
     */
    val lockscreenNotiId: Int = 100001
    private val defaultCount: Int = 8


    /**
     * Posts the matching card unless the user turned it off; the preference counts as on when it
     * was never saved.
     */
    fun showMatchNotification(context: Context) {
        if(SharedPreferenceManager.getBoolean(PreferenceConstant.getNotiMatchingGameOnOff(), true))
        {
            // Building the notification also runs createMatchChannel, which sets channelId, so the
            // channel check below depends on this call coming first. A null result means building
            // failed, and nothing is posted.
            val notification = createMatchNotification(context)
            if(notification != null) {
                val manager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Below API 26 channels do not exist, so the check is skipped; from API 26 on, the
                // card is posted only if the match channel exists.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O || manager.getNotificationChannel(
                        channelId
                    ) != null
                ) {
                    manager.notify(matchNotiId, notification)
                }
            }
        }
    }

    /**
     * NotificationManager.cancel does nothing when no notification with this id is showing, so
     * this is harmless to call at any time.
     */
    fun cancelLockscreenNoti(context: Context) {
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(lockscreenNotiId)
    }
    fun cancelMatchNoti(context: Context) {
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(matchNotiId)
    }

    /**
     * Returns src as given; the type argument does not change the result.
     */
    fun formatContent(src: String, type: Item3.TYPE): String {
        return src
    }


    fun createMatchChannel(context: Context) {
        // channelId is assigned on every API level, so builders below API 26 still receive a
        // consistent id even though no channel is created there.
        channelId = context.packageName + ".MATCH"
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creation is skipped when the channel already exists, so changes to name, importance
            // or visibility here do not reach devices where it was created earlier.
            if (manager.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(channelId, context.getString(R.string.title_matching_game), NotificationManager.IMPORTANCE_HIGH)
                // Configure the notification channel.
                channel.setShowBadge(false)
                // VISIBILITY_SECRET keeps the notification off the secure lock screen.
                channel.lockscreenVisibility = Notification.VISIBILITY_SECRET

                manager.createNotificationChannel(channel)
            }
        }
    }

    fun ensureMuteChannel() {
        // Creates the mute channel that the review and prompt notifications post to, using the
        // application context rather than a caller's context.
        val ctx = BaseApplication2.appContext
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // API 26+에서만 채널 필요
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O &&
            nm.getNotificationChannel(BaseApplication2.lockScreenChannelId) != null) {
            return // 이미 생성됨
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel sound is the bundled mute_noti raw resource, so whenever the system
            // plays this channel's sound it plays that resource.
            val mute = Uri.parse("android.resource://${ctx.packageName}/${R.raw.mute_noti}")
            val attrs = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

            // Android keeps a channel's sound, vibration and importance as first created, which is
            // why the existence check above returns before rebuilding it.
            val ch = NotificationChannel(
                BaseApplication2.lockScreenChannelId,
                ctx.getString(R.string.caution_noti_off_channel),
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                setShowBadge(false)
                lockscreenVisibility = Notification.VISIBILITY_SECRET
                enableVibration(false)
                enableLights(false)
                setSound(mute, attrs)
                // A one-element pattern of 0 holds no vibration step, matching
                // enableVibration(false).
                vibrationPattern = longArrayOf(0)
            }
            nm.createNotificationChannel(ch)
        }
    }

    // 주어진 Context 기준으로 무음 채널 확인 및 생성
    fun ensureMuteChannelFor(ctx: Context) {
        // Same channel and settings as ensureMuteChannel, but the NotificationManager, package
        // name and channel name all come from ctx instead of BaseApplication2.appContext.
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O &&
            nm.getNotificationChannel(BaseApplication2.lockScreenChannelId) != null) return

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val mute = Uri.parse("android.resource://${ctx.packageName}/${R.raw.mute_noti}")
            val attrs = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            val ch = NotificationChannel(
                BaseApplication2.lockScreenChannelId,
                ctx.getString(R.string.caution_noti_off_channel),
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                setShowBadge(false)
                lockscreenVisibility = Notification.VISIBILITY_SECRET
                enableVibration(false)
                enableLights(false)
                setSound(mute, attrs)
                vibrationPattern = longArrayOf(0)
            }
            nm.createNotificationChannel(ch)
        }
    }


    // 랜덤 아이템 선택 및 NotiItem 생성
    private fun getNewItemNoti(): NotiItem {
        // The locale is switched to the configured language first, so every getString below,
        // including the empty-state text, is resolved in that language.
        Util.setAppLocale(
            BaseApplication2.appContext,
            java.util.Locale(AppManager.getConstants().getLanguageKey())
        )
        // Receives at most one candidate per enabled source; each preference counts as on when it
        // was never saved.
        val itemList = ArrayList<NotiItem>()

        // A single try wraps all sources, so an exception in one source skips it and every source
        // after it, while candidates already added are kept.
        try {
            PreferenceConstant.apply {
                if (SharedPreferenceManager.getBoolean(getNotiNewStudyOnOff(), true)) {
                    // The new-study candidate uses studyType() as its notiType, like the
                    // study-date candidate below. Only its typeId, ic_noti_category_both, tells
                    // them apart, and fillRemoteViews relies on that to set isOriginStudy.
                    val item = createNotiItem(DateReview.studyType(), pickRandomItem())
                    item?.setTypeID(R.drawable.ic_noti_category_both)
                    // Sources that yield null are dropped by the safe calls, so only real items
                    // enter the list.
                    item?.let { itemList.add(it) }
                }
                if (SharedPreferenceManager.getBoolean(getNotiDateToday(), true)) {
                    val item = createDateNotiItem(DataManager.getTodayReviewItem(DateReview.todayType()))
                    item?.setTypeID(R.drawable.ic_noti_today)
                    item?.let { itemList.add(it) }
                }
                if (SharedPreferenceManager.getBoolean(getNotiDateYesterday(), true)) {
                    val item = createDateNotiItem(DataManager.getTodayReviewItem(DateReview.yesterdayType()))
                    item?.setTypeID(R.drawable.ic_noti_yesterday)
                    item?.let { itemList.add(it) }
                }
                if (SharedPreferenceManager.getBoolean(getNotiDateWeek(), true)) {
                    val item = createDateNotiItem(DataManager.getTodayReviewItem(DateReview.weekType()))
                    item?.setTypeID(R.drawable.ic_noti_week)
                    item?.let { itemList.add(it) }
                }
                if (SharedPreferenceManager.getBoolean(getNotiDateMonth(), true)) {
                    val item = createDateNotiItem(DataManager.getTodayReviewItem(DateReview.monthType()))
                    item?.setTypeID(R.drawable.ic_noti_month)
                    item?.let { itemList.add(it) }
                }

                if (SharedPreferenceManager.getBoolean(getNotiDateInterval(), true)) {
                    val item = createDateNotiItem(DataManager.getTodayReviewItem(DateReview.intervalType()))
                    item?.setTypeID(R.drawable.ic_noti_interval)
                    item?.let { itemList.add(it) }
                }
                if (SharedPreferenceManager.getBoolean(getNotiDateStudy(), true)) {
                    val item = createDateNotiItem(DataManager.getTodayReviewItem(DateReview.studyType()))
                    item?.setTypeID(R.drawable.ic_noti_study)
                    item?.let { itemList.add(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Picks one candidate with equal odds; for example, when only the today and week sources
        // produced items, each is shown half the time. With no candidates it returns a placeholder
        // with notiType -1 and the empty-state text, which fillRemoteViews draws with the empty
        // icon and createPendingIntent routes to MainActivity.
        return itemList.randomOrNull() ?: run {
            val empty = BaseApplication2.appContext.getString(R.string.txt_noti_empty)
            NotiItem(-1, -1, empty, "", -1)
        }
    }

    /**
     * 복습 알림을 만들어준다
     */
    fun getReviewNotification(): Notification {
        // The mute channel has to exist before the builder targets lockScreenChannelId on API 26
        // and later.
        ensureMuteChannel()
        // The builder's sound matters only below API 26; from API 26 on, the channel's own sound
        // is used.
        val soundUri = Uri.parse("android.resource://" + BaseApplication2.appContext.packageName + "/" + R.raw.mute_noti)
        val context = BaseApplication2.appContext
        CLog.logWarn("Fetch Item")
        val noti = getNewItemNoti()

        val builder = NotificationCompat.Builder(context, BaseApplication2.lockScreenChannelId).apply {
            // The decorated custom-view style is applied only on API 31 itself, not on later
            // versions.
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.S) {
                this.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            }
            // The collapsed and expanded layouts are filled from the same NotiItem, so both show
            // the same item and use the same click target.
            this.setCustomContentView(createRemoteViews(context, noti, false))
            this.setCustomBigContentView(createRemoteViews(context, noti, true))
            this.setSound(soundUri)

            // A nonzero stored color colorizes the whole notification here and also makes
            // fillRemoteViews give text_mean a fixed color; zero leaves the default look.
            val colorType = SharedPreferenceManager.getInt("KEY_NOTI_COLOR", 0)
            if (colorType != 0) {
                this.setColor(colorType)
                this.setColorized(true)
            }

            // The card is ongoing and not auto-cancelled, so the user cannot swipe it away and
            // tapping leaves it in place. onlyAlertOnce keeps reposts under the same id from
            // alerting again.
            this.setAutoCancel(false)
            this.setOnlyAlertOnce(true)
            this.setOngoing(true)
        }

        // From API 31 on, the icon depends on BaseApplication2.instance2.initialized; below that,
        // one icon is always used.
        builder.setSmallIcon(
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) R.drawable.lannovik_noti_icon // Android 12 미만
            else {
                if( BaseApplication2.instance2.initialized) R.drawable.ic_stat_noti_bar_hanja
                else R.drawable.ic_stat_noti_bar_lannovik5 // Android 12 이상
            }
        )

        val notification = builder.build() // 기본 알림 생성
        CLog.logError("Fetch Finish : " + noti.content)

        return notification
    }

    /**
     * 빈 내용의 복습 알림을 만들어준다
     */
    fun getEmptyNotification(): Notification {

        val emptyStr = BaseApplication2.appContext.getString(R.string.txt_noti_empty)
        // Same shape as the fallback in getNewItemNoti: notiType -1 makes the card show the empty
        // icon, hide the meaning line and open MainActivity with noti_setting when tapped.
        val noti =
            NotiItem(-1, -1, emptyStr, "", -1)

        ensureMuteChannel()
        val soundUri = Uri.parse("android.resource://" + BaseApplication2.appContext.packageName + "/" + R.raw.mute_noti)
        val context = BaseApplication2.appContext

        // Same setup as getReviewNotification, except that the stored color is not applied and the
        // icon depends only on the API level.
        val builder = NotificationCompat.Builder(context, BaseApplication2.lockScreenChannelId).apply {
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.S) {
                this.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            }
            this.setCustomContentView(createRemoteViews(context, noti, false))
            this.setCustomBigContentView(createRemoteViews(context, noti, true))
            this.setSound(soundUri)

            this.setAutoCancel(false)
            this.setOnlyAlertOnce(true)
            this.setOngoing(true)
        }


        builder.setSmallIcon(
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) R.drawable.lannovik_noti_icon // Android 12 미만
            else {
                R.drawable.ic_stat_noti_bar_lannovik5 // Android 12 이상
            }
        )

        return builder.build() // 기본 알림 생성
    }

    /**
     * The given content becomes the card's main text and mean its second line; both icon arguments
     * get the same game icon resource.
     */
    fun createMatchNotItem(
        content: String,
        mean: String,
        isBig: Boolean
    ): NotiItem {
        val icon = R.drawable.match_game_icon_light
        return NotiItem(0, 0, content, mean, icon, icon)
    }

    /**
     * 매칭 게임 OnGoing 형태의 Noti생성
     * @return null 생성 중 예외가 발생한 경우
     */
    fun createMatchNotification(context: Context): Notification? {
        // Any exception while building, including one from the data lookups, is printed, recorded
        // in Crashlytics and turned into a null return, which showMatchNotification treats as
        // nothing to post.
        try {
            // Runs first so that channelId holds the match channel id before the builder is
            // created with it.
            createMatchChannel(context)
            val builder = NotificationCompat.Builder(context, channelId)
            val smallIcon =
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                    R.drawable.lannovik_noti_icon
                } else {
                    R.drawable.ic_stat_noti_bar_lannovik5
                }
            builder.setContentTitle(context.getString(R.string.title_match_noti))

            val itemPairs = DataManager.getRandomMatchingPairs()
            var isEmpty = true
            var title = ""
            var content = ""
            val matchingGameItem = ArrayList<MatchingGameData>()
            // 두 쌍 이상일 때만 문제를 만든다
            if ((itemPairs?.size ?: 0) >= 2 && itemPairs != null) {
                // Each pair is destructured into an item id and a user item id. Pairs whose item
                // is not found are skipped, so fewer entries than pairs can remain.
                for ((itemId, myItemId) in itemPairs) {
                    val item = LannoVikItemManger.findItem(itemId, myItemId)
                    item?.let {
                        val meanWord = item.getRawContent()
                        val exampleWord = item.itemData.firstExample ?: ""
                        val example = MatchingGameData(meanWord, exampleWord, item.itemIdValue)
                        matchingGameItem.add(example)
                    }
                }

                if (matchingGameItem.isNotEmpty()) {
                    val answers = ArrayList<String>()
                    val wrongs = ArrayList<String>()
                    // 최대 5개까지 사용
                    for (i in 0 until 5) {
                        // Reads at most the first five entries; getOrNull keeps shorter lists in
                        // range, and null values are skipped, so answers and wrongs can differ in
                        // length.
                        matchingGameItem.getOrNull(i)?.content?.let { answers.add(it) }
                        matchingGameItem.getOrNull(i)?.meaning?.let { wrongs.add(it) }
                    }
                    // Only the answers are shuffled, so their order no longer matches the order of
                    // the meanings listed in the title.
                    answers.shuffle()

                    val infoTitle = context.getString(R.string.title_match_noti_new_content)
                    title = context.getString(R.string.title_match_noti_new)


                    // Appends the meanings after the title prefix, separated by ", "; for meanings
                    // [a, b, c] the title ends in "a, b, c".
                    for (i in 0 until wrongs.size - 1) {
                        title += wrongs[i] + ", "
                    }
                    title += wrongs[wrongs.size - 1]

                    content = infoTitle
                    // Appends the answers after the info prefix, each followed by "? " and the
                    // last by "?"; for answers [x, y] the content ends in "x? y?".
                    for (i in 0 until answers.size - 1) {
                        content += answers[i] + "? "
                    }
                    content += answers[answers.size - 1] + "?"
                    isEmpty = false
                }
            }

            if(isEmpty)
            {
                // On the empty path the list is cleared so that no game data is attached to the
                // tap intent below.
                content = context.getString(R.string.content_match_noti_empty)
                title = context.getString(R.string.title_match_noti_empty)
                matchingGameItem.clear()
            }

            // The built title goes into the card's main text and the question list into its
            // meaning line.
            builder.setCustomContentView(
                createMatchRemoteViews(
                    context,
                    createMatchNotItem(title, content, false), false
                )
            )

            builder.setCustomBigContentView(
                createMatchRemoteViews(
                    context,
                    createMatchNotItem(title, content, true), true
                )
            )

            // NEW_TASK with CLEAR_TASK starts MainActivity in a cleared task. from_match and, when
            // present, the MatchingGameData list as JSON travel with it.
            val notifyIntent = Intent(context, MainActivity::class.java)
            notifyIntent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            CLog.logError("Set From match")
            notifyIntent.putExtra("from_match", true)
            if(matchingGameItem.isNotEmpty()) {
                val json = Gson().toJson(matchingGameItem)
                notifyIntent.putExtra("data", json)
            }

            /** Pending Intent 생성 */
            val pendingFlags: Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            }

            // Request code matchNotiId keeps this PendingIntent separate from those created with
            // lockscreenNotiId or 1.
            val notifyPendingIntent = PendingIntent.getActivity(
                context,
                matchNotiId,
                notifyIntent,
                pendingFlags,
            )


            // Silent and ongoing, so reposts make no sound and the user cannot swipe the card
            // away.
            builder.setSilent(true)
            builder.setColorized(true)
            builder.setOnlyAlertOnce(true)

            builder.setAutoCancel(false)
            builder.setOnlyAlertOnce(true)
            builder.setOngoing(true)


            builder.setContentIntent(notifyPendingIntent)
            builder.setChannelId(channelId)
            builder.setSmallIcon(smallIcon)

            return builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            return null
        }
    }

    fun createNotiItem(notiType: Int, item: Item3?): NotiItem? {
        // Returns null for a null item; otherwise it builds the item from the id, the raw content
        // and the text from buildMeaningText, and callers then set the icon through setTypeID.
        item?.let {
            val id = item.getItemIdValue()
            val content = item.getRawContent()
            val contentType = item.getType()
            val formatContent = formatContent(content, contentType)

            val mean = buildMeaningText(item)

            return NotiItem(notiType, id, formatContent, mean, -1)
        }
        return null
    }


    fun createDateNotiItem(dateItem: DateReview.Item?): NotiItem? {
        // Chooses the source by review type: study dates use getStudyReviewItems, interval dates
        // getIntervalReviewItems with 0, and every other type getPastReviewItems.
        val itemList = if (dateItem?.reviewType() == DateReview.studyType()) {
            DataManager.getStudyReviewItems(dateItem!!)
        } else if(dateItem?.reviewType() == DateReview.intervalType()) {
            DataManager.getIntervalReviewItems(dateItem, 0)
        } else {
            DataManager.getPastReviewItems(dateItem!!)
        }

        // Picks one entry at random and looks it up by itemId. A null or empty list, a missing
        // item or an SQLException from the lookup all end in a null return.
        itemList?.randomOrNull()?.let {
            try {
                val item = LannoVikItemManger.findItemById(it.itemId)
                item?.let {
                    // The date's own review type becomes notiType, which createPendingIntent
                    // passes on as noti_type.
                    return createNotiItem(dateItem?.reviewType()!!, item)
                }
            } catch (e: SQLException) {
            }
        }

        return null
    }


    /**
     * @param context
     * @param isOriginStudy == true인 경우 신규 + 복습에서 나온 알림을 처리하는경우임을 알림
     * @return 알림 클릭 시 실행할 PendingIntent
     */
    private fun createPendingIntent(
        context: Context,
        notiType: Int,
        itemId: Int,
        isOriginStudy: Boolean
    ): PendingIntent {
        // notiType -1 marks the empty placeholder, so tapping it opens MainActivity with
        // noti_setting instead of the review popup with the item extras.
        val targetClass =
            if (notiType == -1) MainActivity::class.java else ReviewPopupActivity::class.java

        val intent = Intent(context, targetClass).apply {
            // setPackage restricts the intent to this app's package; NEW_TASK with CLEAR_TASK
            // launches the target into a cleared task.
            setPackage(context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if(notiType == -1) {
                putExtra("noti_setting", true)
            } else {
                putExtra("KEY_FROM_NOTI", true)
                putExtra("noti_type", notiType)
                putExtra("noti_origin", isOriginStudy)
                putExtra("item_id", itemId)
                putExtra("is_noti", true)
                putExtra("stage", "noti_popup")
                putExtra("POPUP", "popup")
            }
        }

        // Item intents add FLAG_MUTABLE only from API 31, where a mutability flag is required; the
        // placeholder branch adds it on every level.
        val intentFlags = if (notiType != -1) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        }

        // Options that allow a background activity start are attached only on API 34 itself; the
        // inner version check repeats the outer one.
        val pendingOptions: android.os.Bundle? = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityOptions.makeBasic().apply {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    setPendingIntentBackgroundActivityStartMode(
                        ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                    )
                }
            }.toBundle()
        } else null

        // The request code is always 1, so every review card shares one PendingIntent, and
        // FLAG_UPDATE_CURRENT gives it the extras of the latest call. The collapsed and expanded
        // views built for one card therefore open the same target.
        return PendingIntent.getActivity(
            context,
            1,
            intent,
            intentFlags,
            pendingOptions
        )
    }



    /**
     * 내 단어장에 등록된 단어
     */
    @Synchronized
    private fun pickRandomItem(): Item3? {
        // Draws from the item ids EditedDataManager returns for level 4. An empty list returns
        // null, so the new-study source adds nothing. @Synchronized makes concurrent calls on this
        // object run one at a time.
        val list = EditedDataManager.getItemIdsAtLevel(4)
        if (list.isNotEmpty()) {
            // getRandomInt(list.size) supplies the index used to pick from list.
            val position = Util.getRandomInt(list.size)
            val itemId = list[position]
            // Can still return null when the id no longer resolves to an item.
            return LannoVikItemManger.findItemById(itemId)
        }
        return null
    }

    /**
     * 알림 뷰 text_mean 에 사용될 뜻을 만들어냄
     */
    fun buildMeaningText(item: Item3): String {
        val result : String
        // Word items are cast to ItemDataWord and their examples joined with numbering, and exam
        // items have their examples concatenated. Any other type uses numbered examples only when
        // the first one is non-blank; for examples ["", "b"] that branch returns "", since only
        // the first entry is checked.
        if (item.getType() == Item3.TYPE.WORD) {
            val examples = (item.itemData as ItemDataWord).examples
            result = UiUtil.joinNumberedSingleSpace(examples)
        } else if (item.getType() == Item3.TYPE.EXAM) {
            val examples = item.itemData.examples
            result = UiUtil.concatStrings(examples)
        } else {
            val examples = item.itemData.examples
            if (examples != null && examples.size > 0) {
                if (examples[0].trim().isNotEmpty()) {
                    return UiUtil.joinNumberedSingleSpace(examples)
                }
            }
            result = ""
        }

        return result

    }

    // 실제 노티를 발송하는 메서드
    fun showAutoNotification(context: Context) {
        // Sets the locale and the mute channel from the passed context, then posts a fixed string
        // resource under lockscreenNotiId, replacing any lockscreen prompt already shown.
        Util.setAppLocale(context, java.util.Locale(AppManager.getConstants().getLanguageKey()))
        EventLogger.sendEventLog("LockscreenPermission_noti_show")
        ensureMuteChannelFor(context)
        val soundUri = Uri.parse("android.resource://${context.packageName}/${R.raw.mute_noti}")

        // Same icon rule as getReviewNotification: from API 31 on it depends on the initialized
        // flag.
        val smallIcon = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) R.drawable.lannovik_noti_icon
        else if( BaseApplication2.instance2.initialized) R.drawable.ic_stat_noti_bar_hanja
        else R.drawable.ic_stat_noti_bar_lannovik5

        val notifyIntent = Intent(context, MainActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            putExtra("from_noti_auto", true)
        }

        // Same request code and target class as the lockscreen prompts, so the same PendingIntent
        // is reused, and FLAG_UPDATE_CURRENT switches its extra to from_noti_auto.
        val pendingIntent = PendingIntent.getActivity(
            context,
            lockscreenNotiId,
            notifyIntent,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        val json = context.getString(R.string.hanja_category_push_content)
        // One RemoteViews instance serves as both the collapsed and the expanded layout.
        val customView = RemoteViews(context.packageName, R.layout.noti_category)
        customView.setTextViewText(R.id.noti_text, json)

        val builder = NotificationCompat.Builder(context, BaseApplication2.lockScreenChannelId).apply {
            setCustomContentView(customView)
            setCustomBigContentView(customView)
            setSound(soundUri)
            setSilent(true)
            setColorized(true)
            // Unlike the review card, this one can be dismissed and cancels itself when tapped.
            setAutoCancel(true)
            setOnlyAlertOnce(true)
            setOngoing(false)
            setContentIntent(pendingIntent)
            setPriority(NotificationCompat.PRIORITY_LOW)
            setSmallIcon(smallIcon)
        }

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.notify(lockscreenNotiId, builder.build())
    }


    fun createMatchRemoteViews(context: Context, notiItem: NotiItem, isBig: Boolean): RemoteViews {
        // isBig picks the big or normal match layout and, further on, whether the arrow is hidden.
        return fillMatchRemoteViews(
            context,
            notiItem,
            RemoteViews(context.packageName, if (isBig) R.layout.noti_match_big else R.layout.noti_match),
            isBig
        )
    }

    private fun fillMatchRemoteViews(
        context: Context,
        item: NotiItem,
        contentView: RemoteViews,
        isBig: Boolean
    ): RemoteViews {
        // Tags are stripped so only plain text reaches the card; the title view always shows the
        // app name.
        val content = TagsHandler.stripTags(item.content)
        contentView.setTextViewText(R.id.text_main_content, content)
        contentView.setTextViewText(R.id.title, context.resources.getString(R.string.app_name))
        val typeId = item.typeId
        typeId?.let {
            contentView.setImageViewResource(R.id.image_type, typeId)
        }
        if(!isBig) {
            // INVISIBLE hides the arrow but keeps its space, and only in the collapsed layout.
            contentView.setViewVisibility(R.id.arrow_btn, View.INVISIBLE)
        }
        // Same rule as the review card: a nonzero stored color gives text_mean a fixed color so it
        // contrasts with the colorized background.
        val colorType = SharedPreferenceManager.getInt("KEY_NOTI_COLOR", 0)
        if (colorType != 0) {
            contentView.setTextColor(R.id.text_mean, Color.parseColor("#4e4e4e"))
        }
        contentView.setViewVisibility(R.id.text_mean, View.VISIBLE)
        if(!isBig) {
            try {
                contentView.setViewVisibility(R.id.arrow_btn, View.INVISIBLE)
            } catch (e: Exception) {

            }

        }

        contentView.setTextViewText(R.id.text_mean, TagsHandler.stripTags(item.mean))

        return contentView
    }
    fun createRemoteViews(context: Context, item: NotiItem, isBig: Boolean): RemoteViews {
        // Big과 Small 구성이 다를 수 있음
        return fillRemoteViews(
            context,
            item,
            RemoteViews(context.packageName, if (isBig) R.layout.noti_review_big else R.layout.noti_review)
        )
    }

    private fun fillRemoteViews(
        context: Context,
        item: NotiItem,
        contentView: RemoteViews
    ): RemoteViews {
        // The main text is rendered through buildColoredSpanned, with the highlight and main theme
        // colors passed in.
        contentView.setTextViewText(
            R.id.text_main_content,
            TagsHandler.buildColoredSpanned(item.content,
                true, R.color.highlight_theme2, R.color.main_content_theme2)
        )

        // The placeholder gets the empty icon and the meaning line GONE, so it takes no space.
        // Real items show their typeId icon when one is set.
        if (item.notiType == -1) {
            // 아이템이 비어있는 경우
            contentView.setImageViewResource(R.id.image_type, R.drawable.ic_noti_empty)
            contentView.setViewVisibility(R.id.text_mean, View.GONE)
        } else {
            val typeId = item.typeId
            typeId?.let {
                contentView.setImageViewResource(R.id.image_type, typeId)
            }
            val colorType = SharedPreferenceManager.getInt("KEY_NOTI_COLOR", 0)
            if (colorType != 0) {
                contentView.setTextColor(R.id.text_mean, Color.parseColor("#4e4e4e"))
            }
            contentView.setViewVisibility(R.id.text_mean, View.VISIBLE)
        }



        // The meaning text is set in both branches, even when the view is hidden.
        contentView.setTextViewText(R.id.text_mean, TagsHandler.stripTags(item.mean))

        // Only the new-study candidate carries ic_noti_category_both, so this marks items from
        // that source; it reaches the popup as noti_origin.
        val isOriginStudy = item.typeId == R.drawable.ic_noti_category_both


        // The whole container is the click target, so a tap anywhere on the card fires the
        // PendingIntent.
        contentView.setOnClickPendingIntent(
            R.id.container_noti_review,
            createPendingIntent(
                context,
                item.notiType,
                item.itemId,
                isOriginStudy
            )
        )

        return contentView

    }


    fun showLockscreenNoti() {
        // Builds the same prompt as showLockscreenPermissionNoti, but from the application context
        // and with ensureMuteChannel.
        Util.setAppLocale(BaseApplication2.appContext, java.util.Locale(AppManager.getConstants().getLanguageKey()))
        EventLogger.sendEventLog("LockscreenPermission_noti_show")
        ensureMuteChannel()
        val context = BaseApplication2.appContext
        val soundUri = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.mute_noti)

                val smallIcon = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                    R.drawable.lannovik_noti_icon // 예: Android 12 미만 아이콘
                } else {
                    R.drawable.ic_stat_noti_bar_lannovik5 // 예: Android 12 이상 아이콘
                }

                // Pending Intent
                val notifyIntent = Intent(context, MainActivity::class.java)
                notifyIntent.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                // The lockscreen_noti extra replaces from_noti_auto on the shared PendingIntent,
                // since the request code and target match showAutoNotification.
                notifyIntent.putExtra("lockscreen_noti", true)
                val notifyPendingIntent = PendingIntent.getActivity(
                    context,
                    lockscreenNotiId,
                    notifyIntent,
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    }
                )

                val builder = NotificationCompat.Builder(context, BaseApplication2.lockScreenChannelId)
                // The title formats txt_use_right_app with the app name; both strings resolve in
                // the locale set above.
                builder.setContentTitle(context.getString(R.string.txt_use_right_app, context.getString(R.string.app_name)))
                builder.setContentText(context.getString(R.string.txt_click_to_grant_permission))
                builder.setSound(soundUri)
                builder.setSilent(true)
                builder.setColorized(true)
                // Dismissible, cancelled on tap and low priority, so it alerts less than the
                // ongoing cards.
                builder.setAutoCancel(true)
                builder.setOnlyAlertOnce(true)
                builder.setOngoing(false)
                builder.setContentIntent(notifyPendingIntent)
                builder.setPriority(NotificationCompat.PRIORITY_LOW)

                builder.setSmallIcon(smallIcon)
                val notification = builder.build() // 기본 알림 생성

        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Posting under lockscreenNotiId replaces a card from showAutoNotification or an earlier
        // prompt.
        mNotificationManager.notify(lockscreenNotiId, notification)

    }

    fun showLockscreenPermissionNoti(context: Context) {
        // The caller's context drives the locale, channel and manager; the rest matches
        // showLockscreenNoti.
        Util.setAppLocale(context, java.util.Locale(AppManager.getConstants().getLanguageKey()))
        EventLogger.sendEventLog("LockscreenPermission_noti_show")

        ensureMuteChannelFor(context)
        val soundUri = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.mute_noti)

        val smallIcon = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            R.drawable.lannovik_noti_icon // 예: Android 12 미만 아이콘
        } else {
            R.drawable.ic_stat_noti_bar_lannovik5 // 예: Android 12 이상 아이콘
        }

        // Pending Intent
        val notifyIntent = Intent(context, MainActivity::class.java)
        notifyIntent.addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        notifyIntent.putExtra("lockscreen_noti", true)
        // Shares request code lockscreenNotiId with the other prompts, so this call's extras
        // become the current ones.
        val notifyPendingIntent = PendingIntent.getActivity(
            context,
            lockscreenNotiId,
            notifyIntent,
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            }
        )

        val builder = NotificationCompat.Builder(context, BaseApplication2.lockScreenChannelId)
        builder.setContentTitle(context.getString(R.string.txt_use_right_app,context.getString(R.string.app_name)))
        builder.setContentText(context.getString(R.string.txt_click_to_grant_permission))
        builder.setSound(soundUri)
        builder.setSilent(true)
        builder.setColorized(true)
        builder.setAutoCancel(true)
        builder.setOnlyAlertOnce(true)
        builder.setOngoing(false)
        builder.setContentIntent(notifyPendingIntent)
        builder.setPriority(NotificationCompat.PRIORITY_LOW)

        builder.setSmallIcon(smallIcon)
        val notification = builder.build() // 기본 알림 생성

        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Posting under lockscreenNotiId replaces any card already shown under that id.
        mNotificationManager.notify(lockscreenNotiId, notification)

    }

}
