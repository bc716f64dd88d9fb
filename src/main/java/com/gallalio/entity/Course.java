/*
 * Empty class with no fields or methods.
 */
package com.gallalio.entity;

public class Course {
}
