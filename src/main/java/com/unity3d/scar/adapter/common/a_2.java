/*
 * Builds error objects in the "GMA" domain for ad requests: each factory formats a message from
 * the request's placement id, then passes a b_2 code, that message and an argument array of
 * placement id, query id and message to the i_2 base constructor.
 */
package com.unity3d.scar.adapter.common;

import adinfo.AdRequestInfo;

public final class a_2 extends i_2{

	public a_2(final Enum<?> code, final String message, final Object[] arguments){
		super(code,message,arguments);
	}

	@Override
	public final String getDomain(){
		return "GMA";
	}

	/**
	 * Error for showing an ad that is not loaded, with code AD_NOT_LOADED_ERROR.
	 */
	public static a_2 a(final AdRequestInfo request){
		String message = String.format("Cannot show ad that is not loaded for placement %s", request.placementId);
		Object[] args = new Object[]{request.placementId,request.queryId,message};
		return new a_2(b_2.AD_NOT_LOADED_ERROR,message,args);
	}

	/**
	 * Error for absent queryInfoMetadata, with code QUERY_NOT_FOUND_ERROR; the arguments keep the
	 * same order as in a.
	 */
	public static a_2 b(final AdRequestInfo request){
		String message = String.format("Missing queryInfoMetadata for ad %s",request.placementId);
		Object[] args = new Object[]{request.placementId,request.queryId,message};
		return new a_2(b_2.QUERY_NOT_FOUND_ERROR,message,args);
	}
}
