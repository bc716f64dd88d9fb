package com.v2.vscreen;

/**
 * 类文件占坑
 */
public class S {

}
