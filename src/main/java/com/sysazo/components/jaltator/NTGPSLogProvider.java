package com.sysazo.components.jaltator;

/**
 * <p>
 * ナビゲーション中に記録されたGPSログにContentProviderを介してアクセスします。
 * </p>
 */
public class NTGPSLogProvider extends NTGPSLogDatabaseProvider{
}
