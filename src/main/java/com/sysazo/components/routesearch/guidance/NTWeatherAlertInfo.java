package com.sysazo.components.routesearch.guidance;

/**
 * 警報・注意報の天気案内.<br>
 * 案内エンジン(ネイティブ)が生成し、ナビゲーションのリスナーへそのまま渡される.
 */
public class NTWeatherAlertInfo {
}
