/*
 * One editable parameter of a command, held as a plain Serializable bean: ids that link it to its
 * command, the display text and the value sent, and the type strings that pick its editor. There
 * is no validation, and no defaults beyond Java's.
 */
package com.example.Command.bean;

import java.io.Serializable;

/**
 * 命令参数（command.xml 中的 commandContent）
 * viewType 决定编辑界面：time/date、radio、checkbox、pwd/num/phone；valueType 为 1 时是密码；
 * value 为显示的文字，realValue 为发送的值
 */
public class CommandContent implements Serializable {
	private int id;
	/**
	 * Links this parameter to the command with that id; it is 0 until set.
	 */
	private int commandId;
	private String nameResKey;
	private String value;
	/**
	 * An int that defaults to 0, so a new instance is not the password case until it is set to 1.
	 */
	private int valueType;
	private String viewType;
	private String remarts;
	private String realValue;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCommandId() {
		return commandId;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	public String getNameResKey() {
		return nameResKey;
	}

	public void setNameResKey(String nameResKey) {
		this.nameResKey = nameResKey;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getValueType() {
		return valueType;
	}

	public void setValueType(int valueType) {
		this.valueType = valueType;
	}

	public String getViewType() {
		return viewType;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	public String getRemarts() {
		return remarts;
	}

	public void setRemarts(String remarts) {
		this.remarts = remarts;
	}

	public String getRealValue() {
		return realValue;
	}

	public void setRealValue(String realValue) {
		this.realValue = realValue;
	}
}
