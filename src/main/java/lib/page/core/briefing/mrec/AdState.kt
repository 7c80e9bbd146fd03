/*
 * Three load states of a briefing ad slot: loading, loaded and failed.
 */
package lib.page.core.briefing.mrec

enum class AdState { LOADING, LOADED, FAILED }
