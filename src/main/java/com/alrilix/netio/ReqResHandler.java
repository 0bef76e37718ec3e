/*
 * Runs one server request chosen by the shared Data.currentRequestType and then reacts to its
 * outcome. performRequest shows a progress dialog and starts the inner Communicator task, which
 * calls the matching RequestResponseHandler method. Whether that succeeds or throws, the task
 * posts an empty message to handler, which dismisses the dialog and then shows an error alert,
 * opens the screen for the request type, or shows a not-found or data-limit alert. The request
 * type must be set before performRequest and is reset to -1 after handling; errorCode, once set,
 * stays set for this instance.
 */
package com.alrilix.netio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrilix.model.CompanyList;
import com.alrilix.model.Data;
import com.alrilix.tablet.app.CompanyDetailActivity;
import com.alrilix.tablet.app.S1AzoeknResultActivity;
import com.alrilix.tablet.app.S1zoeknActivity;
import com.alrilix.util.CompanyInfoHandler;
import com.alrilix.util.CompanyListHandler;

import java.util.ArrayList;

public class ReqResHandler {
	
	private Context context;
	private String title;
	private ProgressDialog progressDialog = null;
	String response = null;
	private String errorCode;
	
	public ReqResHandler(Context context, String title) {
		this.context = context;
		this.title = title;
		
	}
	
	public ReqResHandler(Context context, String title, final String methodName, final String[] paramSequence ) {
		this.context = context;
		this.title = title;
	
	}

	public void performRequest(){
		try {
			// The dialog is shown before the task starts so the handler has one to dismiss; if
			// showing throws, the task is never started.
			progressDialog = ProgressDialog.show(context, title, "Please wait...");
			
								
			new Communicator().execute("data");
		} catch (Exception e) {
			
			Log.e(Data.LOG, e.getMessage(), e);
		}
	}
	
	private void showResponseErrorAlert() {
		
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage("probleem met de server.");
		
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
	    	// do something when the button is clicked
	    	public void onClick(DialogInterface dialog, int which) {
	    		dialog.dismiss();
	    	}
	    });
		alertbox.show();
	}
	
	/**
	 * The no-argument Handler binds to the thread that constructs this object, so messages posted
	 * from the background task are handled on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try{
				progressDialog.dismiss();
				// A failed request takes precedence over every request-type branch.
				if (errorCode != null) {
					showResponseErrorAlert();
				} else if(Data.currentRequestType == Data.SCREEN_PROGRAM_COMPANY){
					Intent i = new Intent(context, S1zoeknActivity.class);
					i.putExtra("response", response);
					context.startActivity(i);
					
				}else if(Data.currentRequestType == Data.SCREEN_PROGRAM_COMPANY_LIST){
					
					AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
					ArrayList<CompanyList> lis= CompanyListHandler.getCompanyList();
				    // With a non-empty list, the result screen opens only when Data.getLink is
				    // false; otherwise nothing is shown.
				    if( lis.size()== 0){
				    	 alertbox.setMessage("Records niet gevonden.");
				         alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				        	 public void onClick(DialogInterface dialog, int which) {
				        	 }
	    				});
				    	alertbox.show();
				    }else if (Data.getLink == false){
					Intent i = new Intent(context, S1AzoeknResultActivity.class);
					context.startActivity(i);
					}
				}else if(Data.currentRequestType == Data.SCREEN_PROGRAM_SEARCH_COMPANY_LIST){
					AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
					ArrayList<CompanyList> lis= CompanyListHandler.getCompanyList();
				    // Unlike the list branch above, this search branch opens the result screen
				    // whatever Data.getLink holds.
				    if( lis.size()==0){
				    	alertbox.setMessage("Records niet gevonden.");
				         alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				         	// do something when the button is clicked
				        	 public void onClick(DialogInterface dialog, int which) {
				        		 dialog.dismiss();
				        	 }
	    					});
				    	alertbox.show();
				    }else{
				        Intent i = new Intent(context, S1AzoeknResultActivity.class);
				        context.startActivity(i);
					}
				}else if(Data.currentRequestType == Data.SCREEN_PROGRAM_COMPANY_INFO){
				 // Null info shows the data-limit alert; non-null info opens the detail screen
				 // only when Data.getLink is false.
				 if((CompanyInfoHandler.getInfo() !=  null)){
					 if(Data.getLink == false){
					Intent i = new Intent(context, CompanyDetailActivity.class);
					context.startActivity(i);
					}
				} else {
						AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
						alertbox.setMessage("U heeft uw datalimiet.");
				    	alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				         	// do something when the button is clicked
				        	 public void onClick(DialogInterface dialog, int which) {
				        		 dialog.dismiss();
				        	 }
				    		});
				    	alertbox.show();
				    }
				}else if(Data.currentRequestType == Data.SCREEN_PROGRAM_COMPANY_INFO_FAVOURATE){
					// The favourite variant ignores Data.getLink and always opens the detail
					// screen when info exists.
					if (CompanyInfoHandler.getInfo() != null) {
						Intent i = new Intent(context,CompanyDetailActivity.class);
						context.startActivity(i);
						Data.isAnna = "hekllo";
					
					} else {
						AlertDialog.Builder alertbox = new AlertDialog.Builder(
								context);
						alertbox.setMessage("U heeft uw toegestane datalimiet.");
						alertbox.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									// do something when the button is clicked
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
							alertbox.show();
							
						}
				}
			}catch (Exception e) {
				Log.e(Data.LOG, e.getMessage(), e);
			}finally{
				// Resetting in finally clears the request type even when a branch throws, so a
				// stale type is not reused by the next request.
				Data.currentRequestType = -1;
			}
		}
	};
	
	
	class Communicator extends AsyncTask<String, String, String> {
		
		
		protected String doInBackground(String... params) {
			String response = null;
			try {
				RequestResponseHandler reqRes = null;
				if (Data.currentRequestType == Data.SCREEN_PROGRAM_COMPANY) {
					reqRes = new RequestResponseHandler();
					reqRes.S1ZoeknData();
				}else if(Data.currentRequestType == Data.SCREEN_PROGRAM_HOME){
					reqRes = new RequestResponseHandler();
					reqRes.data();
				} else if (Data.currentRequestType == Data.SCREEN_PROGRAM_COMPANY_LIST) {
					reqRes = new RequestResponseHandler();
					reqRes.companyListData();
				}else if (Data.currentRequestType == Data.SCREEN_PROGRAM_SEARCH_COMPANY_LIST) {
					reqRes = new RequestResponseHandler();
					reqRes.companyListKeywordData();
				}else if (Data.currentRequestType == Data.SCREEN_PROGRAM_COMPANY_INFO) {
					reqRes = new RequestResponseHandler();
					reqRes.companyDetailInfo();
				}else if (Data.currentRequestType == Data.SCREEN_PROGRAM_COMPANY_INFO_FAVOURATE) {
					reqRes = new RequestResponseHandler();
					reqRes.companyDetailInfo();
				}
				
			} catch (Exception e) {
				// Only the handler reads this flag, and it checks it before anything else.
				errorCode = "error";
			} finally {
				// Posting from finally guarantees the handler runs, and so dismisses the dialog,
				// whether the fetch succeeded or threw.
				handler.sendEmptyMessage(0);
			}
			
			Log.v(Data.LOG,"Response:" + response);

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			
		}
		
	}
	
}
