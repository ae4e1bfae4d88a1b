/*
 * Counts the calendar days between two dates, and tests whether a date lies in an inclusive range.
 */
package com.gardalix.market.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 两个日期相差的天数（按日历日计，不看时分秒）：date2 在 date1 之后为正，同一天为 0
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // The count starts from the difference in day of year and adds whole year lengths; e.g.
        // day 364 of a 365-day year to day 2 of the next gives 2 - 364 = -362, plus 365, which is
        // 3.
        int days = cal2.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR);
        for (int year = cal1.get(Calendar.YEAR); year < cal2.get(Calendar.YEAR); year++) {
            // Moving cal1 to each year in turn lets getActualMaximum give that year's length, 365
            // or 366.
            cal1.set(Calendar.YEAR, year);
            days += cal1.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        // The first loop leaves cal1 one year before cal2, so at most one of the two loops runs.
        for (int year = cal2.get(Calendar.YEAR); year < cal1.get(Calendar.YEAR); year++) {
            cal2.set(Calendar.YEAR, year);
            days -= cal2.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return days;
    }

    /**
     * nowTime 是否在 [startTime, endTime] 之内（含两端）
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        return !nowTime.before(startTime) && !nowTime.after(endTime);
    }
}
