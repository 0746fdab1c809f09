package com.sysazo.local.vibrator;

public final class R {
	private R() {}
}
