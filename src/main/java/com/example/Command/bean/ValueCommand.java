package com.example.Command.bean;

/**
 * 单选参数的可选项（command.xml 中的 valueCommand），字段与 CommandContent 相同：
 * commandId 为所属 CommandContent 的 id，realValue 为 "1" 表示已选中
 */
public class ValueCommand extends CommandContent {
}
