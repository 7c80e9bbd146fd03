/*
 * Empty abstract class declaration: no state, no behaviour, no instances of its own.
 */
package lib.page.core;

public abstract class LedgeStub {}
