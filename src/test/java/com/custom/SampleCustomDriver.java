package com.custom;

import com.norterix.ideasconnector.drivers.csv.Csv;

/**
 * A custom driver as a customer would add one: a Driver class in a package named by
 * CUSTOM_DRIVER_LOCATION.
 */
public class SampleCustomDriver extends Csv {
}
