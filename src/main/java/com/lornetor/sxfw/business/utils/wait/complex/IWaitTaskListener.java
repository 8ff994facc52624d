package com.lornetor.sxfw.business.utils.wait.complex;

/***********************************************************************************
 * 
 * Listener to get informed when the task interval i finished
 *
 */
public interface IWaitTaskListener {
	
	/***********************************************************************************
	 * 
	 * Called if the interval is finished
	 *
	 */
	public void waitTaskFinished();

}
