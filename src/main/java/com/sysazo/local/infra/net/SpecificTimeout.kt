/*
 * Runtime-visible annotation that carries a timeout duration and its time unit.
 */
package com.sysazo.local.infra.net

import java.util.concurrent.TimeUnit

@Retention(AnnotationRetention.RUNTIME)
annotation class SpecificTimeout(val duration: Int, val unit: TimeUnit)
