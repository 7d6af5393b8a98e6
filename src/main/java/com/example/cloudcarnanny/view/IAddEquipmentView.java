/*
 * Contract for an add-device screen: it supplies the typed device number and is told when the add
 * succeeds.
 */
package com.example.cloudcarnanny.view;

public interface IAddEquipmentView {
    String getEquipmentNum();
    void onSuccess();
}
