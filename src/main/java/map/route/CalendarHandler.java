package map.route;

import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.calender.type.NTHolidayData;
import com.sysazo.components.map3.render.manager.calender.type.NTMapDetailDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The map's calendar: the holidays the calendar manager loaded, and the detail (day of week,
 * holiday or not) of a drawing date that the regulation managers draw by. Callers synchronize on
 * it while changing holidayList.
 */
public final class CalendarHandler extends RouteLayerBase {
    public final List<NTHolidayData> holidayList = new ArrayList<>();
    /** Set when holidayList was replaced; cleared at the next camera update. */
    public boolean holidayUpdated;
    public ArrayList items;

    public CalendarHandler(NTMapGLContext mapContext) {
        super(mapContext);
    }

    /**
     * Returns null for a null date. A date is a holiday when a loaded holiday falls on the same
     * calendar day (default time zone).
     */
    public synchronized NTMapDetailDate getDetailDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar holidayDay = Calendar.getInstance();
        boolean holiday = false;
        for (NTHolidayData data : holidayList) {
            holidayDay.setTime(data.getDate());
            if (holidayDay.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && holidayDay.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                holiday = true;
                break;
            }
        }
        return new NTMapDetailDate(date, holiday);
    }

    @Override
    public synchronized void applyPendingUpdate(app.map.render.MapRenderer mapView) {
        holidayUpdated = false;
    }
}
