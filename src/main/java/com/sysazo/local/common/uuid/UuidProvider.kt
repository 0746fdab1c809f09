package com.sysazo.local.common.uuid

import com.sysazo.uuid.AbstractSysazoUuidProvider

/**
 * All behaviour comes from AbstractSysazoUuidProvider; this class adds nothing.
 */
class UuidProvider : AbstractSysazoUuidProvider()
