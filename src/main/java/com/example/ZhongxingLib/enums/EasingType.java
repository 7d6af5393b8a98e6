/*
 * A nested enum names three easing directions: in, out, both.
 */
package com.example.ZhongxingLib.enums;

public class EasingType {

    public enum Type {
        IN, OUT, INOUT
    }
}
