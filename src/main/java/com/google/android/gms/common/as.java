package com.google.android.gms.common;

final class as {
	// Two known certificate byte sources; each supplies its bytes both at construction and via b()
	static final m[] a = {new bo(m.a("")) {
		@Override
		protected final byte[] b() {
			return m.a("");
		}
	}, new bo(m.a("")) {
		@Override
		protected final byte[] b() {
			return m.a("");
		}
	}};
}
