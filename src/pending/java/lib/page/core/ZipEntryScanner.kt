/*
 * Binds a BufferedSource, a limit and several Ref cells into a (Int, Long) -> Any? function. Each
 * call passes every stored field, then both arguments, to ZipFilesKt.d and returns its result
 * unchanged.
 */
package lib.page.core

import kotlin.jvm.internal.Ref
import okio.BufferedSource
import okio.internal.ZipFilesKt

/**
 * The Ref cells are shared with the creator, so their values carry over between calls and stay
 * visible to it afterwards.
 */
class ZipEntryScanner(
    @JvmField val doneFlag: Ref.BooleanRef,
    @JvmField val limit: Long,
    @JvmField val sizeRef: Ref.LongRef,
    @JvmField val source: BufferedSource,
    @JvmField val offsetRef: Ref.LongRef,
    @JvmField val extraLongRef: Ref.LongRef,
    @JvmField val firstResultRef: Ref.ObjectRef<Any?>,
    @JvmField val secondResultRef: Ref.ObjectRef<Any?>,
    @JvmField val thirdResultRef: Ref.ObjectRef<Any?>
) : (Int, Long) -> Any? {

    // 엔트리의 각 필드(signature, size)를 읽을 때마다 호출
    override fun invoke(signature: Int, sizeOffset: Long): Any? =
        ZipFilesKt.d(
            doneFlag,
            limit,
            sizeRef,
            source,
            offsetRef,
            extraLongRef,
            firstResultRef,
            secondResultRef,
            thirdResultRef,
            signature,
            sizeOffset
        )
}
