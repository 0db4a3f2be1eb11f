/*
 * Pairs one primary EntityBean with an array of child workflow beans. The no-argument constructor
 * leaves both null, and the two-argument one stores both references as given, without copying the
 * array.
 */
package com.quarador.LWFP.BLL.Mobile.Object;

import com.quarador.LEAP.Base.Objects.EntityBean;

public class WMBBean
{

    private EntityBean   primaryBean;
    private EntityBean[] childWfBeans;

    public WMBBean()
    {

    }

    public WMBBean(EntityBean primaryBean, EntityBean[] childWfBeans)
    {
        this.primaryBean = primaryBean;
        this.childWfBeans = childWfBeans;
    }

    public EntityBean getPrimaryBean()
    {
        return primaryBean;
    }

    public void setPrimaryBean(EntityBean value)
    {
        this.primaryBean = value;
    }

    public EntityBean[] getChildWfBeans()
    {
        return childWfBeans;
    }

    public void setChildWfBeans(EntityBean[] value)
    {
        this.childWfBeans = value;
    }

}
