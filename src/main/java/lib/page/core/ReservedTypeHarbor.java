/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package lib.page.core;

public abstract class ReservedTypeHarbor {
}
