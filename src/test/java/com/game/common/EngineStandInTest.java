package com.game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineStandInTest {

	@Test
	public void nativeCallReachesTheGameRecord() {
		ShadowGameBindingClass.clear();
		GameBindingClass.clientSignInReceive(1000, "token", true, 0);
		ShadowGameBindingClass.Call call = ShadowGameBindingClass.last("clientSignInReceive");
		assertNotNull(call);
		assertEquals(Arrays.<Object>asList(1000, "token", true, 0), call.args);
	}

	@Test
	public void deviceUuidStaysTheSame() {
		assertEquals(new DeviceUuidFactory(RuntimeEnvironment.getApplication()).getDeviceUuid(),
				new DeviceUuidFactory(RuntimeEnvironment.getApplication()).getDeviceUuid());
	}
}
