/*
 * Reads an XML stream of PushTipSetting elements into a list of PushTipSettings objects with a
 * pull parser. Each PushTipSetting start tag opens a new object whose id is its first attribute,
 * and the child tags fill its text fields. The matching end tag appends the object to the list.
 * Child tags that appear outside a PushTipSetting element are skipped because no object is open.
 */
package com.example.cloudcarnanny.services;

import android.util.Xml;

import com.example.cloudcarnanny.entity.PushTipSettings;
import com.example.cloudcarnanny.interfaces.ICommandParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 推送解析
 */
public class PushTipParserImpl implements ICommandParser {

	@Override
	public List<PushTipSettings> parse(InputStream is) throws Exception {
		// The pull parser starts at START_DOCUMENT, so the list is created on the first pass of
		// the loop.
		List<PushTipSettings> mList = null;
		PushTipSettings pushTipSettings = null;
		XmlPullParser xpp = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		xpp.setInput(is, "UTF-8"); // 设置输入流 并指明编码方式

		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				mList = new ArrayList<PushTipSettings>();
				break;
			case XmlPullParser.START_TAG:
				if (xpp.getName().equals("PushTipSetting")) {
					pushTipSettings = new PushTipSettings();
					pushTipSettings.pushTipSettingId = xpp.getAttributeValue(0);
				} else if(pushTipSettings!=null)
				{
						if (xpp.getName().equals("imgResKey")) {
						// Steps onto the element's text so getText reads its content; the loop's
						// own next() then moves past it.
						eventType = xpp.next();
						pushTipSettings.imgResKey = xpp.getText();
					} else if (xpp.getName().equals("explain")) {
						eventType = xpp.next();
						pushTipSettings.explain = xpp.getText();
					} else if (xpp.getName().equals("cie_value")) {
						eventType = xpp.next();
						pushTipSettings.cie_value = xpp.getText();
					} else if (xpp.getName().equals("pushType")) {
						eventType = xpp.next();
						pushTipSettings.pushType = xpp.getText();
					}
						else if (xpp.getName().equals("getSwitch")) {
							eventType = xpp.next();
							pushTipSettings.getSwitch = xpp.getText();
						}
						else if (xpp.getName().equals("setSwitch")) {
							eventType = xpp.next();
							pushTipSettings.setSwitch = xpp.getText();
						}
				}
				break;
			case XmlPullParser.END_TAG:
				if (xpp.getName().equals("PushTipSetting")) {
					// The open object is cleared after it is added, so tags that follow cannot
					// write into an object already in the list.
					mList.add(pushTipSettings);
					pushTipSettings = null;
				}
				break;
			}
			eventType = xpp.next();
		}
		
		return mList;
	}
}
