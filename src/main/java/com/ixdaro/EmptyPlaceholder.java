/*
 * Declares a public final class that has no members of its own.
 */
package com.ixdaro;

public final class EmptyPlaceholder {
}
