/*
 * Converts between XML and lists of Command records through Android's pull parser and serializer.
 * parse reads events in order, creating the list at the document start, starting a Command on each
 * command start tag, setting fields from the text of its known child tags and appending it on the
 * matching end tag. serialize writes a list to command.xml in the external storage root, under a
 * commands root, with the child tag names parse expects, so a written file reads back into equal
 * field values.
 */
package com.example.Command.services;

import android.os.Environment;
import android.util.Xml;

import com.example.Command.bean.Command;
import com.example.Command.interfaces.ICommandParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class CommandParserImpl implements ICommandParser {

	@Override
	public List<Command> parse(InputStream is) throws Exception {
		// Created on START_DOCUMENT, the first event of a new parser, so input without any command
		// element yields an empty list rather than null.
		List<Command> mList = null;
		// Non-null only between a command start tag and its end tag; tags seen while it is null
		// are skipped.
		Command command = null;
		XmlPullParser xpp = Xml.newPullParser(); // 得到pull解析器
		xpp.setInput(is, "UTF-8");

		int eventType = xpp.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				// 创建集合
				mList = new ArrayList<Command>();
				break;
			case XmlPullParser.START_TAG:

				if (xpp.getName().equals("command")) {
					command = new Command();
				} else if (command != null) {

					if (xpp.getName().equals("commandId")) {
						// For example, <commandId>7</commandId> is reached at its start tag,
						// next() moves to the text "7", and the id becomes 7; the loop's next()
						// then hits this child's end tag, which changes nothing. A value that is
						// not a decimal int makes parseInt throw out of parse.
						xpp.next();
						command.setCommandId(Integer.parseInt(xpp.getText()));
					} else if (xpp.getName().equals("commandNameRes")) {
						xpp.next();
						command.setCommandNameRes(xpp.getText());
					} else if (xpp.getName().equals("command_type")) {
						xpp.next();
						command.setCommand_type(xpp.getText());
					} else if (xpp.getName().equals("command_action")) {
						xpp.next();
						command.setCommand_action(xpp.getText());
					} else if (xpp.getName().equals("isEnable")) {
						xpp.next();
						command.setIsEnable(Integer.parseInt(xpp.getText()));
					} else if (xpp.getName().equals("remarts")) {
						xpp.next();
						command.setRemarts(xpp.getText());
					}
				}
				break;
			case XmlPullParser.END_TAG:

				// Appends the finished record and clears it, so a later field tag cannot change a
				// Command already in the list.
				if (xpp.getName().equals("command")) {
					mList.add(command);
					command = null;
				}
				break;
			}

			eventType = xpp.next();
		}

		return mList;
	}

	/**
	 * Yields "success" after the file is flushed and closed; it yields "" if storage is not
	 * mounted or writing throws, in which case the stack trace is printed and nothing is rethrown.
	 */
	public String serialize(List<Command> commands) throws Exception {
		String path = "";
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)){
                File sdDir = Environment.getExternalStorageDirectory();
                // The file sits directly under the external storage directory and is truncated on
                // every call.
                File vcardfile = new File(sdDir, "command.xml");
                XmlSerializer serializer = Xml.newSerializer();
                try{
                        FileOutputStream fos = new FileOutputStream(vcardfile);
                        serializer.setOutput(fos,"UTF-8");
                        serializer.startDocument("UTF-8", true);
                        //整个文档的开头
                        serializer.startTag(null, "commands");
                         for(Command command : commands){
                        serializer.startTag(null, "command");
                        serializer.startTag(null, "commandId");
                        // int fields are written as decimal strings so that parse can read them
                        // with Integer.parseInt.
                        serializer.text("" + command.getCommandId());
                        serializer.endTag(null, "commandId");

                                 serializer.startTag(null, "commandNameRes");
                                 serializer.text(command.getCommandNameRes());
                                 serializer.endTag(null, "commandNameRes");

                                 serializer.startTag(null, "command_type");
                        serializer.text(command.getCommand_type());
                        serializer.endTag(null, "command_type");

                                 serializer.startTag(null, "command_action");
                        serializer.text(command.getCommand_action());
                        serializer.endTag(null, "command_action");

                        serializer.startTag(null, "isEnable");
                        serializer.text("" + command.getIsEnable());
                        serializer.endTag(null, "isEnable");

                                 serializer.startTag(null, "remarts");
                                 serializer.text(command.getRemarts());
                                 serializer.endTag(null, "remarts");

                        serializer.endTag(null, "command");
                         }
                        serializer.endTag(null, "commands");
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
