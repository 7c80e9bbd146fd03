/*
 * Maps the default configuration JSON onto public fields through Gson, filling each field from the
 * key named in its @SerializedName annotation rather than from its Java name. The notification key
 * holds an object whose member names become the map keys, each with its own NotificationConfig.
 */
package lib.page.core.config;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class DefaultConfigModel {
	// ================================================================================================================
	// Notification
	// ================================================================================================================
	@SerializedName("notification")
	public Map<String, NotificationConfig> notification;


	// ================================================================================================================
	// Pray
	// ================================================================================================================
	@SerializedName("pray_delivery")
	public PrayDeliveryConfig prayConfig;

	// ================================================================================================================
	// Default Setting
	// ================================================================================================================
	@SerializedName("default_review_setting")
	public DefaultReviewConfig reviewConfig;

	/**
	 * When a key is absent from the JSON, Gson leaves int fields at 0 and boolean fields at false,
	 * so a missing key cannot be told apart from an explicit zero or false.
	 */
	@SerializedName("call_permission")
	public int callPermission;

	@SerializedName("review_popup_limit")
	public int reviewPopupLimit;

	@SerializedName("overlay_popup_repeat")
	public int overlayPopupRepeat;

	@SerializedName("offlineSearch")
	public boolean offlineSearch;

	@SerializedName("openweathermap_api_key")
	public String openWeatherMapApiKey;

	@SerializedName("weather_refresh_time")
	public int weatherRefreshTime;

	@SerializedName("nudge_time")
	public int matchNudgeTime;

	@SerializedName("move_ad_count")
	public int moveAdCount;

	@SerializedName("noti_colors")
	public String notiColors;

    /**
     * Boxed, so a missing key leaves it null rather than false.
     */
    @SerializedName("delivery_queue_enable")
    public Boolean deliveryQueueEnable;

    /**
     * Filled from "delivery_group_queue", whose name does not match the field, so a search by JSON
     * key has to go through the annotation.
     */
    @SerializedName("delivery_group_queue")
    public String queue_delivery;
}
