package com.google.extra;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fee points of one billing SDK, read from an asset such as feedata.xml:
 * 
 * <pre>
 * &lt;feedata appid="..." appkey="..."&gt;
 *     &lt;fee id="1" code="30000000000001" price="200" desc="..."/&gt;
 * &lt;/feedata&gt;
 * </pre>
 * 
 * Prices are in fen. An entry may carry more attributes, read with FeeItem.getValue.
 */
public class FeeInfo {

	/**
	 * Holds every attribute of one fee element. getID and getPrice throw NumberFormatException
	 * when id or price is missing or not numeric.
	 */
	public static class FeeItem {
		private HashMap<String, String> mValues = new HashMap<String, String>();

		public String getValue(String name) {
			return mValues.get(name);
		}

		public int getID() {
			return Integer.parseInt(getValue("id"));
		}

		public String getCode() {
			return getValue("code");
		}

		public int getPrice() {
			return Integer.parseInt(getValue("price"));
		}

		public String getDesc() {
			return getValue("desc");
		}
	}

	private String mAppId;
	private String mAppKey;
	private List<FeeItem> mItems = new ArrayList<FeeItem>();

	// 加载计费点文件，成功返回0，失败返回-1
	public int loadXmlFile(Context context, String fileName) {
		// Cleared first so that a reload replaces the entries. When parsing fails part way, the
		// entries read before the error remain.
		mItems.clear();
		try {
			InputStream is = context.getAssets().open(fileName);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			// Only start tags matter. Text and end tags are stepped over.
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
				if (ev != XmlPullParser.START_TAG) {
					continue;
				}
				if ("feedata".equals(parser.getName())) {
					// Null when the attribute is absent. A later feedata element overwrites both
					// values.
					mAppId = parser.getAttributeValue(null, "appid");
					mAppKey = parser.getAttributeValue(null, "appkey");
				} else if ("fee".equals(parser.getName())) {
					FeeItem item = new FeeItem();
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						item.mValues.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					mItems.add(item);
				}
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	public String getmAppId() {
		return mAppId;
	}

	public String getmAppKey() {
		return mAppKey;
	}

	public int getFeeNumber() {
		return mItems.size();
	}

	public FeeItem getFeeItemByIndex(int index) {
		// An index out of range gives null.
		return (index >= 0 && index < mItems.size()) ? mItems.get(index) : null;
	}

	public FeeItem getFeeItemByID(int id) {
		// A linear scan where the first entry with that id wins. Any entry without a numeric id
		// throws before a match is found.
		for (FeeItem item : mItems) {
			if (item.getID() == id) {
				return item;
			}
		}
		return null;
	}
}
