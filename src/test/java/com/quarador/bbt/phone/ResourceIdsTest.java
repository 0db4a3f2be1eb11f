package com.quarador.bbt.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
	@Test
	public void frameworkIdsMatchTheGeneratedOnesAndLoad() throws Exception {
		// Every id in the library's R must equal the app's field of the same name, or library code
		// would look up the wrong resource.
		for (Class<?> type : com.quarador.android.R.class.getClasses()) {
			// styleable holds int[] fields, on which getInt throws, so it is skipped.
			if (type.getSimpleName().equals("styleable")) continue;
			Class<?> app = Class.forName("com.quarador.bbt.phone.R$" + type.getSimpleName());
			for (Field f : type.getFields()) {
				assertEquals(type.getSimpleName() + "." + f.getName(), f.getInt(null), app.getField(f.getName()).getInt(null));
			}
		}
		// One drawable and one string are loaded by library id to show those ids resolve in the
		// app's resources.
		assertNotNull(RuntimeEnvironment.getApplication().getResources().getDrawable(com.quarador.android.R.drawable.class.getFields()[0].getInt(null)));
		assertEquals("下拉刷新", RuntimeEnvironment.getApplication().getString(com.quarador.android.R.string.pull_to_refresh_pull_label));
	}
}
