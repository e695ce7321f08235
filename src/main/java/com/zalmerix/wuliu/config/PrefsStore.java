package com.zalmerix.wuliu.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.util.JsonUtil;
import com.zalmerix.wuliu.model.GoodDetailNoSubModel;
import com.zalmerix.wuliu.model.LoginCardDefaultLine;
import com.zalmerix.wuliu.model.OrdersGroomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Helper for application-wide {@link SharedPreferences} storage.
 */
public class PrefsStore {

    /**
     * "JJG" holds account, stats, car, bank and region. "TEMP" holds location, AES key and timer.
     * "Collect" holds saved orders keyed by order id.
     */
    private static final String PREF_NAME = "JJG";
    private static final String TEMP_PREF_NAME = "TEMP";

    private static SharedPreferences defaultPrefs() {
        return JJGApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences namedPrefs(String name) {
        return JJGApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Persist the user state flag. */
    public static void setUserState(int flag) {
        SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putInt("user_state", flag);
        // commit writes synchronously; its boolean result is ignored throughout this class.
        editor.commit();
    }

    /** Get the stored user state, 0 when unset. */
    public static int getUserState() {
        return defaultPrefs().getInt("user_state", 0);
    }

    /** Save account information. */
    public static void saveAccount(String account, String password, String name, String idCard) {
        SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putString("acc", account);
        editor.putString("password", password);
        editor.putString("name", name);
        editor.putString("idCard", idCard);
        editor.commit();
    }

    /** Retrieve account information as stored in [account, password, name, idCard]; the fifth slot stays null. */
    public static String[] getAccount() {
        SharedPreferences prefs = defaultPrefs();
        // Sized 5 but only slots 0 to 3 are filled. The name defaults to "登录" when no account has
        // been saved.
        String[] account = new String[5];
        account[0] = prefs.getString("acc", "");
        account[1] = prefs.getString("password", "");
        account[2] = prefs.getString("name", "登录");
        account[3] = prefs.getString("idCard", "");
        return account;
    }

    /** Save profile avatar. */
    public static void setHead(String head) {
        SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putString("head", head);
        editor.commit();
    }

    /** Get profile avatar. */
    public static String getHead() {
        return defaultPrefs().getString("head", "");
    }

    /** Persist the list of default lines as JSON. */
    public static void saveDefaultLines(ArrayList<LoginCardDefaultLine> list) throws Exception {
        SharedPreferences.Editor editor = defaultPrefs().edit();
        String json = new GsonBuilder().create().toJson(list);
        editor.putString("defaultLine", json);
        editor.commit();
    }

    /** Load persisted default lines. */
    public static ArrayList<LoginCardDefaultLine> getDefaultLines() throws Exception {
        // Nothing saved yields "", and Gson returns null for empty input, so callers get null
        // rather than an empty list.
        String json = defaultPrefs().getString("defaultLine", "");
        Gson gson = new GsonBuilder().create();
        // The subclass keeps the generic argument List<LoginCardDefaultLine> at runtime; a plain
        // List.class would lose the element type.
        Type type = new ListTypeToken().getType();
        return gson.fromJson(json, type);
    }

    /** Save stats (points, money, orders, income); empty values are stored as "0". */
    public static void saveStats(String points, String money, String orders, String income) {
        SharedPreferences.Editor editor = defaultPrefs().edit();
        // Empty input is stored as "0", the same value getStats uses for unset keys.
        editor.putString("point", CommonUtils.isEmpty(points) ? "0" : points);
        editor.putString("money", CommonUtils.isEmpty(money) ? "0" : money);
        editor.putString("orders", CommonUtils.isEmpty(orders) ? "0" : orders);
        editor.putString("income", CommonUtils.isEmpty(income) ? "0" : income);
        editor.commit();
    }

    /** Persist updated point balance. */
    public static void setPoint(String points) {
        // Writes the same "point" key as saveStats, so either call overwrites the other's value.
        SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putString("point", CommonUtils.isEmpty(points) ? "0" : points);
        editor.commit();
    }

    /** Persist updated money balance. */
    public static void setMoney(String money) {
        SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putString("money", CommonUtils.isEmpty(money) ? "0" : money);
        editor.commit();
    }

    /** Get stored stats in order: [points, money, orders, income]. */
    public static String[] getStats() {
        SharedPreferences prefs = defaultPrefs();
        return new String[] { prefs.getString("point", "0"), prefs.getString("money", "0"),
                prefs.getString("orders", "0"), prefs.getString("income", "0") };
    }

    /** Save car information. */
    public static void saveCar(String carNumber, String carType, String carWeight) {
        SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putString("carNum", carNumber);
        editor.putString("carType", carType);
        editor.putString("carWeight", carWeight);
        editor.commit();
    }

    /** Get car information in order: [number, type, weight]. */
    public static String[] getCar() {
        SharedPreferences prefs = defaultPrefs();
        return new String[] { prefs.getString("carNum", ""), prefs.getString("carType", ""),
                prefs.getString("carWeight", "") };
    }

    /** Persist bank card information. */
    public static void saveBank(String bankName, String bankCardNum, String bankCardAddress, String bankCardUserName) {
        SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putString("bankName", bankName);
        // Stored keys differ from parameter names: the card number goes under "bankCode" and the
        // holder under "bankUser". getBank reads these same keys.
        editor.putString("bankCode", bankCardNum);
        editor.putString("bankAddr", bankCardAddress);
        editor.putString("bankUser", bankCardUserName);
        editor.commit();
    }

    /** Retrieve bank card info in order: [bank, number, address, holder]. */
    public static String[] getBank() {
        SharedPreferences prefs = defaultPrefs();
        return new String[] { prefs.getString("bankName", ""), prefs.getString("bankCode", ""),
                prefs.getString("bankAddr", ""), prefs.getString("bankUser", "") };
    }

    /** Persist the currently active car id. */
    public static void setLoginCarId(String carId) {
        SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putString("login_car_id", carId);
        editor.commit();
    }

    /** Get the currently active car id or "-1" when unset. */
    public static String getLoginCarId() {
        // "-1" marks that no car has been chosen.
        return defaultPrefs().getString("login_car_id", "-1");
    }

    /** Save last known coordinates (lon/lat). */
    public static void saveLocation(String longitude, String latitude) {
        SharedPreferences.Editor editor = namedPrefs(TEMP_PREF_NAME).edit();
        editor.putString("lon", longitude);
        editor.putString("lat", latitude);
        editor.commit();
    }

    /** Retrieve last saved coordinates {lon, lat} with default coordinates as fallback. */
    public static String[] getLocation() {
        SharedPreferences prefs = namedPrefs(TEMP_PREF_NAME);
        // The fallback coordinates come back whenever nothing was saved, and callers cannot tell
        // them from a real saved fix.
        return new String[] { prefs.getString("lon", "104.071373"), prefs.getString("lat", "30.665282") };
    }

    /** Persist the user-selected region components. */
    public static void saveRegion(String province, String city, String county) {
        SharedPreferences.Editor editor = defaultPrefs().edit();
        editor.putString("province", province);
        editor.putString("city", city);
        // The county is stored under "district", and getRegion reads it from there.
        editor.putString("district", county);
        editor.commit();
    }

    /** Retrieve saved region triplet [province, city, county] with friendly fallback. */
    public static String[] getRegion() {
        SharedPreferences prefs = defaultPrefs();
        return new String[] { prefs.getString("province", ""), prefs.getString("city", ""),
                prefs.getString("district", "当前位置") };
    }

    /** Wipe all persisted preferences. */
    public static void clearAll() {
        SharedPreferences.Editor editor = defaultPrefs().edit();
        // Only the "JJG" file is cleared. Location, AES key, timer ("TEMP") and collected orders
        // ("Collect") survive.
        editor.clear();
        editor.commit();
    }

    /** Store the AES key. */
    public static void setAesKey(String key) {
        // Stored in "TEMP", so clearAll leaves it in place.
        SharedPreferences.Editor editor = namedPrefs(TEMP_PREF_NAME).edit();
        editor.putString("aes_key", key);
        editor.commit();
    }

    /** Retrieve the stored AES key. */
    public static String getAesKey() {
        return namedPrefs(TEMP_PREF_NAME).getString("aes_key", "");
    }

    /** Store the location timer interval in minutes. */
    public static void setLocationTimer(int minutes) {
        SharedPreferences.Editor editor = namedPrefs(TEMP_PREF_NAME).edit();
        editor.putInt("location_timer", minutes);
        editor.commit();
    }

    /** Retrieve the location timer interval in minutes (default 120 minutes). */
    public static int getLocationTimer() {
        // The default is 2 * 60 = 120 minutes.
        return namedPrefs(TEMP_PREF_NAME).getInt("location_timer", 2 * 60);
    }

    /** Persist a collected order as JSON keyed by its order id. */
    public static void saveCollect(GoodDetailNoSubModel model) {
        SharedPreferences.Editor editor = namedPrefs("Collect").edit();
        // Saving the same order id again replaces the earlier JSON.
        editor.putString(model.getOrdersId(), JsonUtil.toJson(model));
        editor.commit();
    }

    /** Remove a stored collected order by id. */
    public static void removeCollect(String orderId) {
        SharedPreferences.Editor editor = namedPrefs("Collect").edit();
        editor.remove(orderId);
        editor.commit();
    }

    /** Determine whether an order has been previously collected. */
    public static boolean isCollected(GoodDetailNoSubModel model) {
        SharedPreferences prefs = namedPrefs("Collect");
        // An entry that exists but holds an empty string counts as not collected.
        return prefs.contains(model.getOrdersId()) && !CommonUtils.isEmpty(prefs.getString(model.getOrdersId(), ""));
    }

    /** Remove all collected orders. */
    public static void clearCollects() {
        SharedPreferences.Editor editor = namedPrefs("Collect").edit();
        editor.clear();
        editor.commit();
    }

    /** Load all collected orders. */
    public static ArrayList<OrdersGroomModel> getCollects() {
        ArrayList<OrdersGroomModel> list = new ArrayList<>();
        // getAll is a map, so the resulting list has no fixed order.
        Map<String, ?> values = namedPrefs("Collect").getAll();
        Set<? extends Map.Entry<String, ?>> entries = values.entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            try {
                // A non-String value or a bad JSON string throws here; the catch skips that entry
                // and keeps the rest.
                GoodDetailNoSubModel detail = JsonUtil.getGson().fromJson((String) entry.getValue(), GoodDetailNoSubModel.class);
                OrdersGroomModel model = new OrdersGroomModel();
                // replace removes the text "null" anywhere in the value, e.g. "nullCity" becomes
                // "City". A null field throws, and the whole entry is skipped.
                model.setSendProvice(detail.getSendProvice().replace("null", ""));
                model.setSendCity(detail.getSendCity().replace("null", ""));
                model.setSendCountry(detail.getSendCountry().replace("null", ""));
                model.setReceiptProvice(detail.getReceiptProvice().replace("null", ""));
                model.setReceiptCity(detail.getReceiptCity().replace("null", ""));
                model.setSendTime(detail.getSendTime());
                model.setOrdersId(detail.getOrdersId());
                model.setCargoName(detail.getCargoName());
                model.setCargoWeight(detail.getCargoWeight());
                // A price that is not a number makes Double.valueOf throw, and the entry is
                // dropped from the list.
                if (!CommonUtils.isEmpty(detail.getTransportprice())) {
                    model.setTransportprice(Double.valueOf(detail.getTransportprice()));
                }
                list.add(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
