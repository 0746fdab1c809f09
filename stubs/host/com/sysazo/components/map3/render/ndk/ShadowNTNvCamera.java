package com.sysazo.components.map3.render.ndk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadow.api.Shadow;

/**
 * A Robolectric shadow standing in for the map engine's native camera (libNvRenderer, behind NTNvCamera),
 * which is not available on the host, in one respect only: the camera keeps the client size it is given (the
 * map view's size in pixels) and a copy of the camera (set) takes it along, so what reads the size back gets
 * it, as the map's snapshot does for its bitmap. Every other native method of NTNvCamera keeps Robolectric's
 * default (no-op, zero or null).
 */
@DoNotInstrument
@Implements(value = NTNvCamera.class, isInAndroidSdk = false)
public class ShadowNTNvCamera {

    private float clientWidth;
    private float clientHeight;

    @Implementation
    protected void ndkSetClientSize(long instance, float width, float height) {
        clientWidth = width;
        clientHeight = height;
    }

    @Implementation
    protected float ndkGetClientWidth(long instance) {
        return clientWidth;
    }

    @Implementation
    protected float ndkGetClientHeight(long instance) {
        return clientHeight;
    }

    /** The native copy is handed the other camera's native handle, which is 0 here: the size comes from its shadow. */
    @Implementation
    protected void set(NTNvCamera camera) {
        ShadowNTNvCamera other = Shadow.extract(camera);
        clientWidth = other.clientWidth;
        clientHeight = other.clientHeight;
    }
}
