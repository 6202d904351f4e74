/*
 * Abstract base for e_2 implementations holding shared state: the c passed in, a concurrent map,
 * ad metadata and a signal provider, the last two null until assigned.
 */
package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

import adinfo.AdMetadata;

import signals.SignalProvider;

public abstract class h_2 implements e_2{

	public final c<i_2> d;
	public final ConcurrentHashMap b = new ConcurrentHashMap<>();

	public AdMetadata c;
	public SignalProvider a;

	public h_2(final c<i_2> d){
		this.d = d;
	}

}
