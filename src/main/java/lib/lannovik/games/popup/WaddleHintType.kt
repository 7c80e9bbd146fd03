package lib.lannovik.games.popup

// The two Waddle hints a rewarded ad can refill.
enum class WaddleHintType { Eraser, Bulb }
