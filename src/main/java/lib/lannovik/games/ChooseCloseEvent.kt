package lib.lannovik.games

/** Posted on the EventBus when a game goes back to the games hub. */
class ChooseCloseEvent
