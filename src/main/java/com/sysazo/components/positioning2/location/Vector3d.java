package com.sysazo.components.positioning2.location;

/**
 * 3次元ベクトル(倍精度).
 */
public class Vector3d {
    public double x;
    public double y;
    public double z;

    public Vector3d(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
