/*
 * Process-wide singleton that relays purchase lifecycle events to the registered
 * OnPurchaseListener. Each fire method calls the listeners synchronously on the caller's thread
 * while holding the instance lock, so callbacks are serialized with listener registration and
 * removal.
 */
package com.google.purchase.events;

import com.google.purchase.OnPurchaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理事件控制类，负责管理控件事件
 */
public final class EventController {

	/**
	 * The holder class delays creating the instance until getInstance first runs, and class
	 * initialization makes that creation happen exactly once.
	 */
	private static class EventControllerHolder {
		private static final EventController INSTANCE = new EventController();
	}

	private EventController() {
	};

	public static EventController getInstance() {
		return EventControllerHolder.INSTANCE;
	}

	private List<OnPurchaseListener> mPurchaseListeners = new ArrayList<OnPurchaseListener>();

	/**
	 * 设置购买的事件监听器（先清除已有的监听器）
	 * 
	 * @param listener
	 */

	public synchronized void addPurchaseListener(OnPurchaseListener listener) {
		// Clearing first means the list holds at most one listener: each add replaces the previous
		// one, so the contains check can never find a match.
		mPurchaseListeners.clear();
		if (!mPurchaseListeners.contains(listener))
			mPurchaseListeners.add(listener);
	}

	public synchronized void clearPurchaseListener() {
		mPurchaseListeners.clear();
	}

	/**
	 * 触发下载完成事件
	 */
	public synchronized void fireAfterDownloadEvent() {
		for (OnPurchaseListener listener : mPurchaseListeners) {
			listener.onAfterDownload();
		}
	}

	/**
	 * 触发购买完成事件
	 */
	public synchronized void fireBillingFinishEvent(int action,
			HashMap<String, String> orderInfo) {
		for (OnPurchaseListener listener : mPurchaseListeners) {
			listener.onBillingFinish(action, orderInfo);
		}
	}

	/**
	 * 触发购买初始化完成事件
	 * 
	 * @param result
	 *            状态
	 */
	public synchronized void fireInitFinishEvent(int result) {
		for (OnPurchaseListener listener : mPurchaseListeners) {
			listener.onInitFinish(result);
		}
	}

	/**
	 * 删除购买的事件监听器
	 * 
	 * @param listener
	 */
	public synchronized void removePurchaseListener(OnPurchaseListener listener) {
		// Removes by equals; a listener that is not registered is ignored.
		mPurchaseListeners.remove(listener);
	}
}
