/*
 * Marker interface with no members, taken as the spec argument by the PaidViews factories.
 */
package com.jy.util;

public interface ViewSpec {
}
