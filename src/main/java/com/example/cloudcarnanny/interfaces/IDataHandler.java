/*
 * Contract for handing a generic list of items to an implementer.
 */
package com.example.cloudcarnanny.interfaces;

import java.util.List;

public interface IDataHandler {
    <T> void equipment(List<T> t);
}
