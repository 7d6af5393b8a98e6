/*
 * Reads and writes lists of CommandContent records as XML through Android's pull parser and
 * serializer. parse walks the event stream once: it creates the list at the document start, opens
 * a record on each commandContent start tag, fills its fields from the text of known child tags,
 * and adds it to the list on the matching end tag. serialize writes a list to commandContent.xml
 * at the root of external storage, under a commandContents root, using the same child tag names
 * that parse reads, so its output can be parsed back. The two methods share no state.
 */
package com.example.Command.services;

import android.os.Environment;
import android.util.Xml;

import com.example.Command.bean.CommandContent;
import com.example.Command.interfaces.ICommandParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class CommandContentParserImpl implements ICommandParser {

	@Override
	public List<CommandContent> parse(InputStream is) throws Exception {
		// Stays null until the START_DOCUMENT event, which a fresh parser reports first, so a
		// document with no records still returns an empty list.
		List<CommandContent> mList = null;
		// The record being filled; it is null between records, so child tags outside any
		// commandContent element, such as the root, are ignored.
		CommandContent commandContent = null;
		XmlPullParser xpp = Xml.newPullParser(); // 得到pull解析器
		xpp.setInput(is, "UTF-8");

		int eventType = xpp.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				// 创建集合
				mList = new ArrayList<CommandContent>();
				break;
			case XmlPullParser.START_TAG:

				if (xpp.getName().equals("commandContent")) {
					commandContent = new CommandContent();
				} else if (commandContent != null) {
					if (xpp.getName().equals("id")) {
						// Moves onto the element's text so that getText returns it; the loop's own
						// next() then lands on this child's end tag, which the END_TAG case
						// ignores. An empty element leaves the parser on its end tag with null
						// text, so parseInt throws and the exception leaves parse.
						xpp.next();
						commandContent.setId(Integer.parseInt(xpp.getText()));
					} else if (xpp.getName().equals("commandId")) {
						xpp.next();
						commandContent.setCommandId(Integer.parseInt(xpp.getText()));
					} else if (xpp.getName().equals("nameResKey")) {
						xpp.next();
						commandContent.setNameResKey(xpp.getText());
					} else if (xpp.getName().equals("value")) {
						xpp.next();
						commandContent.setValue(xpp.getText());
					} else if (xpp.getName().equals("valueType")) {
						xpp.next();
						commandContent.setValueType(Integer.parseInt(xpp.getText()));
					} else if (xpp.getName().equals("viewType")) {
						xpp.next();
						commandContent.setViewType(xpp.getText());
					} else if (xpp.getName().equals("remarts")) {
						xpp.next();
						commandContent.setRemarts(xpp.getText());
					} else if (xpp.getName().equals("realValue")) {
						xpp.next();
						commandContent.setRealValue(xpp.getText());
					}
				}
				break;
			case XmlPullParser.END_TAG:

				// Only the record's own closing tag adds it; field end tags and the root's end tag
				// fall through. Resetting to null stops later child tags from writing into a
				// record that is already in the list.
				if (xpp.getName().equals("commandContent")) {
					mList.add(commandContent);
					commandContent = null;
				} 
				break;
			}

			// Events not named in the switch, such as whitespace text between tags, are stepped
			// over here.
			eventType = xpp.next();
		}

		return mList;
	}
	
	/**
	 * Returns "success" once the whole document is written and closed, and "" when external
	 * storage is not mounted or any step throws; the exception is printed, not rethrown.
	 */
	public String serialize(List<CommandContent> commandContents) throws Exception{
		String path = "";
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)){
            File sdDir = Environment.getExternalStorageDirectory();
            // FileOutputStream opened without append replaces any earlier file of this name on
            // each call.
            File vcardfile = new File(sdDir, "commandContent.xml");
            XmlSerializer serializer = Xml.newSerializer();
            try{
                FileOutputStream fos = new FileOutputStream(vcardfile);
                serializer.setOutput(fos,"UTF-8");
                serializer.startDocument("UTF-8", true);
                //整个文档的开头
                serializer.startTag(null, "commandContents");
                for(CommandContent commandContent : commandContents){
                    serializer.startTag(null, "commandContent");

                    serializer.startTag(null, "id");
                    // Integer fields become decimal text by string concatenation, the form parse
                    // reads back with Integer.parseInt.
                    serializer.text("" + commandContent.getId());
                    serializer.endTag(null, "id");

                    serializer.startTag(null, "commandId");
                    serializer.text("" + commandContent.getCommandId());
                    serializer.endTag(null, "commandId");

                    serializer.startTag(null, "nameResKey");
                    serializer.text(commandContent.getNameResKey());
                    serializer.endTag(null, "nameResKey");

                    serializer.startTag(null, "value");
                    serializer.text(commandContent.getValue());
                    serializer.endTag(null, "value");

                    serializer.startTag(null, "valueType");
                    serializer.text("" + commandContent.getValueType());
                    serializer.endTag(null, "valueType");

                    serializer.startTag(null, "viewType");
					serializer.text(commandContent.getViewType());
                    serializer.endTag(null, "viewType");

                    serializer.startTag(null, "remarts");
                    serializer.text(commandContent.getRemarts());
                    serializer.endTag(null, "remarts");

                    serializer.startTag(null, "realValue");
					serializer.text(commandContent.getRealValue());
                    serializer.endTag(null, "realValue");

                    serializer.endTag(null, "commandContent");
                }
                serializer.endTag(null, "commandContents");
                serializer.endDocument();
                fos.flush();
                fos.close();
                path = "success";
            }catch(Exception e){
                e.printStackTrace();
            }
        }
		return path;
	}

}
