/*
 * Reads province and area lists from bundled JSON assets into PCDModel arrays. loadProvinces
 * returns either every province or only the one whose name matches the filter. loadAreaTree reads
 * one province file and stores its city array in JJGApplication.regionCache under that file's
 * areaCode. For each city that has a nested list, it calls loadChildAreas, which stores those
 * children in JJGApplication.districtCache under the city's code. JSON errors are printed and
 * swallowed, so callers get an empty array or an unchanged cache instead of an exception.
 */
package com.zalmerix.wuliu.util;

import android.content.Context;

import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.model.PCDModel;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AreaLoader {

    private AreaLoader() {
    }

    /**
     * 查询所有省份
     */
    public static PCDModel[] loadProvinces(Context context, String selectProvince) {
        JSONArray array = null;
        // This stays the result when the asset is missing: readAssetJson returns null, the next
        // call throws NullPointerException, and the catch leaves this empty array.
        PCDModel[] provinces = new PCDModel[0];

        try {
            JSONObject provinceObj = readAssetJson(context, "provice.json");
            array = provinceObj.getJSONArray("province");

            // A blank filter gives one slot per province, e.g. 34 entries give length 34. A name
            // filter gives a single slot, which stays null if no name matches.
            provinces = new PCDModel[CommonUtils.isBlank(selectProvince) ? array.length() : 1];

            for (int i = 0; i < array.length(); i++) {
                JSONObject province = array.getJSONObject(i);
                String name = province.getString("areaName");
                if (CommonUtils.isBlank(selectProvince) || name.equals(selectProvince)) {
                    PCDModel model = new PCDModel();
                    model.name = name;
                    model.level = province.getString("areaCode");
                    if (CommonUtils.isBlank(selectProvince)) {
                        // Storing at index i keeps the output in file order.
                        provinces[i] = model;
                    }

                    else if (name.equals(selectProvince)) {
                        provinces[0] = model;
                        // Stops at the first match, so later entries with the same name are
                        // ignored.
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return provinces;
    }

    /**
     * 读取区域列表json文件，并放到内存中
     */
    public static void loadAreaTree(Context context, String provinceCode) {
        try {
            // The province code doubles as the asset file name, so a code X reads the asset
            // "X.json".
            String path = provinceCode + ".json";
            JSONObject areaObj = readAssetJson(context, path);
            JSONArray array = areaObj.getJSONArray("list");

            PCDModel[] cities = new PCDModel[array.length()];
            for (int i = 0; i < cities.length; i++) {
                PCDModel model = new PCDModel();
                JSONObject city = array.getJSONObject(i);
                // Each city has its own try, so a city missing a key leaves its slot null while
                // the loop goes on with the rest.
                try {

                    model.level = city.getString("areaCode");
                    model.name = city.getString("areaName");

                    // An entry named 全部 gets the parent file's areaName as subName, so it can be
                    // shown with its parent's label.
                    if ("全部".equals(model.name)) {
                        model.subName = areaObj.getString("areaName");
                    }
                    cities[i] = model;
                    // Only cities with a nested list get a districtCache entry.
                    if (city.has("list")) {
                        loadChildAreas(city);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The key is the file's own areaCode, not the provinceCode argument. This line is
            // reached only if the file was read and parsed; an earlier failure leaves the cache
            // untouched.
            JJGApplication.regionCache.put(areaObj.getString("areaCode"), cities);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 读取该区域的所有子级区域
     */
    private static void loadChildAreas(JSONObject parentArea) {
        try {
            JSONArray array = parentArea.getJSONArray("list");
            PCDModel[] subAreas = new PCDModel[array.length()];
            for (int i = 0; i < array.length(); i++) {
                PCDModel model = new PCDModel();
                JSONObject area = array.getJSONObject(i);
                model.level = area.getString("areaCode");
                model.name = area.getString("areaName");
                if ("全部".equals(model.name)) {
                    model.subName = parentArea.getString("areaName");
                }
                subAreas[i] = model;
            }
            // Any entry missing a key aborts the whole array, so this city then gets no
            // districtCache entry at all.
            JJGApplication.districtCache.put(parentArea.getString("areaCode"), subAreas);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static JSONObject readAssetJson(Context context, String path) {
        JSONObject jsonObject = null;
        try {
            InputStream in;
            byte[] buf;
            StringBuffer stringBuffer = new StringBuffer();
            in = context.getAssets().open(path);
            // available() sizes the buffer. The loop still reads until -1, and each chunk is
            // decoded as UTF-8 and appended.
            buf = new byte[in.available()];
            int count = 0;
            while (-1 != (count = in.read(buf))) {
                stringBuffer.append(new String(buf, 0, count, "utf-8"));
            }
            in.close();
            jsonObject = new JSONObject(stringBuffer.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is null after any read or parse error.
        return jsonObject;
    }

}
