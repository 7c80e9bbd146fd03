/*
 * Empty abstract type with no fields or methods, and no direct instantiation.
 */
package lib.page.core;

public abstract class ReservedTypeDelta {
}
