/*
 * AsyncTask base that lets callers choose serial or parallel execution, falling back to plain
 * execute() on older platforms.
 */
package com.lornetor.sxfw.business.utils.threads;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public abstract class SXAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	public static final int EXECUTE_SERIAL = 0;
	public static final int EXECUTE_PARALLEL = 1;

	/**
	 * True only above level 11, so level 11 itself takes the plain execute() branch.
	 */
	private static final boolean API_LEVEL_11 = Build.VERSION.SDK_INT > 11;

	@SuppressLint("NewApi")
	public void executeTask(int executionType, Params... params) {
		if (API_LEVEL_11) {
			if (executionType == EXECUTE_PARALLEL) {
				this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			} else {
				this.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
			}
		} else {
			this.execute(params);
		}
	}

}
