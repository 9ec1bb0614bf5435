package com.bigkoo.pickerview.model;

/**
 * Stand-in for PickerView's item contract, written for this program: an item shows this text in
 * the wheel (other items show their toString()).
 */
public interface IPickerViewData {
    String getPickerViewText();
}
