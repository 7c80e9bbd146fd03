package lib.page.core.weather

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every field is nullable, so a value absent from the source stays null instead of defaulting to
 * zero.
 */
data class AirKoreaAirModel(
    // 미세먼지(PM2.5) 상태
    var pm25Flag: String?,
    // 미세먼지(PM2.5) 24시간 예측 이동 농도 등급
    var pm25Grade: Int?,
    // 미세먼지(PM2.5) 1시간 등급 자료 [등급]
    var pm25Grade1h: Int?,
    // 미세먼지(PM2.5) 1시간 평균 농도 [㎍/m3]
    var pm25Value: Int?,
    // 미세먼지(PM2.5) 24시간 예측 이동 농도 [㎍/m3]
    var pm25Value24: Int?,
    // 아황산가스 상태
    var so2Flag: String?,
    // 아황산가스 자료 [등급]
    var so2Grade: Int?,
    // 아황산가스 농도 [ppm]
    var so2Value: Double?,
    // 통합대기환경 [등급]
    var khaiGrade: Int?,
    // 통합대기환경수치 [지수]
    var khaiValue: Int?,
    // 일산화탄소 상태
    var coFlag: String?,
    // 일산화탄소 자료 [등급]
    var coGrade: Int?,
    // 일산화탄소 농도 [ppm]
    var coValue: Double?,
    // 미세먼지(PM10) 상태
    var pm10Flag: String?,
    // 미세먼지(PM10) 24시간 예측 이동 농도 등급 [등급]
    var pm10Grade: Int?,
    // 미세먼지(PM10) 1시간 등급 자료 [등급]
    var pm10Grade1h: Int?,
    // 미세먼지(PM10) 1시간 평균 농도 [ug/m3]
    var pm10Value: Int?,
    // 미세먼지(PM10) 24시간 예측 이동 농도 [ug/m3]
    var pm10Value24: Int?,
    // 오존 상태
    var o3Flag: String?,
    // 오존 자료 [등급]
    var o3Grade: Int?,
    // 오존 농도 [ppm]
    var o3Value: Double?,
    // 이산화질소 상태
    var no2Flag: String?,
    // 이산화질소 자료 [등급]
    var no2Grade: Int?,
    // 이산화질소 농도 [ppm]
    var no2Value: Double?,
    // 측정망 정보
    var mangName: String?,
    // 자료 시간
    var dataTime: String?
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and it reads
     * times in the default time zone.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * Parsed again on every read, so it follows later changes to dataTime.
     */
    val dateTime: Date? get() = try {
        dataTime?.let { dateFormat.parse(it) }
    } catch (ignored: Throwable) {
        // Null means either dataTime is missing or its text does not start in yyyy-MM-dd HH:mm
        // form.
        null
    }
}
