/*
 * Checks that NativeLib's hello returns its greeting and add returns the sum.
 */
package com.nortenia.look3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NativeLibTest {

	@Test
	public void helloGreetsAndAddAdds() {
		NativeLib lib = new NativeLib();
		assertEquals("Hello from C", lib.hello());
		assertEquals(5, lib.add(2, 3));
	}
}
