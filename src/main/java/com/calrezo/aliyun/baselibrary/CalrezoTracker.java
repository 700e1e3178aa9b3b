package com.calrezo.aliyun.baselibrary;

/**
 * Tracker handed to the SDK at start (SDKInitHelper.init).
 */
public class CalrezoTracker {
}
