/*
 * Reads command.xml from the app's external "test" folder once, at construction, and parses it
 * with CommandContentParserImpl into a list of CommandContent that both lookup methods share. Both
 * methods return new copies of the cached entries, so callers can change what they get back
 * without altering the cache. If opening or parsing the file throws, the stack trace is printed
 * and the list keeps its initial empty value, so both methods then find nothing.
 */
package com.example.Command;

import android.content.Context;

import com.example.Command.bean.CommandContent;
import com.example.Command.services.CommandContentParserImpl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommandContentEnum {
    List<CommandContent> commandContents = new ArrayList<CommandContent>();

    public CommandContentEnum(Context context) {
        // The path is built the same way CommandEnum builds it, so this only finds the file once
        // CommandEnum has created it. Otherwise the FileNotFoundException is caught below.
        // Try-with-resources closes fis, the stream that min wraps.
        try (FileInputStream fis = new FileInputStream(new File(CommandEnum.getFolderPath(context,"test") + "/" + CommandEnum.commandFileName))) {
            BufferedInputStream min = new BufferedInputStream(fis);
            CommandContentParserImpl commandContentParserImpl = new CommandContentParserImpl();
            commandContents = commandContentParserImpl.parse(min);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every entry field by field and keeps those matching commandId, plus every entry whose
     * commandId is -1, which is included for any commandId. Example: entries with commandIds 5, -1
     * and 7, queried with 5, give the first two.
     */
    public List<CommandContent> getCommandContents(int commandId) {
        List<CommandContent> mainMenus = new ArrayList<CommandContent>();
        try {
            for (CommandContent original : commandContents) {
                CommandContent commandContent = new CommandContent();
                commandContent.setId(original.getId());
                commandContent.setCommandId(original.getCommandId());
                commandContent.setNameResKey(original.getNameResKey());
                commandContent.setValue(original.getValue());
                commandContent.setValueType(original.getValueType());
                commandContent.setViewType(original.getViewType());
                commandContent.setRemarts(original.getRemarts());
                commandContent.setRealValue(original.getRealValue());
                if (commandId == commandContent.getCommandId() || commandContent.getCommandId() == -1) {
                    mainMenus.add(commandContent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainMenus;
    }

    /**
     * Copies entries in order and stops at the first copy whose id equals id, returning that copy.
     * If no id matches, the copy of the last entry is returned, and null only when the list is
     * empty.
     */
    public CommandContent getSendTimeCommandConten(int id) {
        CommandContent commandContent = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        for (CommandContent original : commandContents) {
            commandContent = new CommandContent();
            commandContent.setId(original.getId());
            commandContent.setCommandId(original.getCommandId());
            commandContent.setNameResKey(original.getNameResKey());
            commandContent.setValueType(original.getValueType());
            commandContent.setViewType(original.getViewType());
            commandContent.setRemarts(original.getRemarts());
            // Passing -1 replaces each copy's value with the current time formatted as yyyy/MM/dd
            // HH:mm:ss and its realValue with the epoch milliseconds as text. The search then
            // stops at an entry whose id is -1.
            if (id == -1) {
                commandContent.setValue(sdf.format(System.currentTimeMillis()));
                commandContent.setRealValue(System.currentTimeMillis() + "");
            } else {
                commandContent.setValue(original.getValue());
                commandContent.setRealValue(original.getRealValue());
            }
            if (id == commandContent.getId()) {
                break;
            }
        }
        return commandContent;
    }


}
