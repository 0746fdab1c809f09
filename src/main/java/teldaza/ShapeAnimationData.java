/*
 * Groups nine animatable shape properties in final fields set once by the constructor: the shape
 * rectangles, position, anchor type, rotation, scale, opacity, skew, width and height. The
 * position field accepts any AnimatableValue, such as a split x/y value, while the others take
 * concrete factory types.
 */
package teldaza;

import u3.i_2;

public final class ShapeAnimationData implements C3.b_2 {
    public final KeyframeFactory anchorType;
    public final AnimatableValue position;
    public final ListKeyframeFactory rotation;
    public final KeyframeFactory scale;
    public final RectCollection shapes;
    public final ListKeyframeFactory opacity;
    public final ListKeyframeFactory skew;
    public final ListKeyframeFactory width;
    public final ListKeyframeFactory height;

    public ShapeAnimationData(RectCollection shapes, AnimatableValue position, KeyframeFactory anchorType, ListKeyframeFactory rotation, KeyframeFactory scale, ListKeyframeFactory opacity, ListKeyframeFactory skew, ListKeyframeFactory width, ListKeyframeFactory height) {
        this.shapes = shapes;
        this.position = position;
        this.anchorType = anchorType;
        this.rotation = rotation;
        this.scale = scale;
        this.opacity = opacity;
        this.skew = skew;
        this.width = width;
        this.height = height;
    }

    @Override
    public w3.c_2 a(i_2 host, D3.b_2 parent) {
        return null;
    }
}
