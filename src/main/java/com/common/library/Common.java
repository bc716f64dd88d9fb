/*
 * An empty class with no members or behavior.
 */
package com.common.library;

public class Common {
}
