/*
 * Holds a two-element array, a, of bo subclasses, each built from one byte array and overriding b
 * to return another.
 */
package com.google.android.gms.common;

final class ce {

	static final m a[] = { new ce$1(m.a("")),
			new ce$2(m.a("")) };

	static final class ce$1 extends bo
	{
		ce$1(byte[] bytes)
		{
			super(bytes);
		}
		@Override
		protected byte[] b()
		{
			return m.a("");
		}
	}

	static final class ce$2 extends bo
	{
		ce$2(byte[] bytes)
		{
			super(bytes);
		}
		@Override
		protected byte[] b()
		{
			return m.a("");
		}
	}
}
