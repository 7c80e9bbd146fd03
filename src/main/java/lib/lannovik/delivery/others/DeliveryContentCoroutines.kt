package lib.lannovik.delivery.others

/*
 * The coroutine each daily card starts after it has filled its views for a new content. The Idiom
 * card starts the same coroutine with an empty body (DeliveryIdiomFragment.observeContent), and no
 * card reads anything back from it, so there is nothing further to do in it.
 */

internal suspend fun loadFunExtras(fragment: DeliveryFourWordFragment) {}

internal suspend fun loadFunContent(fragment: DeliveryFunFragment) {}

internal suspend fun refreshAfterContent(fragment: DeliveryPatternFragment) {}

internal suspend fun observeContentCoroutine(fragment: DeliverySoundFragment) {}

internal suspend fun DeliveryTalkFragment.observeContentStep() {}
