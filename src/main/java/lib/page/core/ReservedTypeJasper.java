/*
 * Abstract class without any members; code can reference it but not construct it directly.
 */
package lib.page.core;

public abstract class ReservedTypeJasper {
}
