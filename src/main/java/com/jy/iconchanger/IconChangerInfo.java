/*
 * Declares an empty final class with no members.
 */
package com.jy.iconchanger;

public final class IconChangerInfo {}
