package com.calrezo.commonlibrary.activity.cloud.automation;

/**
 * Holds the automation editor that a picked temperature is reported to (see
 * TemperatureSetListener).
 */
class TemperatureSelectCallback {

    AutomationEditActivity activity;
}
