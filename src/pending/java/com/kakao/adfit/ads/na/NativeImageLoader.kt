/*
 * Puts a native ad image into an ImageView. A bitmap found in the container's cache is shown at
 * once; otherwise the placeholder is shown, or the view is cleared when the placeholder ID is 0 or
 * -1, and a coroutine on the main dispatcher loads the bitmap. The loaded result, or the fallback
 * on failure, is applied only if the view is still attached. release cancels the pending load.
 */
package com.kakao.adfit.ads.na

import android.graphics.Bitmap
import android.widget.ImageView
import com.kakao.adfit.view.AdViewBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 이미지 캐시 확인 및 이미지 로드를 수행한다.
 */
internal class NativeImageLoader(
    private val imageView: ImageView,
    image: NativeAdModel.NativeImage?,
    placeholderResId: Int,
    private val fallbackResId: Int,
    imageContainer: AdfitComponent,
) : AdViewBase() {

    /**
     * Kept so that release can cancel a load that is still running.
     */
    private var loadJob: Job? = null

    init {
        if (image != null) {
            val cached = imageContainer.getCachedBitmap(image.url)
            if (cached != null) {
                showBitmap(cached)
            } else {
                if (placeholderResId == 0 || placeholderResId == -1) {
                    imageView.setImageDrawable(null)
                } else {
                    imageView.setImageResource(placeholderResId)
                }
                // 캐시 이미지가 없으면 로드한다.
                loadJob = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
                    // Main.immediate starts the coroutine without re-dispatching when the caller
                    // is already on the main thread, so the load call begins during init.
                    val bitmap = imageContainer.loadBitmap(image.url)
                    // 로드가 완료됐을 때 현재 광고에 표시되었는지 확인한다.
                    if (isAttached()) {
                        if (bitmap == null) {
                            showFallbackResource()
                        } else {
                            showBitmap(bitmap)
                        }
                    }
                }
            }
        } else {
            if (placeholderResId == 0 || placeholderResId == -1) {
                imageView.setImageDrawable(null)
            } else {
                imageView.setImageResource(placeholderResId)
            }
        }
    }

    private fun showFallbackResource() {
        // A fallback ID of 0 leaves the placeholder or empty view as it is.
        if (fallbackResId != 0) {
            imageView.setImageResource(fallbackResId)
        }
    }

    private fun showBitmap(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }

    override fun release() {
        loadJob?.cancel()
        loadJob = null
    }
}
