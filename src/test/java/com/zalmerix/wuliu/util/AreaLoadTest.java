/*
 * Waits for the application's background region load, then checks one province, its cities and one
 * city's districts in the static caches JJGApplication holds.
 */
package com.zalmerix.wuliu.util;

import static org.junit.Assert.assertEquals;

import com.zalmerix.wuliu.AppTest;
import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.model.PCDModel;

import org.junit.Test;

/** The region load that JJGApplication starts fills the caches the screens read. */
public class AreaLoadTest extends AppTest {

	@Test
	public void applicationLoadsProvincesCitiesAndDistricts() {
		// The load counts as done when every province has an entry in regionCache.
		waitUntil(() -> JJGApplication.pcdModels != null
				&& JJGApplication.regionCache.size() == JJGApplication.pcdModels.length);

		assertEquals("四川省", JJGApplication.pcdModels[0].name);
		PCDModel[] cities = JJGApplication.regionCache.get("510000");
		// Each city list opens with a 全部 entry whose subName is its province, so real cities start
		// at index 1.
		assertEquals("全部", cities[0].name);
		assertEquals("四川省", cities[0].subName);
		assertEquals("510100", cities[1].level);
		assertEquals("成都市", cities[1].name);
		PCDModel[] districts = JJGApplication.districtCache.get("510100");
		assertEquals("成都市", districts[0].subName);
		assertEquals("武侯区", districts[4].name);
	}
}
