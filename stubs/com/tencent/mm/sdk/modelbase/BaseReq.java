package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk is not served by any registry): a request to
 * WeChat.
 */
public abstract class BaseReq {
	public String transaction;
}
