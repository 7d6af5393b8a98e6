package com.example.Command.interfaces;

import java.io.InputStream;
import java.util.List;

public interface ICommandParser {

	/**
	 * 解析
	 * 
	 * @param is
	 * @return List<T>
	 * @throws Exception
	 */
	<T> List<T> parse(InputStream is) throws Exception;

}
