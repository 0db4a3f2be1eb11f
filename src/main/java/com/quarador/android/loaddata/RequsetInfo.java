package com.quarador.android.loaddata;

import com.quarador.LEAP.Base.Objects.EntityBean;

/**
 * The login request LoadDataManager sends again when the session has expired: its parameters, service URL and
 * service name.
 */
public interface RequsetInfo {
	public EntityBean getBean();

	public String getServiceUrl();

	public String getServiceName();
}
