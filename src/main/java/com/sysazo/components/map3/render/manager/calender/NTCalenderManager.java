/*
 * Loads holidays for a window from 11 months before today to 11 months after and hands them to the
 * calendar handler taken from the map's layers. Each camera update checks whether holidays are
 * loaded. Until the loader has cached data, it queues a request and checks again on the next
 * update. When data arrives, dated holidays are copied into the handler's list, the handler is
 * flagged as updated and the view is invalidated. No further loading happens after that.
 */
package com.sysazo.components.map3.render.manager.calender;

import app.map.render.MapCamera;

import app.render.gl.GraphicContext;

import map.route.CalendarHandler;

import com.sysazo.components.map3.options.access.loader.INTHolidayLoader;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.NTHolidayMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.parse.NTHolidayParseData;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.request.NTHolidayMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.request.NTHolidayMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.calender.type.NTHolidayData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NTCalenderManager extends NTAbstractGLManager {

    /**
     * Month offsets for the request window. If today is the 15th of the fourth month, the window
     * runs from the 15th of the fifth month of the previous year to the 15th of the third month of
     * the next year.
     */
    private final static int DATE_MONTH_AGO = -11;
    private final static int DATE_MONTH_LATER = 11;

    private CalendarHandler mCalenderHandler;

    private final INTHolidayLoader mHolidayLoader;
    private List<NTHolidayData> mHolidayList;
    private NTHolidayMainInfo mHolidayMainInfo;

    public NTCalenderManager(NTMapGLContext mapGLContext, INTHolidayLoader holidayLoader) {
        super(mapGLContext);
        mHolidayLoader = holidayLoader;
        mHolidayList = new ArrayList<>();
        mHolidayMainInfo = null;
    }

    private void fetchHolidayIfNeeded() {
        // Non-null main info means holidays were already loaded, so later camera updates return
        // here.
        if (mHolidayMainInfo != null) {
            return;
        }
        NTHolidayMainRequestParam holidayParams = new NTHolidayMainRequestParam(getDiffMonthDate(DATE_MONTH_AGO), getDiffMonthDate(DATE_MONTH_LATER));
        NTHolidayMainRequestResult holidayMainRequestResult = mHolidayLoader.getMainCacheData(holidayParams);
        // With no cached result, nothing is stored and a request is queued on every such call, so
        // the next updateCamera looks in the cache again.
        if (holidayMainRequestResult == null) {
            mHolidayLoader.addMainRequestQueue(holidayParams);
        } else {
            mHolidayList.clear();
            mHolidayMainInfo = holidayMainRequestResult.getMainInfo();
            for (NTHolidayParseData nTHolidayParseData : mHolidayMainInfo.getHolidayList()) {
                Date d = nTHolidayParseData.getDate();
                // Entries without a date are skipped.
                if (d != null) {
                    NTHolidayData.Builder builder = NTHolidayData.builder(d, nTHolidayParseData.getHolidayName());
                    mHolidayList.add(builder.build());
                }
            }
            // If no entry had a date, the handler keeps its old list and flag. Main info is still
            // set, so no retry follows.
            if (!mHolidayList.isEmpty()) {
                // ハンドラの祝日リストを置き換え、更新済みにする
                synchronized (mCalenderHandler) {
                    mCalenderHandler.holidayList.clear();
                    mCalenderHandler.holidayList.addAll(mHolidayList);
                    mCalenderHandler.holidayUpdated = true;
                }
            }
            invalidate();
        }
    }

    /**
     * clear() drops the time fields, giving midnight of today's calendar day before the month
     * shift. Calendar.add clamps the day, so the 31st shifted into a 30-day month becomes the
     * 30th.
     */
    private Date getDiffMonthDate(int addMonth){
        Calendar todayDate = Calendar.getInstance();
        Calendar diffDate = Calendar.getInstance();
        diffDate.clear();
        diffDate.set(todayDate.get(Calendar.YEAR),todayDate.get(Calendar.MONTH), todayDate.get(Calendar.DATE));
        diffDate.add(Calendar.MONTH, addMonth);
        return diffDate.getTime();
    }


    @Override
    public void init() {
        // Must run before updateCamera, because fetchHolidayIfNeeded locks on this handler and a
        // null handler throws. The cast requires the layer stored under the camera layer key to be
        // a CalendarHandler.
        mCalenderHandler = (CalendarHandler) mMapGLContext.layers.get(NTMapGLContext.cameraLayerKey);
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, MapCamera mapCamera) {
        fetchHolidayIfNeeded();
    }

}
