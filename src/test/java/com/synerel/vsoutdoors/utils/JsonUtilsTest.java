package com.synerel.vsoutdoors.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.synerel.vsoutdoors.data.model.MessageModel;
import com.synerel.vsoutdoors.data.model.ProductInfo;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

	@Test
	public void messageListFillsInnerClasses() {
		String json = "[{\"msgId\":\"m1\",\"title\":\"春季徒步\",\"like\":3,"
				+ "\"extData\":{\"isOffShelf\":false,\"postType\":\"2\",\"listType\":\"6\"},"
				+ "\"goodsList\":[{\"gid\":\"g1\",\"name\":\"冲锋衣\",\"stock\":5}],"
				+ "\"brandList\":[{\"brandId\":\"b1\",\"text\":\"山野\",\"isOffShelf\":true}]}]";

		ArrayList<MessageModel> list = JsonUtils.parseJson2List(json, MessageModel.class);

		MessageModel model = list.get(0);
		assertEquals("m1", model.msgId);
		assertEquals(3, model.like);
		assertEquals("2", model.extData.postType);
		assertEquals("6", model.extData.listType);
		assertEquals("g1", model.goodsList.get(0).gid);
		assertEquals(5, model.goodsList.get(0).stock);
		assertEquals("b1", model.brandList.get(0).brandId);
		assertEquals(true, model.brandList.get(0).isOffShelf);
	}

	@Test
	public void productKeepsStockDefaultAndReadsArrays() {
		String json = "{\"gid\":\"g2\",\"discount\":\"3.5\",\"smallImage\":[\"s1.jpg\",\"s2.jpg\"],"
				+ "\"largeImage\":[\"l1.jpg\"],\"descriptions\":[{\"name\":\"材质\",\"value\":\"尼龙\"}]}";

		ProductInfo info = (ProductInfo) JsonUtils.parseJson2Obj(json, ProductInfo.class);

		assertEquals("g2", info.gid);
		assertEquals(-1, info.stock);
		assertEquals(2, info.smallImage.length);
		assertEquals("s2.jpg", info.smallImage[1]);
		assertEquals("l1.jpg", info.largeImage[0]);
		assertNull(info.middleImage);
		assertEquals("尼龙", info.descriptions[0].value);
	}

	@Test
	public void nullTextGivesNull() {
		assertNull(JsonUtils.parseJson2Obj("null", MessageModel.class));
	}

	@Test
	public void mapToJson() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("goods_id", "g1");

		assertEquals("{\"goods_id\":\"g1\"}", JsonUtils.parseObj2Json(map));
	}
}
