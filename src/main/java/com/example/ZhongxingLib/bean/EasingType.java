package com.example.ZhongxingLib.bean;

/**
 * 动画类型信息的枚举
 * 
 *
 */
public class EasingType {

	/**
	 * 类型
	 * 
	 * In:先退后进
	 * 
	 * Out：先进后退
	 * 
	 * InOut：先退后进再后退再进
	 * 
	 */
	public enum Type {
		IN, OUT, INOUT
	}
}
