/*
 * Formats epoch milliseconds and builds a list of recent days, newest first.
 */
package com.brivetor.media.util;

import com.brivetor.media.bean.ReviewDayBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    /**
     * 毫秒时间戳按格式转字符串
     */
    public static String timestampToString(long millis, String pattern) {
        // A new formatter is made per call, using the default locale and the default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 最近days天（今天在前），格式yyyy-MM-dd
     */
    public static List<ReviewDayBean> getDaysFromCount(int days) {
        List<ReviewDayBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // days of 0 or less gives an empty list. days = 3 gives today, yesterday and the day
        // before, because Calendar.add rolls across month and year ends.
        for (int i = 0; i < days; i++) {
            ReviewDayBean bean = new ReviewDayBean();
            bean.setTime(timestampToString(calendar.getTimeInMillis(), "yyyy-MM-dd"));
            list.add(bean);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return list;
    }
}
