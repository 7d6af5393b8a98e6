/*
 * Maps lists of ValueCommand records to and from XML whose element names carry a v_ prefix, using
 * Android's pull parser and serializer. parse makes a single pass over the events: the list is
 * created at the document start, a ValueCommand is begun on each valueCommand start tag, its
 * fields are taken from the text of recognised v_ child tags, and it is added on the matching end
 * tag. serialize writes a list to itemCommand.xml at the external storage root, under a
 * valueCommands root, with the same tag names, so parse can read that output back.
 */
package com.example.Command.services;

import android.os.Environment;
import android.util.Xml;

import com.example.Command.bean.ValueCommand;
import com.example.Command.interfaces.ICommandParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ItemCommandParserImpl implements ICommandParser {

	@Override
	public List<ValueCommand> parse(InputStream is) throws Exception {
		// Assigned at START_DOCUMENT, which a new parser always reports first, so a file with only
		// the root element returns an empty list.
		List<ValueCommand> mList = null;
		ValueCommand valueCommand = null;
		XmlPullParser xpp = Xml.newPullParser(); // 得到pull解析器
		xpp.setInput(is, "UTF-8");

		int eventType = xpp.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				// 创建集合
				mList = new ArrayList<ValueCommand>();
				break;
			case XmlPullParser.START_TAG:

				// Tags met before the first valueCommand, or between records, are ignored because
				// the current record is null then.
				if (xpp.getName().equals("valueCommand")) {
					valueCommand = new ValueCommand();
				} else if (valueCommand != null) {
					
					if (xpp.getName().equals("v_id")) {
						xpp.next();
						valueCommand.setId(Integer.parseInt(xpp.getText()));
					} else if (xpp.getName().equals("v_commandId")) {
						xpp.next();
						valueCommand.setCommandId(Integer.parseInt(xpp.getText()));
					} else if (xpp.getName().equals("v_nameResKey")) {
						xpp.next();
						valueCommand.setNameResKey(xpp.getText());
					} else if (xpp.getName().equals("v_value")) {
						xpp.next();
						valueCommand.setValue(xpp.getText());
					} else if (xpp.getName().equals("v_valueType")) {
						// Traced for <v_valueType>3</v_valueType>: at the start tag, next() moves
						// to the text "3", parseInt gives 3, and the loop's next() then reaches
						// the end tag, which the END_TAG case skips. An empty element leaves
						// getText null, so parseInt throws.
						xpp.next();
						valueCommand.setValueType(Integer.parseInt(xpp.getText()));
					} else if (xpp.getName().equals("v_viewType")) {
						xpp.next();
						valueCommand.setViewType(xpp.getText());
					} else if (xpp.getName().equals("v_remarts")) {
						xpp.next();
						valueCommand.setRemarts(xpp.getText());
					} else if (xpp.getName().equals("v_realValue")) {
						xpp.next();
						valueCommand.setRealValue(xpp.getText());
					}
				}
				break;
			case XmlPullParser.END_TAG:

				// Only the record's closing tag stores it; clearing the reference keeps stray
				// field tags before the next record from altering it.
				if (xpp.getName().equals("valueCommand")) {
					mList.add(valueCommand);
					valueCommand = null;
				} 
				break;
			}

			// Whitespace text and any other unhandled events are passed over by this call.
			eventType = xpp.next();
		}

		return mList;
	}

	/**
	 * Result is "success" when every record has been written and the stream closed, or "" when
	 * storage is not mounted or a write fails; failures are printed, not rethrown.
	 */
	public String serialize(List<ValueCommand> valueCommands) throws Exception {
		String path = "";
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)){
            File sdDir = Environment.getExternalStorageDirectory();
            // Any existing file of this name is overwritten, since the stream is opened without
            // append.
            File vcardfile = new File(sdDir, "itemCommand.xml");
            XmlSerializer serializer = Xml.newSerializer();
            try{
                FileOutputStream fos = new FileOutputStream(vcardfile);
                serializer.setOutput(fos,"UTF-8");
                serializer.startDocument("UTF-8", true);
                //整个文档的开头
                serializer.startTag(null, "valueCommands");
                for(ValueCommand valueCommand : valueCommands){
                    serializer.startTag(null, "valueCommand");

                    serializer.startTag(null, "v_id");
                    // The ints are turned into decimal text by string concatenation, matching the
                    // parseInt reads in parse.
                    serializer.text("" + valueCommand.getId());
                    serializer.endTag(null, "v_id");

                    serializer.startTag(null, "v_commandId");
                    serializer.text("" + valueCommand.getCommandId());
                    serializer.endTag(null, "v_commandId");

                    serializer.startTag(null, "v_nameResKey");
                    serializer.text(valueCommand.getNameResKey());
                    serializer.endTag(null, "v_nameResKey");

                    serializer.startTag(null, "v_value");
                    serializer.text(valueCommand.getValue());
                    serializer.endTag(null, "v_value");

                    serializer.startTag(null, "v_valueType");
                    serializer.text("" + valueCommand.getValueType());
                    serializer.endTag(null, "v_valueType");

                    serializer.startTag(null, "v_viewType");
                    serializer.text(valueCommand.getViewType());
                    serializer.endTag(null, "v_viewType");

                    serializer.startTag(null, "v_remarts");
                    serializer.text(valueCommand.getRemarts());
                    serializer.endTag(null, "v_remarts");

                    serializer.startTag(null, "v_realValue");
                    serializer.text(valueCommand.getRealValue());
                    serializer.endTag(null, "v_realValue");

                    serializer.endTag(null, "valueCommand");
                }
                serializer.endTag(null, "valueCommands");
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
