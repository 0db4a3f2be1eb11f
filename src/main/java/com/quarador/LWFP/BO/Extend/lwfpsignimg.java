/*
 * Extends the base signature-image entity with a username and an organsyscode BigDecimal stored in
 * this class and exposed through @Field-annotated accessors. clone copies these two fields and
 * four inherited ones from another instance into this one.
 */
package com.quarador.LWFP.BO.Extend;

import com.quarador.LEAP.Base.DAL.Entity.Field;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlType;

/**流程用户电子签名图片数据实体
 *
 */
@XmlType(name = "lwfpsignimg", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpsignimg extends com.quarador.LWFP.BO.lwfpsignimg implements Serializable
{
    private BigDecimal organsyscode;
    private String username;

    @Field
    public String getusername()
    {
        return this.username;
    }

    @Field
    public void setusername(String value)
    {
        this.username = value;
    }

    @Field
    public BigDecimal getorgansyscode()
    {
        return organsyscode;
    }

    @Field
    public void setorgansyscode(BigDecimal value)
    {
        organsyscode = value;
    }

    /**
     * Copies references, so the BigDecimal is the same object as in the source; BigDecimal is
     * immutable, so sharing it cannot change either copy.
     */
    public lwfpsignimg clone(lwfpsignimg source)
    {
        this.setid(source.getid());
        this.setuserflag(source.getuserflag());
        this.setcloudappid(source.getcloudappid());
        this.setimguri(source.getimguri());
        this.setusername(source.getusername());
        this.setorgansyscode(source.getorgansyscode());
        return this;
    }
}
