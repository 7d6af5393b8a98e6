/*
 * Keeps the command list parsed from command.xml in the app's external "test" folder, and keeps
 * that file in step with a remote url. The constructor runs updateCommand, which seeds the file
 * from assets on first run and parses it. When the url saved in SharedPreferences differs from a
 * non-empty url argument, it downloads the file through UpdateCommand, parses the download and
 * rewrites the file. The new url is saved only once the write reports success. commandAll and
 * getCommands sort their results with CommandComparator and pass them to the ICommandView.
 * CommandContentEnum and ItemCommandEnum read the same file through getFolderPath and
 * commandFileName.
 */
package com.example.Command;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.Command.bean.Command;
import com.example.Command.bean.CommandComparator;
import com.example.Command.net.UpdateCommand;
import com.example.Command.services.CommandParserImpl;
import com.example.Command.util.AppendContentToFile;
import com.example.Command.util.InputStreamCacher;
import com.example.ZhongxingLib.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommandEnum {
    /**
     * Replaced as a whole by each parse, including the one in the download callback, so lists
     * handed out earlier keep the older contents.
     */
    List<Command> commands = new ArrayList<Command>();
    ICommandView commandView;
    Context context;
    private ProgressDialog dialog;
    private String url;
    //command.xml文件名
    public static String commandFileName = "command.xml";

    public CommandEnum(Context context, ICommandView commandView, String url) {
        this.context = context;
        this.commandView = commandView;
        this.url = url;
        // Runs file creation and parsing on the calling thread before the constructor returns.
        updateCommand(context, commandView, url);

    }

    /**
     * 更新command
     *
     * @param context
     * @param commandView
     * @param url
     */
    private void updateCommand(final Context context, final ICommandView commandView, final String url) {
        //从SharedPreferences 取出号段数据
        final String commandURL = getCommandURL(context);
        try {
            final CommandParserImpl commandParser = new CommandParserImpl();
            //判断文件存不存在
            File folder = new File(getFolderPath(context, "test"));
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(getFolderPath(context, "test") + "/" + commandFileName);
            // On first run the new file is empty, so the assets copy is wrapped in
            // InputStreamCacher. That lets the same bytes be read twice: once to parse and once to
            // write to disk. The saved url is then the stored commandURL, which is "initAlarm"
            // when nothing has been saved yet.
            if (!file.exists()) {
                file.createNewFile();
                //不存在，将assets中的文件复制进去
                InputStream is = context.getAssets().open(commandFileName);
                InputStreamCacher cacher = new InputStreamCacher(is);
                InputStream stream = cacher.getInputStream();
                commands = commandParser.parse(stream);
                stream = cacher.getInputStream();
                getStringFromInputStream(stream, commandURL);
            }

            //解析
            FileInputStream fis = new FileInputStream(new File(getFolderPath(context, "test") + "/" + commandFileName));
            BufferedInputStream min = new BufferedInputStream(fis);
            commands = commandParser.parse(min);
            min.close();

            //同步号段
            if (!commandURL.equals(url)) {
                if (!Utils.isEmpty(url)) {
                    //号段有更新
                    dialog = ProgressDialog.show(context, "", context.getString(R.string.str_update_command));
                    dialog.setCancelable(true);
                    UpdateCommand updateCommand = new UpdateCommand(context, url);
                    updateCommand.getInputStream(new UpdateCommand.InputStreamCallBack() {
                        @Override
                        public void getInputStream(InputStream inputStream) {
                            try {
                                InputStreamCacher cacher = new InputStreamCacher(inputStream);
                                InputStream stream = cacher.getInputStream();
                                // The download is parsed into commands before it is written out.
                                // The url is stored only through the save callback, so a later
                                // construction with the same url skips the download.
                                commands = commandParser.parse(stream);
                                dialog.dismiss();
                                stream = cacher.getInputStream();
                                getStringFromInputStream(stream, url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    updateCommand.execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sorts the shared list in place, so this changes the order seen by anyone holding that list.
     */
    public List<Command> commandAll() {
        Collections.sort(commands, new CommandComparator());
        commandView.setCommands(commands);
        return commands;
    }


    /**
     * 从XML中取出command
     *
     * @param commandId
     * @return Command
     */
    private Command getConmmandXML(int commandId) {
        // Returns a copy of the first command with the given id, or null when none matches.
        Command command = null;
        try {
            for (Command command1 : commands) {
                if (command1.getCommandId() != commandId) {
                    continue;
                }
                command = new Command();
                command.setCommandId(command1.getCommandId());
                command.setCommandNameRes(command1.getCommandNameRes());
                command.setCommand_type(command1.getCommand_type());
                command.setCommand_action(command1.getCommand_action());
                command.setIsEnable(command1.getIsEnable());
                command.setRemarts(command1.getRemarts());
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return command;
    }

    /**
     * 获取在xml中配置的command
     *
     * @param jsonTreeByUserTypes
     * @param <T>
     * @return
     */
    public <T> List<Command> getCommands(List<T> jsonTreeByUserTypes) {
        // Each element's class must itself declare a field named "id" holding an int or Integer.
        // Inherited fields are not found, and an element without such a field is skipped once its
        // stack trace is printed. Example: elements with ids 3 and 9, where only 3 is in the XML,
        // give one command.
        List<Command> mainMenus = new ArrayList<Command>();
        for (T jsonTreeByUserType : jsonTreeByUserTypes) {
            try {
                Field field = jsonTreeByUserType.getClass().getDeclaredField("id");
                field.setAccessible(true);
                int result = (int) field.get(jsonTreeByUserType);
                System.out.println(result);
                Command command = getConmmandXML(result);
                if (command != null) {
                    mainMenus.add(command);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Collections.sort(mainMenus, new CommandComparator());
        commandView.setCommands(mainMenus);

        return mainMenus;
    }

    /**
     * 取出SharedPreferences 存储的 command url
     *
     * @param context
     * @return
     */
    public static String getCommandURL(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE); //私有数据
        // Preferences are stored in the file named after the package. "initAlarm" is returned when
        // no url has been saved.
        String url = preferences.getString("commandURL", "initAlarm");
        return url;
    }

    /**
     * 将url存储到 SharedPreferences
     *
     * @param context
     * @param url     command url
     */
    public static void setCommandURL(Context context, String url) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE); //私有数据
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
        editor.putString("commandURL", url);
        // commit writes the change synchronously before returning.
        editor.commit();//提交修改
    }


    /**
     * Returns the joined text, or "" when reading fails. Before that, it deletes the existing file
     * and passes the text to AppendContentToFile with the url that the save callback receives.
     */
    private String getStringFromInputStream(InputStream p_inputStream, String url) {
        //先设置回调再存储文件，保证SharedPreferences 存的与读到的command.xml是一样的。
        AppendContentToFile.getInstance().setOnSaveSuccess(new AppendContentToFile.SaveSuccessCallBack() {
            @Override
            public void onSaveSuccess(String url) {
                setCommandURL(context, url);
            }
        });
        BufferedReader reader = new BufferedReader(new InputStreamReader(p_inputStream));
        StringBuilder result = new StringBuilder();
        String line = "";
        try {
            // readLine strips line endings, so the lines are joined with no separator and the file
            // is rewritten as one line.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            AppendContentToFile.delFile(getFolderPath(context, "test") + "/" + commandFileName);
            AppendContentToFile.getInstance().appendContent(getFolderPath(context, "test"), commandFileName, result.toString(), url);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return result.toString();
    }

    /**
     * Example: str "test" gives <external files dir>/test. getExternalFilesDir returns null when
     * shared storage is unavailable, and then this call throws NullPointerException.
     */
    public static String getFolderPath(Context context, String str) {
        //这里的目录可以自定义
        return context.getExternalFilesDir(null).getAbsolutePath() + File.separator + str;
    }
}
