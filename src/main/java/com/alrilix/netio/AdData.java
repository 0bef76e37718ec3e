/*
 * Holds the ad service endpoint constants and the mutable static ad state that AdConManager reads
 * and writes, shared by every task in the process.
 */
package com.alrilix.netio;

public class AdData {

	public static final String TAG = "cityAT";

	public static final String NAMESPACE = "urn:soapservice";
	public static final String SOAP_ACTION = "urn:soapserverAction";
	public static final String URL_BASE = "http://mapservice.example/MPM/webservice/server.php?wsdl";
	
	public static int USER_ID = 1;
	/**
	 * Only the image-loaded callback copies AD_ATARGET_After_parse into this click target.
	 */
	public static String AD_ATARGET = null;
	public static String AD_ATARGET_After_parse = null;
	public static String AD_AGLOBAL = null;
	public static String AD_BTARGET = null;
	public static String AD_BGLOBAL = null;
	public static int Type_A_AD_NO=1;
	public static int Type_B_AD_NO=1;

	//for province
	
	public static final int SITE_ID_PROV = 1;
	public static final int AD_ORDER_PROV = 1; 
    public static String provinceName=null;
	
	
}
