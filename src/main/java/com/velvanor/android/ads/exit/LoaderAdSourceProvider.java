/*
 * On each call, wraps a newly created Ad from the given AdProvider in a LoaderAdSource.
 */
package com.velvanor.android.ads.exit;

import com.velvanor.android.ads.mediation.Ad;
import com.velvanor.android.ads.mediation.AdProvider;
import com.velvanor.android.ads.mediation.NullAd;

public class LoaderAdSourceProvider implements AdSourceProvider {

	private LoaderAdSourceProvider() {
		// nop
	}

	public LoaderAdSourceProvider(AdProvider loader) {
		this.loader = loader;
	}

	@Override
	public AdSource provide() {
		Ad ad = loader.create();
		// A null from create is replaced by a NullAd, so the source never wraps null.
		if (ad == null) {
			ad = new NullAd();
		}

		return new LoaderAdSource(ad);
	}

	private AdProvider loader;

}
