/*
 * Looks up the company list for the current category and picks the entry named Gemeentelijke
 * website. It fetches that entry's details on a worker thread, then opens the entry's web address
 * in a browser or shows a notice. startWebSite shows a progress dialog, the worker fills
 * companyInfo and signals handler, and handler's code closes the dialog on the thread that built
 * this object.
 */
package com.alrilix.netio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrilix.model.CompanyInfo;
import com.alrilix.model.CompanyList;
import com.alrilix.model.Data;
import com.alrilix.util.CompanyInfoHandler;
import com.alrilix.util.CompanyListHandler;

import java.util.ArrayList;

public class WebSiteHandler {
	private Context context;
	private ProgressDialog progressDialog = null;
	/**
	 * Written by the worker thread and read by handler after the message arrives. It stays null if
	 * no entry matches or before any lookup has run.
	 */
	private CompanyInfo companyInfo = null;

	public WebSiteHandler(Context context) {
		this.context = context;
	}

	/**
	 * Called on the UI thread because it shows a dialog. The network work runs on a new thread
	 * each time this is called.
	 */
	public void startWebSite() {

		progressDialog = ProgressDialog.show(context, "Loading",
				"Please wait...");
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				RequestResponseHandler requestResponseHandler = new RequestResponseHandler();
				requestResponseHandler.companyListData();
				ArrayList<CompanyList> listd = CompanyListHandler
						.getCompanyList();
				int size = listd.size();
				for (int i = 0; i < size; i++) {
					CompanyList companyList1 = listd.get(i);
					// The match is exact and case-sensitive, and because of the break only the
					// first matching entry is fetched.
					if (companyList1.getName().equals("Gemeentelijke website")) {
						Data.infoId = companyList1.getId();
						requestResponseHandler.companyDetailInfo();
						companyInfo = CompanyInfoHandler.getInfo();
						break;
					}
				}
				// Sent after the loop whether or not a match was found, so the dialog is dismissed
				// in both cases.
				handler.sendEmptyMessage(0);
			}
		});
		thread.start();

	}

	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that creates
	 * this object; WebSiteHandler must be created on the UI thread for the dialog and activity
	 * calls here. Because dispatchMessage is overridden, every message runs this code regardless
	 * of its what value.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			try {
				progressDialog.cancel();
				String input = companyInfo == null ? null : companyInfo.getWebadres();

				if (input != null && input.trim().length() > 0) {
					Intent intent = new Intent(Intent.ACTION_VIEW);

					intent.setData(Uri.parse("http://"
							+ companyInfo.getWebadres()));
					context.startActivity(intent);
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(context)
							.create();
					alertDialog.setMessage("Geen informatie beschikbaar");
					alertDialog.setCancelable(true);
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					alertDialog.show();
				}
			} catch (Exception e) {
				Log.v(Data.LOG, "Exception in WebHandler " + e.toString());
			}
		}
	};

}
