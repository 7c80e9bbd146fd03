package lib.lannovik.lockservice

/** Posted by AppChooserReceiver with the label of the app the user shared to. */
class ChooseAppEvent(val chosenApp: String)
