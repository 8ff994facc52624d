package com.lornetor.sxfw.business.utils.wait.complex;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/***********************************************************************************
 * 
 * Singleton
 * WaitTask which will check in an defined interval if the desired wait time was 
 * reached and informs the listeners.
 * The listener gets called in its definied thread!
 *
 */
public class WaitTask {
	
	/**
	 * Polling period in ms, so a callback fires up to about this much after its wait time is
	 * reached.
	 */
	public final static long WAIT_TASK_INTERVAL = 100;
	
	private static WaitTask singletonInstance;
	/**
	 * Bound to the looper of the thread that first calls getInstance(), so checks and callbacks
	 * run on that thread.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			checkListeners();
		};
	};
	/**
	 * Fixed 64 slots, a null slot is free. If none is free, callMeIn stores nothing and the
	 * listener is never called.
	 */
	private WaitTaskListenerBean[] listeners = new WaitTaskListenerBean[64];
	private Timer timer;
	
	/***********************************************************************************
	 * 
	 * Accessor for the instance
	 * 
	 * @return The instance
	 * 
	 */
	public static WaitTask getInstance() {
		// Lazy creation without locking; the first caller also fixes the callback thread through
		// the handler.
		if(singletonInstance == null) {
			singletonInstance = new WaitTask();
		}
		return singletonInstance;
	}
	
	/***********************************************************************************
	 * 
	 * Private ctor. to use it als singleton
	 * schedules a handler event in the all 100 ms
	 * 
	 */
	private WaitTask() {
		timer = new Timer();
		// The timer thread only posts a message, starting at once; the actual check runs on the
		// handler's thread.
		timer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				handler.sendMessage(handler.obtainMessage());
			}
		}, 0, WAIT_TASK_INTERVAL);
	}
	
	/***********************************************************************************
	 * 
	 * Register a listener for the desired wait time
	 * 
	 * @param seconds The time to wait until the listener will be informed
	 * @param listener The listener which will be called when the interval is reached
	 * 
	 */
	public void callMeIn(int seconds, IWaitTaskListener listener) {
		WaitTaskListenerBean lBean = new WaitTaskListenerBean();
		lBean.listener = listener;
		// The bean's constructor takes the timestamp, so the wait counts from this call; e.g. 3
		// seconds gives 3000 ms.
		lBean.milliseconds = seconds * 1000;
		synchronized (listeners) {
			for(int i=0; i<listeners.length; i++) {
				if(listeners[i] == null) {
					listeners[i] = lBean;
					break;
				}
			}			
		}
	}
	
	/***********************************************************************************
	 * 
	 * Called in the message loop of the handler
	 * checks all listeners in the array and informs them after the interval is reached
	 * and remove them from the array then
	 * 
	 */
	private void checkListeners() {
		synchronized (listeners) {
			long currentTime = System.currentTimeMillis();
			for(int i=0; i<listeners.length; i++) {
				WaitTaskListenerBean lb = listeners[i];
				if(lb != null) {
					long diff = currentTime - lb.timeStamp;
					// The slot is cleared only after the callback returns; a callback calling
					// callMeIn reenters this lock on the same thread.
					if(diff >= lb.milliseconds) {
						lb.listener.waitTaskFinished();
						listeners[i] = null;
					}
				}
			}
		}
	}

}
