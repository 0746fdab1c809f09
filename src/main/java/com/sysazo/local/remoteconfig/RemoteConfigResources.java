/*
 * Exposes one integer constant, remote_config_defaults, grouped under a nested xml holder class.
 */
package com.sysazo.local.remoteconfig;

public final class RemoteConfigResources {
    private RemoteConfigResources() {}

    public static final class xml {
        private xml() {}
        public static int remote_config_defaults = 2131951620;
    }
}
