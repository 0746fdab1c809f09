package com.sysazo.components.routesearch.guidance;

/**
 * 目的地の天気予報の案内.<br>
 * 案内エンジン(ネイティブ)が生成し、ナビゲーションのリスナーへそのまま渡される.
 */
public class NTWeatherForecastInfo {
}
