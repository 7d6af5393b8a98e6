/*
 * Declares one method, getRecvData, taking a single string of data.
 */
package com.zg118.service;

public interface IXNService {

	public void getRecvData(String data);
	
}
