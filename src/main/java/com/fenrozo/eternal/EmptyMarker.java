/*
 * Final class with no members beyond the implicit public constructor.
 */
package com.fenrozo.eternal;

public final class EmptyMarker {
}
