/*
 * Receives a list of command items of any element type.
 */
package com.example.Command;

import java.util.List;

public interface ICommandView {
    <T> void setCommands(List<T> commandFilter);
}
