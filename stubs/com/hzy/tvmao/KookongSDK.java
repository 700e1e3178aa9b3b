/* Stand-in for the IR code library's SDK entry: answers the look-ups of the remote screens from the
 * code table (IrCodeTable) and delivers them later on the main thread, as the library's server
 * answer would arrive. A look-up that finds nothing answers onFail(-1, ...). */
package com.hzy.tvmao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.BrandList;
import com.kookong.app.data.CountryList;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.kookong.app.data.RemoteList;
import com.kookong.app.data.SpList;
import com.kookong.app.data.StbList;

import java.util.ArrayList;
import java.util.List;

public final class KookongSDK {
    private static final Gson GSON = new Gson();

    private KookongSDK() {
    }

    /**
     * The stand-in checks no key, so it never reports one as accepted; the look-ups work without
     * it.
     */
    public static boolean init(Context context, String apiKey, String deviceName) {
        return false;
    }

    public static void getCountryList(IRequestResult<CountryList> callback) {
        CountryList countries = new CountryList();
        countries.countryList = new ArrayList<>();
        for (JsonElement country : IrCodeTable.list("countries")) {
            countries.countryList.add(GSON.fromJson(country, CountryList.Country.class));
        }
        answer(callback, countries);
    }

    /** The area of a province and city (the district is not in the table). */
    public static void getAreaId(String province, String city, String district, IRequestResult<Integer> callback) {
        Integer areaId = null;
        for (JsonElement element : IrCodeTable.list("areas")) {
            JsonObject area = element.getAsJsonObject();
            if (area.get("province").getAsString().equals(province) && area.get("city").getAsString().equals(city)) {
                areaId = area.get("areaId").getAsInt();
            }
        }
        answer(callback, areaId);
    }

    public static void getOperaters(int areaId, IRequestResult<SpList> callback) {
        SpList operators = new SpList();
        operators.spList = new ArrayList<>();
        for (JsonElement operator : IrCodeTable.list("operators")) {
            if (IrCodeTable.contains(operator.getAsJsonObject().get("areaIds"), new JsonPrimitive(areaId))) {
                operators.spList.add(GSON.fromJson(operator, SpList.Sp.class));
            }
        }
        answer(callback, operators);
    }

    /** The set-top box brands of an IPTV operator. */
    public static void getIPTV(int spId, IRequestResult<StbList> callback) {
        StbList boxes = null;
        for (JsonElement element : IrCodeTable.list("operators")) {
            JsonObject operator = element.getAsJsonObject();
            if (operator.get("spId").getAsInt() == spId && operator.has("stbs")) {
                JsonObject list = new JsonObject();
                list.add("stbList", operator.get("stbs"));
                boxes = GSON.fromJson(list, StbList.class);
            }
        }
        answer(callback, boxes);
    }

    /** The brands with remotes of the device type sold in mainland China. */
    public static void getBrandListFromNet(int type, IRequestResult<BrandList> callback) {
        getBrandListFromNet(type, "CN", callback);
    }

    public static void getBrandListFromNet(int type, String countryCode, IRequestResult<BrandList> callback) {
        BrandList brands = new BrandList();
        brands.brandList = new ArrayList<>();
        for (JsonElement element : IrCodeTable.list("brands")) {
            int brandId = element.getAsJsonObject().get("brandId").getAsInt();
            if (!remoteIds(type, brandId, 0, countryCode).isEmpty()) {
                brands.brandList.add(GSON.fromJson(element, BrandList.Brand.class));
            }
        }
        answer(callback, brands);
    }

    /**
     * The remotes of the device type from a brand sold in mainland China, or (brandId 0) of an
     * operator; the operator's areas are already those of areaId.
     */
    public static void getAllRemoteIds(int type, int brandId, int spId, int areaId, IRequestResult<RemoteList> callback) {
        RemoteList remotes = new RemoteList();
        remotes.rids = remoteIds(type, brandId, spId, spId == 0 ? "CN" : null);
        answer(callback, remotes);
    }

    public static void getAllRemoteIds(int type, int brandId, String countryCode, IRequestResult<RemoteList> callback) {
        RemoteList remotes = new RemoteList();
        remotes.rids = remoteIds(type, brandId, 0, countryCode);
        answer(callback, remotes);
    }

    /** The codes of one remote; an air conditioner's come without state keys (KKACZipManagerV2 makes them). */
    public static void getIRDataById(String remoteId, int type, boolean zip, IRequestResult<IrDataList> callback) {
        answer(callback, irDataList(remoteId, false));
    }

    /** The codes of the remotes (comma-separated ids) to test, air conditioners with their state keys. */
    public static void getTestNoStateIRDataById(String remoteIds, int type, boolean zip, IRequestResult<IrDataList> callback) {
        answer(callback, irDataList(remoteIds, true));
    }

    private static IrDataList irDataList(String remoteIds, boolean stateKeys) {
        List<IrData> list = new ArrayList<>();
        for (String rid : remoteIds.split(",")) {
            JsonObject remote = IrCodeTable.remote(Integer.parseInt(rid.trim()));
            if (remote != null) {
                list.add(IrCodeTable.irData(remote, stateKeys));
            }
        }
        return list.isEmpty() ? null : new IrDataList(list);
    }

    /** brandId and spId 0 and a null country match any. */
    private static List<Integer> remoteIds(int type, int brandId, int spId, String countryCode) {
        List<Integer> rids = new ArrayList<>();
        for (JsonElement element : IrCodeTable.list("remotes")) {
            JsonObject remote = element.getAsJsonObject();
            if (remote.get("type").getAsInt() == type
                    && (brandId == 0 || remote.get("brandId").getAsInt() == brandId)
                    && (spId == 0 || IrCodeTable.contains(remote.get("spIds"), new JsonPrimitive(spId)))
                    && (countryCode == null || IrCodeTable.contains(remote.get("countries"), new JsonPrimitive(countryCode)))) {
                rids.add(remote.get("rid").getAsInt());
            }
        }
        return rids;
    }

    private static <T> void answer(final IRequestResult<T> callback, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    callback.onFail(-1, "not found");
                } else {
                    callback.onSuccess("ok", result);
                }
            }
        });
    }
}
