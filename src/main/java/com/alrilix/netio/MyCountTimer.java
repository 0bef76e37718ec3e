/*
 * Refreshes ads periodically: every tick of the countdown starts a new AdConManager task for the
 * same view, method name and context, and finishing does nothing.
 */
package com.alrilix.netio;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ImageView;

/**
 * sample code for fetching advertisments
 */
public class MyCountTimer extends CountDownTimer {

	private ImageView imgAD;
	private String methodName;
	private Context context;

	public MyCountTimer(long millisInFuture, long countDownInterval,
			ImageView mImgAD, String name,Context mContext) {
		super(millisInFuture, countDownInterval);
		this.imgAD = mImgAD;
		this.context = mContext;
		this.methodName = name;
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onTick(long millisUntilFinished) {

		// A new task is created each tick because an AsyncTask instance can execute only once.
		AdConManager adConManager = new AdConManager(imgAD, methodName, context);
		adConManager.execute(); // execute async task

	}
}
