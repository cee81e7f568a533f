/*
 * Part of the com.weather.api stand-in (see WeatherClient): the local source it answers from.
 * Each province (area codes 101PP...) is placed by its capital's latitude and altitude, and a
 * simple climate model turns place and time into a temperature.
 */
package com.weather.api.client;

import java.util.Calendar;
import java.util.Locale;

class LocalWeatherSource {

    static class Place {
        final String code;
        final String name;
        final String capital;
        final String englishName;
        final double latitude;
        final double altitude;

        Place(String code, String name, String capital, String englishName, double latitude, double altitude) {
            this.code = code;
            this.name = name;
            this.capital = capital;
            this.englishName = englishName;
            this.latitude = latitude;
            this.altitude = altitude;
        }
    }

    static final Place[] PLACES = {
            new Place("01", "北京", "北京", "beijing", 39.9, 44),
            new Place("02", "上海", "上海", "shanghai", 31.2, 4),
            new Place("03", "天津", "天津", "tianjin", 39.1, 3),
            new Place("04", "重庆", "重庆", "chongqing", 29.6, 260),
            new Place("05", "黑龙江", "哈尔滨", "harbin", 45.8, 143),
            new Place("06", "吉林", "长春", "changchun", 43.9, 237),
            new Place("07", "辽宁", "沈阳", "shenyang", 41.8, 49),
            new Place("08", "内蒙古", "呼和浩特", "hohhot", 40.8, 1063),
            new Place("09", "河北", "石家庄", "shijiazhuang", 38.0, 81),
            new Place("10", "山西", "太原", "taiyuan", 37.9, 778),
            new Place("11", "陕西", "西安", "xi'an", 34.3, 397),
            new Place("12", "山东", "济南", "jinan", 36.7, 51),
            new Place("13", "新疆", "乌鲁木齐", "urumqi", 43.8, 935),
            new Place("14", "西藏", "拉萨", "lhasa", 29.7, 3650),
            new Place("15", "青海", "西宁", "xining", 36.6, 2261),
            new Place("16", "甘肃", "兰州", "lanzhou", 36.1, 1517),
            new Place("17", "宁夏", "银川", "yinchuan", 38.5, 1111),
            new Place("18", "河南", "郑州", "zhengzhou", 34.7, 110),
            new Place("19", "江苏", "南京", "nanjing", 32.1, 9),
            new Place("20", "湖北", "武汉", "wuhan", 30.6, 23),
            new Place("21", "浙江", "杭州", "hangzhou", 30.3, 42),
            new Place("22", "安徽", "合肥", "hefei", 31.8, 27),
            new Place("23", "福建", "福州", "fuzhou", 26.1, 84),
            new Place("24", "江西", "南昌", "nanchang", 28.7, 47),
            new Place("25", "湖南", "长沙", "changsha", 28.2, 45),
            new Place("26", "贵州", "贵阳", "guiyang", 26.6, 1074),
            new Place("27", "四川", "成都", "chengdu", 30.7, 506),
            new Place("28", "广东", "广州", "guangzhou", 23.1, 21),
            new Place("29", "云南", "昆明", "kunming", 25.0, 1892),
            new Place("30", "广西", "南宁", "nanning", 22.8, 73),
            new Place("31", "海南", "海口", "haikou", 20.0, 14),
            new Place("32", "香港", "香港", "hong kong", 22.3, 32),
            new Place("33", "澳门", "澳门", "macau", 22.2, 5),
            new Place("34", "台湾", "台北", "taipei", 25.0, 9),
    };

    /**
     * An area code "101PP..." gives province PP; otherwise the query is matched against the
     * province, capital and English names. Null when nothing matches.
     */
    static Place find(String query) {
        if (query == null) {
            return null;
        }
        String q = query.trim().toLowerCase(Locale.US);
        if (q.isEmpty()) {
            return null;
        }
        if (q.length() >= 5 && q.startsWith("101") && isDigits(q)) {
            String province = q.substring(3, 5);
            for (Place place : PLACES) {
                if (place.code.equals(province)) {
                    return place;
                }
            }
            return null;
        }
        for (Place place : PLACES) {
            if (q.startsWith(place.capital) || q.startsWith(place.name) || q.startsWith(place.englishName)) {
                return place;
            }
        }
        return null;
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Degrees Celsius at place and time: the yearly mean falls with latitude and altitude, the
     * seasonal swing grows with latitude (coldest about 20 January, warmest about 20 July), and
     * the day adds a swing of 4 degrees (coldest at 4:00, warmest at 16:00).
     */
    static double temperature(Place place, Calendar time) {
        double mean = 22 - 0.72 * (place.latitude - 23) - 3.5 * place.altitude / 1000;
        double seasonal = 7.5 + 0.57 * Math.max(0, place.latitude - 23);
        double day = time.get(Calendar.DAY_OF_YEAR);
        double hour = time.get(Calendar.HOUR_OF_DAY) + time.get(Calendar.MINUTE) / 60.0;
        return mean
                - seasonal * Math.cos(2 * Math.PI * (day - 20) / 365.0)
                - 4 * Math.cos(2 * Math.PI * (hour - 4) / 24.0);
    }
}
