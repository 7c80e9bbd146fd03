/*
 * Returns the producer's CreationExtras if one is given, otherwise the host activity's default
 * extras.
 */
package lib.lannovik.category.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private fun Fragment.activityCreationExtras(
    extrasProducer: (() -> CreationExtras)?,
) = extrasProducer?.invoke()
    ?: requireActivity().defaultViewModelCreationExtras
