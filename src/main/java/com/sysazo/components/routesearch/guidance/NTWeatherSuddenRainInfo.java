package com.sysazo.components.routesearch.guidance;

/**
 * 急な雨の天気案内.<br>
 * 案内エンジン(ネイティブ)が生成し、ナビゲーションのリスナーへそのまま渡される.
 */
public class NTWeatherSuddenRainInfo {
}
