package lib.lannovik.dailyfeed;

/** Thrown by DailyFeedManager when every item of the repeat window is learned (skip flag set). */
public class AllLearnedException extends RuntimeException {
}
