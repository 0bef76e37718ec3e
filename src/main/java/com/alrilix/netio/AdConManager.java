/*
 * Fetches one advertisement from the SOAP ad service and shows it in an ImageView with a
 * click-through link. doInBackground builds a request whose properties depend on the method name,
 * calls the service and returns the first property of the response body as XML text. onPostExecute
 * then runs on the UI thread: it parses that XML with the province ad parser, loads the image
 * named by AdData.AD_AGLOBAL and wires the view's click to AdData.AD_ATARGET. All ad state passes
 * through the static AdData fields, so every task in the process shares it.
 */
package com.alrilix.netio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import com.alrilix.model.AD_Type_ProvinceParser;
import com.alrilix.model.Data;
import com.alrilix.util.ImageThreadLoader;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.SAXException;

public class AdConManager extends AsyncTask<String, String, String> {

	private ImageView imgAD;
	private Context context;
	private String methodName;
	private String responseXML = "";
	private int param1 = 1;
	private int param2 = 1;

	public AdConManager(ImageView img, String methodName, Context mContext) {
		this.imgAD = img;
		this.context = mContext;
		this.methodName = methodName;
	}

	@Override
	protected String doInBackground(String... params) {

		// execute webservice and fetch response XML
		SoapObject request = new SoapObject(AdData.NAMESPACE, methodName);
		// Three method names are recognised; any other name sends the request with no properties
		// at all.
		if (methodName.equals(Data.getGlobalAdsBbyUserId)) {
			request.addProperty("ad_order", AdData.Type_B_AD_NO);
			request.addProperty("user_id", AdData.USER_ID);
			request.addProperty("city_id", Data.cityCode);
		} else if (methodName.equals(Data.getGlobalAdsbyUserId)) {
			request.addProperty("ad_order", AdData.Type_A_AD_NO);
			request.addProperty("user_id", AdData.USER_ID);
		}else if (methodName.equals(Data.getProvince)) {
			request.addProperty("site_id_prov", AdData.SITE_ID_PROV);
			request.addProperty("ad_order_prov", AdData.Type_A_AD_NO);
			request.addProperty("province", AdData.provinceName);
			
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		HttpTransportSE se = new HttpTransportSE(AdData.URL_BASE);
		// A failed call is only logged, and the lookup below then fails and is caught too, so the
		// task returns responseXML unchanged, which starts as an empty string.
		try {
			se.call(AdData.SOAP_ACTION, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The body's first property is taken as the XML string; if it is not a String, the
			// ClassCastException is caught and responseXML keeps its earlier value.
			responseXML = (String) ((SoapObject) envelope.bodyIn).getProperty(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseXML;

	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

		AD_Type_ProvinceParser parser = new AD_Type_ProvinceParser();
		try {
			Xml.parse(result, parser);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		

		imgAD.setTag(AdData.AD_AGLOBAL);
		ImageThreadLoader imgLoader = new ImageThreadLoader();
		try {
			imgLoader.loadImage(AdData.AD_AGLOBAL,new ImageThreadLoader.ImageLoadedListener() {
				public void imageLoaded(Bitmap imageBitmap) {
					imgAD.setImageBitmap(imageBitmap);
					// The shown click target is replaced by the parsed one only when an image
					// actually loaded and a parsed target exists; an empty parsed target clears
					// both the target and the image, so later clicks do nothing.
					if(imageBitmap != null && AdData.AD_ATARGET_After_parse != null) {
						AdData.AD_ATARGET = AdData.AD_ATARGET_After_parse;
					}
					Log.v(Data.LOG,"url:" + AdData.AD_ATARGET);
					Log.v(Data.LOG,"ImgUrl:" +AdData.AD_AGLOBAL);
					if("".equals(AdData.AD_ATARGET_After_parse)) {
						AdData.AD_ATARGET = null;
						imgAD.setImageBitmap(null);
					}
				}
			});
		
			Log.v(Data.LOG,"ImgUrl:" +AdData.AD_ATARGET_After_parse);
			// The listener reads AD_ATARGET when clicked rather than when it is attached, so it
			// follows any later updates to the shared field.
			imgAD.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (AdData.AD_ATARGET != null) {
						try {
							Intent i = new Intent(Intent.ACTION_VIEW);

							if (!(AdData.AD_ATARGET.startsWith("http://") || AdData.AD_ATARGET
									.startsWith("https://"))) {
								AdData.AD_ATARGET = "http://"
										+ AdData.AD_ATARGET;
							}
							i.setData(Uri.parse(AdData.AD_ATARGET));
							context.startActivity(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					Log.v(Data.LOG,"url:" + AdData.AD_ATARGET);
				}
			});
		} catch (Exception e) {
			e.fillInStackTrace();
		}

	}

}
