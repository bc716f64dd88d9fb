/*
 * Holds process-wide mutable state, an image URL and a student object, both null until some caller
 * assigns them.
 */
package com.pririlor.utils;

import com.gallalio.entity.HomeEntity;

public class Constants {
	public static String img_url;
	public static HomeEntity.StudentVO vo;

}
