package com.lornetor.sxfw.business.utils.wait.complex;

/***********************************************************************************
 * 
 * Internal Bean for the WaitTask-Logic
 * Holds the listener, the interval time and the time where the listener was added
 *
 */
public class WaitTaskListenerBean {
	
	/**
	 * Incremented on each construction so every bean gets its own id.
	 */
	private static int currentId = 0;
	
	/** The timestamp of the added listener */
	public long timeStamp;
	/** Interval to wait */
	public int milliseconds;
	/** The Listener to inform when the interval is reached */
	public IWaitTaskListener listener;
	/** Id of the object - needed to internal equals method */
	public int id;
	
	/***********************************************************************************
	 * 
	 * class ctor.
	 * 
	 */
	public WaitTaskListenerBean() {
		// Start of the wait; WaitTask fires once the current time minus this reaches milliseconds.
		timeStamp = System.currentTimeMillis();
		id = currentId;
		currentId++;
	}
	
	/**
	 * Hash and equality use only id, so two beans with the same listener and time stay distinct.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = prime + id;
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof WaitTaskListenerBean))
			return false;
		WaitTaskListenerBean other = (WaitTaskListenerBean) obj;
		if (id != other.id)
			return false;
		return true;
	}

}
