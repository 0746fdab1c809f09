/*
 * Describes how one vehicle-restriction type is drawn and applies it to a RoadRegulationLabel. In
 * resource mode, a base image resource can be overridden per data item by detail icons. A property
 * icon can also draw the regulation value as a text bitmap on the label. In callback mode, a View
 * built per data item is measured and drawn into a bitmap. The modes exclude each other: the
 * callback constructor sets RESOURCE_UNDEFINE, and the detail and property setters do nothing once
 * a callback exists.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import app.map.sprite2.BitmapUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.label2.RoadRegulationLabel;
import app.traffic.VehicleRestrictionType;

/**
 * 交通規制アイコン情報保持クラス.
 */
public class NTRoadRegulationIcon {
    /**
     * 交通規制種別に対するイメージリソースが未定義である.
     **/
    public static final int RESOURCE_UNDEFINE = -1;

    /**
     * 交通規制情報からアイコンの View を作るコールバック.
     */
    public interface Callback {
        /**
         * May return null, in which case applyToLabelImage reports failure.
         */
        View createView(NTRoadRegulationData data);
    }

    private final VehicleRestrictionType mRoadRegulationType;

    /**
     * RESOURCE_UNDEFINE marks callback mode; applyToLabelImage tests this first, so resource mode
     * takes precedence.
     */
    private final int mResId;

    private final Callback mCallback;

    /**
     * Searched in insertion order, and the first match overrides mResId.
     */
    private List<NTRoadRegulationDetailIcon> mDetailIconList;


    /**
     * Null until setPropertyIcon is called; null means no value text is drawn.
     */
    private NTRoadRegulationPropertyIcon mPropertyIcon;

    /**
     * コンストラクタ.
     *
     * @param type  交通規制種別
     * @param resId アイコンリソースID
     */
    public NTRoadRegulationIcon(VehicleRestrictionType type, int resId) {
        mRoadRegulationType = type;
        mResId = resId;
        mCallback = null;
        mDetailIconList = new ArrayList<>();
        mPropertyIcon = null;
    }

    /**
     * コンストラクタ.
     *
     * @param type     交通規制種別
     * @param callback アイコンコールバック
     */
    public NTRoadRegulationIcon(VehicleRestrictionType type,
                                Callback callback) {
        mRoadRegulationType = type;
        mResId = RESOURCE_UNDEFINE;
        mCallback = callback;
        mDetailIconList = new ArrayList<>();
        mPropertyIcon = null;
    }

    /**
     * アイコン画像を生成する.
     *
     * @param source  アイコン画像生成元
     * @param target  画像
     * @param density 画像の密度
     *
     * @return 画像生成の成否
     */
    public boolean applyToLabelImage(NTRoadRegulationData source, RoadRegulationLabel target, int density) {
        // If value drawing is on, the property icon's resource replaces the detail or base one.
        // This branch returns true even when the text bitmap could not be made.
        if (mResId != RESOURCE_UNDEFINE) {
            int resId = getTargetImageResource(source);
            if (isDrawRegulationProperty()) {
                resId = mPropertyIcon.getResId();
                String text = source.getRegulationValue();
                PointF offset = mPropertyIcon.getOffset();
                Bitmap bitmap = createAnnotatedTextBitmap(text, mPropertyIcon, density);
                if (bitmap != null) {
                    // Offset, bitmap and visibility are set while holding the label's lock.
                    synchronized (target) {
                        target.iconLabel.setOffset(offset);
                        target.iconLabel.setBitmap(bitmap);
                        target.iconLabel.setVisible(true);
                    }
                }
            }
            target.setIconResId(resId);
            return true;
        }
        if (mCallback != null) {
            View view = mCallback.createView(source);
            if (view == null) {
                return false;
            }
            // The FrameLayout gives the view a parent to measure and lay out in. The view is
            // removed on both paths, since a view that keeps a parent cannot be added to another
            // one.
            FrameLayout frameLayout = new FrameLayout(view.getContext());
            frameLayout.addView(view);

            // UNSPECIFIED specs let the view report its own preferred size.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            frameLayout.measure(widthSpec, heightSpec);

            int measuredWidth = frameLayout.getMeasuredWidth();
            int measuredHeight = frameLayout.getMeasuredHeight();
            // A zero-size view cannot back a bitmap, so this path returns false.
            if (measuredWidth > 0 && measuredHeight > 0) {
                Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, BitmapUtils.BITMAP_CONFIG);
                Canvas canvas = new Canvas(bitmap);
                bitmap.setDensity(density);

                // Layout must follow measure and come before draw; otherwise the children have no
                // positions.
                frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight());
                frameLayout.draw(canvas);

                // 描画後、一時的に追加した View を FrameLayout から外す.
                frameLayout.removeView(view);

                target.setBitmap(bitmap);
                return true;
            }
            frameLayout.removeView(view);
        }
        // Also reached when the callback constructor was given a null callback.
        return false;
    }

    /**
     * 交通規制を持つアイコンが注記を描画するか.
     *
     * @return 描画する場合はtrue
     */
    public boolean isDrawRegulationProperty() {
        // Without a property icon, applyToLabelImage skips the text path.
        if (mPropertyIcon == null) {
            return false;
        }
        return mPropertyIcon.isDrawRegulationProperty();
    }

    /**
     * 交通規制を持つアイコンに注記描画を設定する.
     *
     * @param isDraw 描画の有無
     */
    public void setIsDrawRegulationProperty(boolean isDraw) {
        // Ignored until a property icon exists, so setPropertyIcon must come first.
        if (mPropertyIcon == null) {
            return;
        }
        mPropertyIcon.setDrawRegulationProperty(isDraw);
    }

    /**
     * 交通規制注記情報を設定する.<br>
     * 注記情報は一意であり複数設定不可.<br>
     * コンストラクタにCallbackを指定していた場合は設定出来ない.
     *
     * @param propertyIcon 交通規制注記情報.
     */
    public void setPropertyIcon(NTRoadRegulationPropertyIcon propertyIcon) {
        // Ignored in callback mode; a later call replaces an earlier icon.
        if (mCallback != null) {
            return;
        }
        mPropertyIcon = propertyIcon;
    }

    /**
     * 交通規制詳細アイコン情報を設定する.<br>
     * コンストラクタにCallbackを指定していた場合は設定しない.
     *
     * @param regtIconDetail 交通規制詳細アイコン情報
     */
    public void addDetailIcon(NTRoadRegulationDetailIcon regtIconDetail) {
        if (mCallback != null) {
            return;
        }
        mDetailIconList.add(regtIconDetail);
    }

    /**
     * 交通規制種別を取得する.
     *
     * @return 交通規制種別.
     */
    public VehicleRestrictionType getRoadRegulationType() {
        return mRoadRegulationType;
    }

    /**
     * 交通規制情報に対応したイメージリソースID取得する.
     *
     * @param regtData 交通規制情報
     *
     * @return イメージリソースID
     */
    public int getTargetImageResource(NTRoadRegulationData regtData) {
        // With no detail icons, or none that match, the result is mResId; if two match, the first
        // one added wins.
        if (mDetailIconList.isEmpty()) {
            return mResId;
        }
        for (NTRoadRegulationDetailIcon detailIcon : mDetailIconList) {
            if (detailIcon.isTarget(regtData)) {
                return detailIcon.getImageResource();
            }
        }
        return mResId;
    }

    /**
     * 注記描画用の文字列を画像に描画する.
     *
     * @param text         文字列
     * @param propertyIcon 交通規制プロパティ
     * @param density      画像の密度
     *
     * @return 画像. 文字列が小数の形式でない場合はnull
     */
    private Bitmap createAnnotatedTextBitmap(String text, NTRoadRegulationPropertyIcon propertyIcon, int density) {
        // Only digits, one dot and digits match the whole string: "3.5" passes, while "3", ".5"
        // and "-3.5" return null.
        Boolean validText = Pattern.compile("\\d+\\.\\d+").matcher(text).matches();
        if (!validText) {
            return null;
        }

        // 小数第2位まで書式化した文字列の末尾の文字が「0」でなければ第2小数位を持つとみなす.
        String textDecimalFormat = String.format("%.2f", Double.parseDouble(text));
        char hundredDecimal = textDecimalFormat.charAt(textDecimalFormat.length() - 1);
        // "3.25" formats to "3.25", giving true; "3.5" formats to "3.50", giving false; "3.999"
        // rounds to "4.00", giving false.
        boolean isHundredDecimal = hundredDecimal != '0';

        // The pattern guarantees exactly one dot, so index 0 holds the integer digits and index 1
        // the fraction digits.
        String[] textAry = text.split("\\.");

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(propertyIcon.getColor());
        textPaint.setTypeface(propertyIcon.getCustomFont());
        // 整数部分は一括で設定してしまう
        textPaint.setTextSize(propertyIcon.getFontSize().getIntegerFontSize());

        Canvas canvas = new Canvas();

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int fontHeight = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);

        // Both widths are measured at the integer font size, so the bitmap width follows that size
        // even though the fraction is drawn at another size.
        int wNumber = (int) Math.ceil(textPaint.measureText(textAry[0] + "."));
        int wPoint = (int) Math.ceil(textPaint.measureText(textAry[1]));

        Bitmap bitmap = Bitmap.createBitmap(wPoint + wNumber, fontHeight, BitmapUtils.BITMAP_CONFIG);
        canvas.setBitmap(bitmap);

        // The baseline y is the integer font size, and the fraction below shares this baseline.
        canvas.drawText(textAry[0] + ".", 0, propertyIcon.getFontSize().getIntegerFontSize(), textPaint);
        // 以降の描画は個別に変更しなくてはならない
        textPaint.setTextSize(propertyIcon.getFontSize().getFirstDecimalFontSize());
        // If the hundredths digit is non-zero, the second-decimal size replaces the first-decimal
        // size, and the whole fraction is drawn at that one size.
        if (isHundredDecimal) {
            textPaint.setTextSize(propertyIcon.getFontSize().getSecondDecimalFontSize());
        }

        // The fraction starts at wNumber, right after the integer part and the dot.
        canvas.drawText(textAry[1], wNumber, propertyIcon.getFontSize().getIntegerFontSize(), textPaint);
        bitmap.setDensity(density);
        return bitmap;
    }
}
