package app.compose.wrappers;

import j1.z_2;

import u7.l_2;

public final class ContextMenuPositionProvider implements z_2 {
    public final long offset;

    public ContextMenuPositionProvider(long offset) {
        this.offset = offset;
    }

    // Packs the x position into the high 32 bits and the y position into the low 32 bits.
    @Override
    public final long a(f1.k anchor, long windowSize, f1.m_2 layoutDirection, long contentSize) {
        // Each long argument packs x in the high half and y in the low half. Only the x call
        // depends on layout direction; the y call always passes true.
        return ((long) l_2.d(anchor.a + ((int) (this.offset >> 32)), (int) (contentSize >> 32), (int) (windowSize >> 32), layoutDirection == f1.m_2.Ltr) << 32) | (l_2.d(anchor.b + ((int) (this.offset & 4294967295L)), (int) (contentSize & 4294967295L), (int) (windowSize & 4294967295L), true) & 4294967295L);
    }
}
