/*
 * Contract for parsing an input stream into a list of caller-typed items.
 */
package com.example.cloudcarnanny.interfaces;

import java.io.InputStream;
import java.util.List;

public interface ICommandParser {
    <T> List<T> parse(InputStream is) throws Exception;
}
