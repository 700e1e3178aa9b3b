package com.calrezo.commonlibrary.activity.ipc;

/**
 * Raised by the date picker when a chosen date or range is refused.
 */
public class FailEven {
}
