package lib.lannovik.aichat.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtil {

    /**
     * 네트워크 활성 여부 체크.
     * 1. 인터넷 연결 O -> true
     * 2. 인터넷 연결 X -> false
     */
    fun checkNetworkEnable(pContext: Context): Boolean
    {
        // Stays false when there is no active network or its capabilities are unknown.
        var result = false
        val connectivityManager = pContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork

        if (activeNetwork != null) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities != null) {
                // 셀룰러, 와이파이, 이더넷 중 하나라도 사용 가능한 전송 수단이 있으면 true가 됩니다.
                result = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }
        }
        return result
    }
}
