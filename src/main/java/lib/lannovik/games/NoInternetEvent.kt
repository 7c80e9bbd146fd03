package lib.lannovik.games

/** Posted on the EventBus when a game closes because the network is gone. */
class NoInternetEvent
