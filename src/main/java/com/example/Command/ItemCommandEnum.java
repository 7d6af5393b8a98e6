/*
 * Parses the same command.xml with ItemCommandParserImpl into ValueCommand entries at
 * construction. For a given CommandContent, it returns copies of the entries whose commandId
 * equals that content's id, and marks each copy as selected or not.
 */
package com.example.Command;

import android.content.Context;

import com.example.Command.bean.CommandContent;
import com.example.Command.bean.ValueCommand;
import com.example.Command.services.ItemCommandParserImpl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class ItemCommandEnum {
    /**
     * Stays null if reading or parsing throws. getCommandContent then throws NullPointerException
     * inside its try and returns an empty list.
     */
    List<ValueCommand> valueCommands;
    public ItemCommandEnum(Context context) {
        try(FileInputStream fis = new FileInputStream(new File(CommandEnum.getFolderPath(context,"test") + "/" + CommandEnum.commandFileName))){
            BufferedInputStream min = new BufferedInputStream(fis);
            ItemCommandParserImpl itemCommandParserImpl=new ItemCommandParserImpl();
            valueCommands=itemCommandParserImpl.parse(min);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<ValueCommand> getCommandContent(CommandContent commandContent){

        List<ValueCommand> mainMenus = new ArrayList<ValueCommand>();
        try{
            for (ValueCommand  original : valueCommands){
                ValueCommand valueCommand = new ValueCommand();
                valueCommand.setId(original.getId());
                valueCommand.setCommandId(original.getCommandId());
                valueCommand.setNameResKey(original.getNameResKey());
                valueCommand.setValue(original.getValue());
                valueCommand.setValueType(original.getValueType());
                valueCommand.setViewType(original.getViewType());
                valueCommand.setRemarts(original.getRemarts());
                valueCommand.setRealValue(original.getRealValue());
                // A copy's realValue becomes "1" when its value equals the content's realValue,
                // and "0" otherwise. Example: a content with realValue "2" and entries with values
                // "1" and "2" gives "0" and "1".
                if (commandContent.getId() == valueCommand.getCommandId() ) {
                    if(valueCommand.getValue().equals(commandContent.getRealValue())){
                        valueCommand.setRealValue("1");
                    }else{
                        valueCommand.setRealValue("0");
                    }
                    mainMenus.add(valueCommand);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mainMenus;
    }
}
