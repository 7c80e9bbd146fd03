/*
 * Declares no members; being abstract, it cannot be instantiated directly.
 */
package lib.page.core;

public abstract class EmptyBaseTwentySeven {}
