package com.lornetor.sxfw.business.utils.wait;

/***********************************************************************************
 * 
 * Listener to get informed when the task interval i finished
 *
 */
public interface IWaitTaskListener {
	
	/***********************************************************************************
	 * 
	 * Called if the interval is finished
	 * NOTE: This happens in the GUI-Thread
	 *
	 */
	public void waitTaskFinished();

}
