/*
 * Applies a pick from the filter popup's columns. For start and end places (filterType 1 and 2), a
 * level 1 or 2 pick either refills the next column from JJGApplication's region or district cache
 * and leaves the popup open, or ends the choice when no children are cached. A level 3 pick ends
 * it. Ending a choice moves the pending province and city into the committed selection through
 * clone(), closes the popup, writes the place into the start or end label and calls startSearch.
 * Cargo type (3) and car type (4) picks end at once.
 */
package com.zalmerix.wuliu.ui.find;

import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.model.PCDModel;
import com.zalmerix.wuliu.ui.mine.register.CityListFragment;

class RegionPickCallback implements CityListFragment.CitySelectionListener {
    
    final FindMapActivity activity;
    
    RegionPickCallback(FindMapActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onCitySelected(int level, int position,
        PCDModel select) {
        // A filterType other than 1 to 4 leaves everything unchanged.
        if(activity.filterType == 1){
            // 出发地
            if(level == 1){
                // 选择省市
                activity.pendingStartProvince.value = select.name;
                // Pending fields track the drill-down. The committed startProvinceSel is replaced
                // only when a choice ends, so closing the popup part way keeps the previous
                // search's selection.
                activity.pendingStartProvince.position = position;
                
                // The "near" entry has no cached children: the second column lists the radius
                // options with "全部" marked, and the district column is emptied.
                if("near".equals(select.level)){
                    activity.cityColumn.updateCities(activity.radiusOptions, "全部");
                    activity.districtColumn.updateCities(new PCDModel[]{}, "");
                }else if(JJGApplication.regionCache.get(select.level) != null && JJGApplication.regionCache.get(select.level).length > 0){
                    // The second column gets the province's cached cities with "全部" marked, and
                    // the district column previews the districts of the first city. For example,
                    // cities A and B show A's districts, marking the committed district name.
                    activity.cityColumn.updateCities(JJGApplication.regionCache.get(select.level), "全部");
                    if(JJGApplication.districtCache.get(JJGApplication.regionCache.get(select.level)[0].level) != null && JJGApplication.districtCache.get(JJGApplication.regionCache.get(select.level)[0].level).length > 0){
                        activity.districtColumn.updateCities(JJGApplication.districtCache.get(JJGApplication.regionCache.get(select.level)[0].level), activity.startDistrictSel.value);
                    }else{
                        activity.districtColumn.updateCities(new PCDModel[]{}, "");
                    }
                }else{
                    // 可以直接设置文字了
                    activity.dismissFilterPopup();
                    // With no cached cities, the level 1 pick itself becomes the start place and
                    // is held in areaModel.
                    activity.startProvinceSel = activity.pendingStartProvince.clone();
                    activity.areaModel = select;
                    activity.startText.setText(activity.areaModel.name);
                    // 去搜索
                    activity.startSearch();
                }
                
            }else if(level == 2){
                // 点击了市或区县
                activity.pendingStartCity.value = select.name;
                activity.pendingStartCity.position = position;
                
                // A city with cached districts only fills the third column; the popup stays open.
                if(JJGApplication.districtCache.get(select.level) != null && JJGApplication.districtCache.get(select.level).length > 0){
			        activity.districtColumn.updateCities(JJGApplication.districtCache.get(select.level), activity.startDistrictSel.value);
                }else{
                    activity.dismissFilterPopup();
                    activity.startProvinceSel = activity.pendingStartProvince.clone();
                    activity.startCitySel = activity.pendingStartCity.clone();
                    
                    // Level strings shorter than 4 characters count as cities and get a "全部"
                    // district. Strings of 4 or more characters, e.g. 6, are stored as the
                    // district, and startCityModel keeps its earlier value.
                    if(select.level.length() < 4){
                        activity.startCityModel = select;
                        activity.startDistrictModel = new PCDModel("all", "全部", "");
                    }else{
                        activity.startDistrictModel = select;
                    }
                    
                    // An "全部" entry carries no place name of its own, so the label shows its
                    // subName instead.
                    if("全部".equals(select.name)){
                        activity.startText.setText(select.subName);
                    }else{
                        activity.startText.setText(select.name);
                    }
                    // 去搜索
                    activity.startSearch();
                }
            }else if(level == 3){
                // 点击了区县
                activity.startProvinceSel = activity.pendingStartProvince.clone();
                // A level 3 pick always ends the choice. Unlike province and city, the district
                // selection is updated in place rather than replaced.
                activity.startCitySel = activity.pendingStartCity.clone();
                activity.startDistrictSel.value = select.name;
                activity.startDistrictSel.position = position;
                activity.dismissFilterPopup();
                activity.startDistrictModel = select;
                if("全部".equals(activity.startDistrictModel.name)){
                    activity.startText.setText(activity.startDistrictModel.subName);
                }else{
                    activity.startText.setText(activity.startDistrictModel.name);
                }
                // 去搜索
                activity.startSearch();
            }
        }else if(activity.filterType == 2){
            // 目的地
            if(level == 1){
                // 选择省市
                activity.pendingEndProvince.value = select.name;
                // The end-place side follows the start side but has no "near" entry, and every
                // pick that ends a choice goes into areaModel instead of separate city and
                // district models.
                activity.pendingEndProvince.position = position;
                
                if(JJGApplication.regionCache.get(select.level) != null && JJGApplication.regionCache.get(select.level).length > 0){
                    activity.cityColumn.updateCities(JJGApplication.regionCache.get(select.level), "全部");
                    if(JJGApplication.districtCache.get(JJGApplication.regionCache.get(select.level)[0].level) != null && JJGApplication.districtCache.get(JJGApplication.regionCache.get(select.level)[0].level).length > 0){
                        activity.districtColumn.updateCities(JJGApplication.districtCache.get(JJGApplication.regionCache.get(select.level)[0].level), activity.endDistrictSel.value);
                    }else{
                        activity.districtColumn.updateCities(new PCDModel[]{}, "");
                    }
                }else{
                    activity.endProvinceSel = activity.pendingEndProvince.clone();
                    activity.dismissFilterPopup();
                    activity.areaModel = select;
                    activity.endText.setText(activity.areaModel.name);
                    activity.startSearch();
                }
            }else if(level == 2){
                // 点击了市或区县
                activity.pendingEndCity.value = select.name;
                activity.pendingEndCity.position = position;
                
                if(JJGApplication.districtCache.get(select.level) != null && JJGApplication.districtCache.get(select.level).length > 0){
                    activity.districtColumn.updateCities(JJGApplication.districtCache.get(select.level), activity.endDistrictSel.value);
                }else{
                    activity.endProvinceSel = activity.pendingEndProvince.clone();
                    activity.endCitySel = activity.pendingEndCity.clone();
                    activity.dismissFilterPopup();
                    activity.areaModel = select;
                    if("全部".equals(activity.areaModel.name)){
                        activity.endText.setText(activity.areaModel.subName);
                    }else{
                        activity.endText.setText(activity.areaModel.name);
                    }
                    activity.startSearch();
                }
            }else if(level == 3){
                // 点击了区县
                activity.endProvinceSel = activity.pendingEndProvince.clone();
                activity.endCitySel = activity.pendingEndCity.clone();
                // endDistrictSel.value is the name that later level 1 and 2 picks mark in the
                // district column.
                activity.endDistrictSel.value = select.name;
                activity.endDistrictSel.position = position;
                activity.dismissFilterPopup();
                activity.areaModel = select;
                if("全部".equals(activity.areaModel.name)){
                    activity.endText.setText(activity.areaModel.subName);
                }else{
                    activity.endText.setText(activity.areaModel.name);
                }
                activity.startSearch();
            }
        }else if(activity.filterType == 3){
            // 按货源类型搜索
            activity.cargoTypeName = select.name;
            // Type filters have a single level: the pick is stored, shown and searched at once,
            // whatever level is passed.
            activity.dismissFilterPopup();
            activity.cargoTypeModel = select;
            activity.cargoTypeText.setText(activity.cargoTypeModel.name);
            activity.startSearch();
        }else if(activity.filterType == 4){
            // 按车源类型搜索
            activity.carTypeName = select.name;
            activity.dismissFilterPopup();
            activity.carTypeModel = select;
            activity.carTypeText.setText(activity.carTypeModel.name);
            activity.startSearch();
        }
    }
}
