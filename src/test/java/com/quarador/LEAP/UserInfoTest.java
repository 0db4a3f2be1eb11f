package com.quarador.LEAP;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.UserInfo;

public class UserInfoTest {

	@Test
	public void cloudAppIdAndAreaSurviveJson() {
		UserInfo user = new UserInfo();
		user.setCloudappid(3);
		user.setorgareaid("a1");

		String json = JSONSerializer.getInstance().Serialize(user);
		UserInfo back = (UserInfo) JSONSerializer.getInstance().DeSerialize(json, UserInfo.class);

		// cloudappid is an Integer; both fields must survive the round trip.
		assertEquals(Integer.valueOf(3), back.getCloudappid());
		assertEquals("a1", back.getorgareaid());
	}
}
