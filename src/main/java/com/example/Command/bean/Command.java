/*
 * Holds one command record in six plain fields reached through getters and setters;
 * CommandParserImpl fills it from the child tags of a command element and writes the same fields
 * back out as XML.
 */
package com.example.Command.bean;

import java.io.Serializable;

public class Command implements Serializable {
	private int commandId;
	private String commandNameRes;
	private String command_type;
	private String command_action;
	/**
	 * An int rather than a boolean: the parser sets it with Integer.parseInt and the serializer
	 * writes it back as decimal text.
	 */
	private int isEnable;
	private String remarts;

	public int getCommandId() {
		return commandId;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	public String getCommandNameRes() {
		return commandNameRes;
	}

	public void setCommandNameRes(String commandNameRes) {
		this.commandNameRes = commandNameRes;
	}

	public String getCommand_type() {
		return command_type;
	}

	public void setCommand_type(String command_type) {
		this.command_type = command_type;
	}

	public String getCommand_action() {
		return command_action;
	}

	public void setCommand_action(String command_action) {
		this.command_action = command_action;
	}

	public int getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(int isEnable) {
		this.isEnable = isEnable;
	}

	public String getRemarts() {
		return remarts;
	}

	public void setRemarts(String remarts) {
		this.remarts = remarts;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, and a null field prints as null.
		return "Command{" +
				"commandId=" + commandId +
				", commandNameRes='" + commandNameRes + '\'' +
				", command_type='" + command_type + '\'' +
				", command_action='" + command_action + '\'' +
				", isEnable=" + isEnable +
				", remarts='" + remarts + '\'' +
				'}';
	}
}
