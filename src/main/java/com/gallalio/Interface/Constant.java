/*
 * Empty interface: it declares no constants and no methods.
 */
package com.gallalio.Interface;

public interface Constant {
}
