/*
 * Holds the URL lists for like, like-cancel and share tracking.
 */
package com.kakao.adfit.network2

internal class ActionTrackers(private val likeTrackers: List<String>, private val likeCancelTrackers: List<String>, private val shareTrackers: List<String>)
