/*
 * Declares an empty utility class with no fields or methods.
 */
package com.utils;

public class UtilMedia {
}
