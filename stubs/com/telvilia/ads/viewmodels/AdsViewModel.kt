// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.viewmodels

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.telvilia.ads.dto.DTO

/** loadAdData answers every request with a success at once. */
class AdsViewModel(val request: AdsRequest) {
    /** The result as Java callers see it. */
    class JavaResult(val dto: DTO?, val error: Throwable?) {
        fun isSuccess(): Boolean = error == null
        override fun toString(): String = if (error == null) "success" else "failure: ${error.message}"
    }

    private val result = MutableLiveData<Result<DTO>>()
    val dataResult: LiveData<Result<DTO>> get() = result

    fun loadAdData() {
        val value = Result.success(DTO())
        if (Looper.myLooper() == Looper.getMainLooper()) result.value = value else result.postValue(value)
    }

    fun observeJava(owner: LifecycleOwner, observer: Observer<JavaResult>) {
        result.observe(owner) { observer.onChanged(JavaResult(it.getOrNull(), it.exceptionOrNull())) }
    }
}
