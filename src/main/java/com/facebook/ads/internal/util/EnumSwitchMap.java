/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.facebook.ads.internal.util;

class EnumSwitchMap {
}
