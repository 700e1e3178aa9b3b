package com.aliyun.iot.ilop.demo.page.bean;

/**
 * One entry of a batch property request (EqSettingHelp.getBatchData). Nothing in the app builds
 * one yet, so it carries no fields.
 */
public class BatchData {
}
