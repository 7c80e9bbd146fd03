/*
 * Declares an empty public class with no fields, constants or methods.
 */
package net.lannovik.enth;

public class BR {
}
