/*
 * Delays a listener callback: each callMeIn starts a background task that sleeps for the given
 * milliseconds, then calls the listener in onPostExecute unless this instance was canceled. All
 * tasks from one instance share the single canceled flag.
 */
package com.lornetor.sxfw.business.utils.wait;

import com.lornetor.sxfw.business.utils.threads.SXAsyncTask;

public class SimpleWaitTask {

	private boolean canceled = false;
	
	/***********************************************************************************
	 * 
	 * Wait in ms for a listener
	 * 
	 * @param milliSeconds
	 * @param listener
	 * 
	 */
	public void callMeIn(int milliSeconds, IWaitTaskListener listener) {
		// Order must match PARAM_MILLISECONDS and PARAM_LISTENER; the int is boxed so the Integer
		// cast in doInBackground succeeds.
		Object[] params = {milliSeconds, listener};
		new WaitAsyncTask().executeTask(SXAsyncTask.EXECUTE_PARALLEL, params);
	}
	
	public void cancel() {
		// Never reset, so pending and later waits on this instance all stay silent.
		canceled = true;
	}

	
	/***********************************************************************************
	 * 
	 * AsyncTask to wait
	 *
	 */
	private class WaitAsyncTask extends SXAsyncTask<Object, Void, Void> {
		
		public static final int PARAM_MILLISECONDS = 0;
		public static final int PARAM_LISTENER = 1;
		public static final int PARAM_ARRAY_LENGTH = PARAM_LISTENER + 1;
		
		private IWaitTaskListener listener;

		@Override
		protected Void doInBackground(Object... params) {
			int milliseconds = (Integer)params[PARAM_MILLISECONDS];
			listener = (IWaitTaskListener)params[PARAM_LISTENER];
			try {
				Thread.sleep(milliseconds);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(!canceled) {
				listener.waitTaskFinished();
			}
			listener = null;
			super.onPostExecute(result);
		}
		
		
		
	}

}
