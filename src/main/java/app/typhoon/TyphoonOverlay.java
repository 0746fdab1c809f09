/*
 * Builds one typhoon's map content from a TyphoonInput. It creates a native NTNvGLTyphoon for the
 * swept path, storm and gale circles and forecast circles, an optional category icon, an optional
 * number label at the center, and a date label for each forecast with a date. Every coordinate
 * passes through toGeoLocation, which reads an Integer pair and applies the input's datum.
 * Everything is built once in the constructor, and TyphoonLayer later renders glTyphoon and draws
 * the icon and labels when type matches its selected period.
 */
package app.typhoon;

import app.map.touch.GestureHandler;
import app.traffic.CycloneCategory;
import app.traffic.TyphoonForecastType;
import app.traffic.ScreenPosition;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonForecastData;
import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvGLTyphoon;
import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvTyphoonForecast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class TyphoonOverlay {

    public static final TimeZone TOKYO_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    public final NTNvGLTyphoon glTyphoon;
    public final ArrayList<TextLabel> labels;
    public final NTGeoLocation center;
    public final String name;
    public final TyphoonForecastType type;
    public BitmapIcon icon;
    public TextLabel label;
    public CycloneCategory strength;

    public final SimpleDateFormat defaultDateFormat;

    public TyphoonOverlay(TyphoonInput input) {
        // Used only when input.dateFormat is null. Its time zone is set to Tokyo for each forecast
        // below.
        defaultDateFormat = new SimpleDateFormat("d日H時", Locale.US);
        Context context = input.context;

        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;

        // center is null when centerCoordinates has fewer than two elements. The icon and number
        // label then draw nothing.
        this.center = toGeoLocation(input.centerCoordinates, input.datum);
        this.name = input.name;
        this.type = input.type;

        NTNvGLTyphoon glTyphoon = new NTNvGLTyphoon(center);
        this.glTyphoon = glTyphoon;
        glTyphoon.setLineWidth(3f * density);

        labels = new ArrayList<>();

        // The icon needs a strength. The number label also needs a number and the TYPHOON
        // category.
        if (input.strength != null) {
            strength = input.strength;

            BitmapIcon icon = new BitmapIcon(context, center);
            icon.resourceId = input.iconResId;
            this.icon = icon;

            if (input.number != null) {
                if (strength == CycloneCategory.TYPHOON) {
                    // With no labelFormat, number 7 gives "7号".
                    TextLabel label = new TextLabel(context, center, String.format(input.labelFormat != null ? input.labelFormat : "%d号", input.number));
                    this.label = label;

                    label.point.setAnchor(ScreenPosition.TOP);

                    // setColors below sets needsRefresh again, so these repeated flags only matter
                    // if the label was drawn in between.
                    label.backgroundPaint.setColor(0x00000000);
                    label.needsRefresh = true;

                    label.setColors(0xFFFFFFFF, 0xFF3E3E3E);

                    label.fillPaint.setTextSize(16f * density);
                    label.strokePaint.setTextSize(16f * density);
                    label.needsRefresh = true;

                    // Shift the number label below the icon by half its height.
                    Bitmap bm = icon.createBitmap(icon.context);
                    int bmh = 0;
                    if (bm != null) {
                        bmh = bm.getHeight();
                        bm.recycle();
                    }
                    PointF newOffset = new NTVector2(0, bmh / 2.0f + 4 * density);
                    GestureHandler p = label.point;
                    PointF offset = p.offset;
                    // Listeners are notified only when the offset really changes.
                    if (!offset.equals(newOffset)) {
                        offset.x = newOffset.x;
                        offset.y = newOffset.y;
                        p.notifyStatusChanged();
                    }
                }
            }
        }

        if (input.sweptPaths != null) {
            // Each element must itself be a coordinate list. A short list gives a null location
            // for that path point.
            for (Object coordinate : input.sweptPaths) {
                glTyphoon.addSweptPath(toGeoLocation((List) coordinate, input.datum));
            }
        }

        if (input.stormAreaCoordinates != null && input.stormRadius != null) {
            // Both the center and the radius are required. The radius is multiplied by 1000 before
            // it is passed, so 150 becomes 150000.
            glTyphoon.setStormArea(toGeoLocation(input.stormAreaCoordinates, input.datum), input.stormRadius * 1000);
        }

        if (input.galeAreaCoordinates != null && input.galeRadius != null) {
            glTyphoon.setGaleArea(toGeoLocation(input.galeAreaCoordinates, input.datum), input.galeRadius * 1000);
        }

        if (input.forecasts != null) {
            for (Object coordinate : input.forecasts) {
                NTTyphoonForecastData data = (NTTyphoonForecastData) coordinate;
                NTNvTyphoonForecast forecast = new NTNvTyphoonForecast();
                // The date label and the center circle need both a coordinate and a radius. A
                // forecast whose center circle has no date hits continue, so it is not added to
                // glTyphoon at all, even with a storm circle.
                if (data.getCenterCircleCoordinate() != null && data.getCenterCircleRadius() != null) {
                    NTGeoLocation geoLocation = toGeoLocation(data.getCenterCircleCoordinate(), input.datum);
                    Date date = data.getDate();
                    if (date == null) continue;

                    SimpleDateFormat dateFormat = input.dateFormat != null ? input.dateFormat : defaultDateFormat;
                    // The time zone is set on whichever formatter is used, including the caller's
                    // own formatter from the input, and stays set after this call.
                    dateFormat.setTimeZone(TOKYO_TIME_ZONE);
                    TextLabel label = new TextLabel(context, geoLocation, dateFormat.format(date));
                    label.point.setAnchor(ScreenPosition.TOP_LEFT);
                    label.setColors(0xFF000000, 0x00000000);
                    label.backgroundPaint.setColor(0xBFFFFFFF);
                    label.needsRefresh = true;
                    this.labels.add(label);

                    forecast.setCenterArea(toGeoLocation(data.getCenterCircleCoordinate(), input.datum), data.getCenterCircleRadius() * 1000);
                }

                if (data.getStormCircleCoordinate() != null && data.getStormCircleRadius() != null) {
                    forecast.setStormArea(toGeoLocation(data.getStormCircleCoordinate(), input.datum), data.getStormCircleRadius() * 1000);
                }

                glTyphoon.addForecast(forecast);
            }
        }
    }


    /**
     * Returns null for a null list or one with fewer than two elements. Otherwise it builds a
     * location from element 1 and then element 0, which must both be Integers for the casts to
     * succeed.
     */
    public static NTGeoLocation toGeoLocation(List coords, NTDatum datum) {
        if (coords == null || coords.size() < 2) return null;
        NTGeoLocation geoLoc = new NTGeoLocation(((Integer) coords.get(1)).intValue(), ((Integer) coords.get(0)).intValue());
        // The datum conversion runs before the longitude wrap, so the wrap also covers values the
        // conversion made negative.
        if (datum == NTDatum.TOKYO) {
            geoLoc = NTLocationUtil.changedLocationTokyo(geoLoc);
        }
        int lng = geoLoc.getLongitudeMillSec();
        // A longitude of -1000 becomes 1295999000, so the stored longitude is never negative.
        if (lng < 0) {
            // Convert a negative value to positive.
            lng += 1296000000;
        }
        geoLoc.set(geoLoc.getLatitudeMillSec(), lng);
        return geoLoc;
    }

}
