package com.sysazo.components.map3.render.manager.weather;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.map.sprite2.BitmapUtils;

import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

/**
 * 地点の天気予報から表示用のビットマップ(天気マーク、気温、風向き)を作ります。
 */
public class NTWeatherBitmapCreator {

    private static final int RESOURCE_UNDEFINED = -1;
    private static final float TEMPERATURE_TEXT_SIZE_DP = 14.0f;
    private static final float TEMPERATURE_OUTLINE_DP = 3.0f;

    private final Resources mResources;
    private final NTWeatherInfoImageAsset mImageAsset;

    public NTWeatherBitmapCreator(Resources resources, NTWeatherInfoImageAsset imageAsset) {
        mResources = resources;
        mImageAsset = imageAsset;
    }

    /**
     * 天気マークを背景の上に描きます. 「のち」の場合は2つ目のマークを右下に重ねます.
     */
    public Bitmap createWeatherMarkBitmap(NTLocationWeatherForecastData forecastData) {
        NTLocationWeatherForecastData.NTWeatherValue value = forecastData.getWeatherValue();
        Bitmap background = decode(mImageAsset.getWeatherMarkBackgroundImage());
        Bitmap main = decode(mImageAsset.getWeatherMark(value.getMainWeatherType()));
        if (background == null && main == null) {
            return null;
        }
        Bitmap base = background != null ? background : main;
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), BitmapUtils.BITMAP_CONFIG);
        Canvas canvas = new Canvas(result);
        if (background != null) {
            canvas.drawBitmap(background, 0, 0, null);
        }
        if (main != null) {
            canvas.drawBitmap(main, (result.getWidth() - main.getWidth()) / 2f, (result.getHeight() - main.getHeight()) / 2f, null);
        }
        if (value.getTransition() != NTLocationWeatherForecastData.NTWeatherTransition.NONE) {
            Bitmap sub = decode(mImageAsset.getWeatherMark(value.getSubWeatherType()));
            if (sub != null) {
                Matrix matrix = new Matrix();
                matrix.setScale(0.5f, 0.5f);
                matrix.postTranslate(result.getWidth() - sub.getWidth() / 2f, result.getHeight() - sub.getHeight() / 2f);
                canvas.drawBitmap(sub, matrix, null);
            }
        }
        return result;
    }

    /**
     * 気温を縁取り付きの文字で描きます. 例えば23.7度は「23°」です.
     */
    public Bitmap createTemperatureBitmap(NTLocationWeatherForecastData forecastData) {
        float density = mResources.getDisplayMetrics().density;
        String text = (int) forecastData.getTemperature() + "°";
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setTextSize(TEMPERATURE_TEXT_SIZE_DP * density);
        fill.setColor(Color.BLACK);
        Paint outline = new Paint(fill);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(TEMPERATURE_OUTLINE_DP * density);
        outline.setColor(Color.WHITE);
        Paint.FontMetrics metrics = fill.getFontMetrics();
        float margin = TEMPERATURE_OUTLINE_DP * density;
        int width = (int) Math.ceil(fill.measureText(text) + margin * 2);
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + margin * 2);
        Bitmap result = Bitmap.createBitmap(width, height, BitmapUtils.BITMAP_CONFIG);
        Canvas canvas = new Canvas(result);
        float baseline = margin - metrics.ascent;
        canvas.drawText(text, margin, baseline, outline);
        canvas.drawText(text, margin, baseline, fill);
        return result;
    }

    /**
     * 風速の画像を風向き(度)に回して描きます.
     */
    public Bitmap createWindDirectionBitmap(NTLocationWeatherForecastData forecastData) {
        Bitmap image = decode(mImageAsset.getWindDirectionImage(forecastData.getWindSpeedType()));
        if (image == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(forecastData.getWindDirection(), image.getWidth() / 2f, image.getHeight() / 2f);
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    private Bitmap decode(int resId) {
        if (resId == RESOURCE_UNDEFINED) {
            return null;
        }
        return BitmapFactory.decodeResource(mResources, resId);
    }
}
