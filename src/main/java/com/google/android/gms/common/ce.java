package com.google.android.gms.common;

final class ce {

	static final m a[] = { new ce$1(m.a("")),
			new ce$2(m.a("")) };

}
