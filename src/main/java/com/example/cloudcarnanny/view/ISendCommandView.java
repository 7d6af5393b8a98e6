/*
 * Declares no methods, so implementing it only gives a screen this type.
 */
package com.example.cloudcarnanny.view;

public interface ISendCommandView {
}
