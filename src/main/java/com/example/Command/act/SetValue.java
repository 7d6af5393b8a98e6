/*
 * Edits one CommandContent value that arrives as the Intent extra "commandContent". The EditText
 * is configured by its viewType and prefilled with its value. Either the Done key or the right
 * button copies the text into both value and realValue. It then broadcasts the object inside this
 * app under the action "commandContent" and closes. setView must run before initView, since
 * initView reads commandContent.
 */
package com.example.Command.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Command.R;
import com.example.Command.bean.CommandContent;
import com.example.ZhongxingLib.BaseActivity;

/**
 *
 * 设置值
 */
public class SetValue extends BaseActivity {

    private EditText et_value;
    private CommandContent commandContent;


    @Override
    public void setView(Bundle savedInstanceState) {

        baseSetContentView(R.layout.editor);
        // getSerializableExtra returns null when the extra is absent. initView dereferences it, so
        // callers must supply it.
        commandContent = (CommandContent)getIntent().getSerializableExtra("commandContent");
    }

    @Override
    public void initView() {

        backBase();
        centerTextBase(commandContent.getNameResKey());
        rightButtonBase().setText(getString(R.string.home_queding));
        et_value = (EditText)findViewById(R.id.et_value);
        // These equals calls are made on the viewType itself, so a null viewType throws. "pwd"
        // only masks the text, and any other value keeps the layout's default input type.
        if (commandContent.getViewType().equals("pwd")){
            et_value.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else if (commandContent.getViewType().equals("num")){
            et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if (commandContent.getViewType().equals("phone")){
            et_value.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        et_value.setText(commandContent.getValue());
        et_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Returning false for other actions leaves them
                // to default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard is hidden before the screen finishes.
                    InputMethodManager imm =(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // These steps mirror rightOperation, so the Done key and the confirm button
                    // give the same result.
                    Intent intent = new Intent("commandContent");
                    commandContent.setValue(et_value.getText().toString());
                    // Both fields get the raw text. Typing "123" sets value and realValue to
                    // "123".
                    commandContent.setRealValue(et_value.getText().toString());
                    intent.putExtra("commandContent", commandContent);
                    // setPackage limits delivery to receivers inside this app.
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    onBack();

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onBack() {

        finish();
    }

    @Override
    public void rightOperation(int resultCode) {

        // Receivers must register for the action "commandContent" to get the edited object.
        Intent intent = new Intent("commandContent");
        commandContent.setValue(et_value.getText().toString());
        commandContent.setRealValue(et_value.getText().toString());
        intent.putExtra("commandContent",commandContent);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        onBack();
    }
}
