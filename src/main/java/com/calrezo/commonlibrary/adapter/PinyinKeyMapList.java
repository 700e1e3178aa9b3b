/*
 * Splits a list of items into index sections keyed by a single initial, for an A–Z style side
 * index. A subclass supplies getField, the text each item is sorted by and, when it is not empty,
 * keyed by. The constructor does all the work once: it files each item under the initial of that
 * text (the pinyin initial for a Chinese character), and also under an "@" section for some pinned
 * items. The result is a map from key to items plus a list of keys in display order. getIndexList
 * turns a section position into that section's items, so the map and the key list must stay in
 * step.
 */
package com.calrezo.commonlibrary.adapter;

import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.AliRcBrand;
import com.calrezo.aliyun.baselibrary.mode.CityMode;
import com.calrezo.aliyun.baselibrary.mode.LocalTimezone;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.kookong.app.data.BrandList;
import com.kookong.app.data.CountryList;
import com.kookong.app.data.SpList;
import com.kookong.app.data.StbList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

public abstract class PinyinKeyMapList<T>
{
    /**
     * Section key to the items filed under it; an item pinned to "@" sits in two lists, the one
     * for its letter and the one for "@".
     */
    private HashMap<String,List<T>> map = new HashMap<>();
    /**
     * Section keys without duplicates, sorted in DEFAULT_INDEX_ITEMS order at the end of the
     * constructor; a position in this list is what getIndexList expects.
     */
    private List<String> types = new ArrayList<>();
    /**
     * The source list as passed in; the constructor only iterates it and files the same object
     * references into map.
     */
    private List<T> list = new ArrayList<T>();
    /**
     * Display order of section keys: "@" for pinned items first, then the letters, then "#" last
     * for anything whose initial is not a Latin letter.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"@", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", "#" };

    /**
     * Position of a key in DEFAULT_INDEX_ITEMS, or -1 when it is absent; for example "@" gives 0,
     * "B" gives 2, "#" gives 27 and "^" gives -1. The sort of types relies on this, so any
     * unlisted key sorts before "@".
     */
    public int getIndex(String a){
        for(int i =0;i<DEFAULT_INDEX_ITEMS.length;i++){
            if(DEFAULT_INDEX_ITEMS[i].equals(a)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds map and types in one pass over list, then sorts both; nothing else fills them.
     * getField is called here from the base constructor, so a subclass's own field initializers
     * have not run yet when it is called.
     */
    public PinyinKeyMapList(List<T> list) {
        this.list = list;

        // Counts Brand items so that only the first ten Brands are pinned to "@"; in the
        // empty-field path it keeps counting past ten, in the other path it stops at ten.
        int brandCount = 0;
        // str ends up as the item's main section key; other stays empty unless the item is also
        // pinned to "@".
        String str = "";
        for (T obj:list) {
            str = getField(obj);
            String other = "";
            // When getField gives nothing, the key comes from a type-specific name instead. If obj
            // matches none of the types below, str keeps the empty value from getField and becomes
            // a key of its own.
            if(SmartHomeUtils.isEmptyString(str)){

                // Logs the item as JSON so that items arriving without a field value can be
                // traced.
                BaseApplication.getMyApplication().getLogger().json(UsefullUtill.getJSONStr(obj));

                if(obj instanceof CountryList.Country){
                    str = getFirstChar(((CountryList.Country) obj).countryName);
                }else if(obj instanceof BrandList.Brand){
                    // Brands are keyed by cname when isZh reports true, otherwise by ename.
                    if(SmartHomeUtils.isZh(BaseApplication.getMyApplication())){
                        str = getFirstChar(((BrandList.Brand) obj).cname);
                    }else{
                        str = getFirstChar(((BrandList.Brand) obj).ename) ;
                    }
                    // The first ten Brands in list order are also filed under "@", whatever their
                    // letter.
                    if(brandCount < 10) {
                        other = "@";
                    }
                    brandCount++;

                } else if(obj instanceof SpList.Sp){
                    str = getFirstChar(((SpList.Sp) obj).spName);
                } else if(obj instanceof StbList.Stb){
                    str = getFirstChar(((StbList.Stb) obj).bname);
                }  else if(obj instanceof IoTSmart.Country){
                    IoTSmart.Country obj2 = (IoTSmart.Country)obj;
                    if(SmartHomeUtils.isZh(BaseApplication.getMyApplication())){
                        str = getFirstChar(obj2.areaName);

                        if("CN".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("HK".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("MO".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("TW".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("CA".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("US".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }

                    }else{
                        str = getFirstChar(obj2.domainAbbreviation);

                        if("CN".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("HK".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("MO".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("TW".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("CA".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("US".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("FR".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("RU".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }else if("GB".equalsIgnoreCase(obj2.domainAbbreviation)){
                            other = "@";
                        }

                    }

                } else if(obj instanceof AliRcBrand){
                    str = getFirstChar(((AliRcBrand) obj).getCatalogName());
                }else if(obj instanceof CityMode){

                    str = getFirstChar(((CityMode) obj).getCity());

                    if("北京".equals(((CityMode) obj).getCity())){
                        other = "@";
                    }else if("上海".equals(((CityMode) obj).getCity())){
                        other = "@";
                    }else if("天津".equals(((CityMode) obj).getCity())){
                        other = "@";
                    }else if("重庆".equals(((CityMode) obj).getCity())){
                        other = "@";
                    }else if("广州".equals(((CityMode) obj).getCity())){
                        other = "@";
                    }else if("深圳".equals(((CityMode) obj).getCity())){
                        other = "@";
                    }else if("武汉".equals(((CityMode) obj).getCity())){
                        other = "@";
                    }else if("南京".equals(((CityMode) obj).getCity())){
                        other = "@";
                    }else if("苏州".equals(((CityMode) obj).getCity())){
                        other = "@";
                    }else if("西安".equals(((CityMode) obj).getCity())){
                        other = "@";
                    }else if("成都".equals(((CityMode) obj).getCity())){
                        other = "@";
                    }else if("杭州".equals(((CityMode) obj).getCity())){
                        other = "@";
                    }


                }else if(obj instanceof LocalTimezone){

                    if(SmartHomeUtils.isZh(BaseApplication.getMyApplication())){
                        str = getFirstChar(((LocalTimezone) obj).getTimeZoneName_zh());
                    }else {
                        str = getFirstChar(((LocalTimezone) obj).getTimeZoneName_en());
                    }

                    if(253 == ((LocalTimezone) obj).getId()){
                        other = "@";
                    }else if(204 == ((LocalTimezone) obj).getId()){
                        other = "@";
                    }else if(201 == ((LocalTimezone) obj).getId()){
                        other = "@";
                    }else if(169 == ((LocalTimezone) obj).getId()){
                        other = "@";
                    }else if(135 == ((LocalTimezone) obj).getId()){
                        other = "@";
                    }else if(114 == ((LocalTimezone) obj).getId()){
                        other = "@";
                    }

                }

            }else{
                // With a non-empty field the key is its initial, so a field of "apple" gives "A".
                // Brands never reach the country, city or time zone checks, and only the first ten
                // are pinned.
                str = getFirstChar(getField(obj));
                if(brandCount < 10 && (obj instanceof BrandList.Brand)) {
                    other = "@";
                    brandCount++;
                }else{

                    // These branches repeat the empty-field rules and overwrite str, so countries,
                    // cities and time zones are keyed by their own names rather than by getField.
                    // getField still decides the order inside each section.
                    if( obj instanceof IoTSmart.Country){
                        IoTSmart.Country obj2 = (IoTSmart.Country)obj;
                        if(SmartHomeUtils.isZh(BaseApplication.getMyApplication())){
                            str = getFirstChar(obj2.areaName);

                            if("CN".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("HK".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("MO".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("TW".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("CA".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("US".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }

                        }else{
                            str = getFirstChar(obj2.domainAbbreviation);

                            if("CN".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("HK".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("MO".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("TW".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("CA".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("US".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("FR".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("RU".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }else if("GB".equalsIgnoreCase(obj2.domainAbbreviation)){
                                other = "@";
                            }

                        }

                    }else if(obj instanceof CityMode){

                        str = getFirstChar(((CityMode) obj).getCity());

                        if("北京".equals(((CityMode) obj).getCity())){
                            other = "@";
                        }else if("上海".equals(((CityMode) obj).getCity())){
                            other = "@";
                        }else if("天津".equals(((CityMode) obj).getCity())){
                            other = "@";
                        }else if("重庆".equals(((CityMode) obj).getCity())){
                            other = "@";
                        }else if("广州".equals(((CityMode) obj).getCity())){
                            other = "@";
                        }else if("深圳".equals(((CityMode) obj).getCity())){
                            other = "@";
                        }else if("武汉".equals(((CityMode) obj).getCity())){
                            other = "@";
                        }else if("南京".equals(((CityMode) obj).getCity())){
                            other = "@";
                        }else if("苏州".equals(((CityMode) obj).getCity())){
                            other = "@";
                        }else if("西安".equals(((CityMode) obj).getCity())){
                            other = "@";
                        }else if("成都".equals(((CityMode) obj).getCity())){
                            other = "@";
                        }else if("杭州".equals(((CityMode) obj).getCity())){
                            other = "@";
                        }


                    }else if(obj instanceof LocalTimezone){

                        if(SmartHomeUtils.isZh(BaseApplication.getMyApplication())){
                            str = getFirstChar(((LocalTimezone) obj).getTimeZoneName_zh());
                        }else {
                            str = getFirstChar(((LocalTimezone) obj).getTimeZoneName_en());
                        }

                        if(253 == ((LocalTimezone) obj).getId()){
                            other = "@";
                        }else if(204 == ((LocalTimezone) obj).getId()){
                            other = "@";
                        }else if(201 == ((LocalTimezone) obj).getId()){
                            other = "@";
                        }else if(169 == ((LocalTimezone) obj).getId()){
                            other = "@";
                        }else if(135 == ((LocalTimezone) obj).getId()){
                            other = "@";
                        }else if(114 == ((LocalTimezone) obj).getId()){
                            other = "@";
                        }

                    }

                }
            }
            // Each key goes into types once; at this point the order is first appearance, and the
            // sort below fixes it.
            if(!types.contains(str)){
                types.add(str);
            }

            if(!TextUtils.isEmpty(other) && !types.contains(other)){
                types.add(other);
            }

            // Creates the section list on the first item with this key and then appends, so items
            // keep list order until the per-section sort.
            List<T> any = map.get(str);
            if(any == null){
                any = new ArrayList<>();
                map.put(str, any);
            }
            any.add(obj);


            // A pinned item is added to the "@" section as well, as the same object reference.
            if(!TextUtils.isEmpty(other)){
                List<T> anyOther = map.get(other);
                if(anyOther == null){
                    anyOther = new ArrayList<>();
                    map.put(other, anyOther);
                }
                anyOther.add(obj);
            }

        }
        // Orders keys by the difference of their getIndex values; for example "@" (0) against "B"
        // (2) gives -2, so "@" comes first. Keys not in the table all give -1, and since
        // Collections.sort is stable they keep their first-appearance order ahead of "@".
        Collections.sort(types, new Comparator<String>() {
            @Override
            public int compare(String r1, String r2) {
                return getIndex(r1) - getIndex(r2);
            }
        });
        // Sorts every section, "@" included, with String.compareTo on getField. That compares
        // UTF-16 code units, not pinyin, and a pinned item's place in "@" depends on its field
        // rather than its position in list.
        Iterator<Map.Entry<String, List<T>>> it = map.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<String,List<T>> entry = it.next();
            final List<T> ts = entry.getValue();
            Collections.sort(ts, new Comparator<T>() {
                @Override
                public int compare(T o, T t1) {
                    return getField(o).compareTo(getField(t1));
                }
            });
        }
    }

    /**
     * Must return a non-null string for every item, because the section sort calls compareTo on
     * it.
     */
    public abstract String getField(T obj);

    public HashMap<String, List<T>> getMap() {
        return map;
    }

    /**
     * Each setter replaces one structure without rebuilding the others, so after setMap or
     * setTypes every key in types must still be present in map for getIndexList to return a list.
     * The setters return the raw type for chaining.
     */
    public PinyinKeyMapList setMap(HashMap<String, List<T>> map) {
        this.map = map;
        return this;
    }

    public List<String> getTypes() {
        return types;
    }

    public PinyinKeyMapList setTypes(List<String> types) {
        this.types = types;
        return this;
    }

    public List<T> getList() {
        return list;
    }

    public PinyinKeyMapList setList(List<T> list) {
        this.list = list;
        return this;
    }
    /**
     * index is a position in types, from 0 to types.size() - 1; List.get throws outside that
     * range. Returns the live section list held in map.
     */
    public List<T> getIndexList(int index) {
        return map.get(types.get(index));
    }

    /**
     * Maps a name to its section key: "^" for an empty name, the uppercased first letter for a
     * Latin letter, the uppercased initial of the first pinyin reading for a Chinese character,
     * and "#" for anything else. For example, "上海" gives the first reading "shang4", then 's'
     * minus 32 gives "S"; "3M" gives "#".
     */
    public static String getFirstChar(String str){
        if(SmartHomeUtils.isEmptyString(str)){
            return "^";
        }

        // Leading whitespace is trimmed before the first character is taken.
        char char0 = str.trim().charAt(0);
        // One specific character is forced to "C" before the lookup, overriding whatever reading
        // the library would return first.
        if (char0 == 38271) {
            return "C";
        }
        String s = null;
        // PinyinHelper returns null for characters with no Hanyu reading, which sends Latin
        // letters, digits and symbols to the branch below.
        String[] pinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(char0);
        if (pinyinStringArray == null) {
            // Lowercase a–z move down 32 code points to A–Z; every other character is left as it
            // is.
            char0 = (char)((char0 < 'a' || char0 > 'z') ? char0 : (char0 - 32));
            if (char0 >= 'A' && char0 <= 'Z') {
                s = String.valueOf(char0);
            }else {
                s = "#";
            }
        } else {
            // Readings come back in lowercase, so subtracting the space character (32) uppercases
            // the first letter; for example 'b' becomes 'B'.
            s = String.valueOf((char)(pinyinStringArray[0].charAt(0) - ' '));
        }
        if (s == null) {
            return "#";
        }
        return s;

    }
    /**
     * Same mapping as above but without the empty-name guard or the special character, and type 1
     * always yields "@". str must contain a non-blank character, since charAt(0) on the trimmed
     * string throws otherwise. For example, ("Apple", 1) gives "@" and ("Apple", 0) gives "A".
     */
    public static String getFirstChar(String str,int type){
        char char0 = str.trim().charAt(0);
        String s = null;
        String[] pinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(char0);
        if (type==1) { //其他
            s = "@";
        } else {
            if (pinyinStringArray == null) {
                char0 = (char)((char0 < 'a' || char0 > 'z') ? char0 : (char0 - 32));
                if (char0 >= 'A' && char0 <= 'Z') {
                    s = String.valueOf(char0);
                }else {
                    s = "#";
                }
            } else {
                s = String.valueOf((char)(pinyinStringArray[0].charAt(0) - ' '));
            }
            if (s == null) {
                return "#";
            }
        }
        return s;

    }
}
