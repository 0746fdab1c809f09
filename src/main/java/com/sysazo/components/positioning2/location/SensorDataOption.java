package com.sysazo.components.positioning2.location;

/**
 * センサーデータ作成オプション。
 */
public abstract class SensorDataOption {
}
