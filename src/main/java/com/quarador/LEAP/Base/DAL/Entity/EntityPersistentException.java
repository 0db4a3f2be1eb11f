/*
 * Checked exception that carries only an error message.
 */
package com.quarador.LEAP.Base.DAL.Entity;

@SuppressWarnings("serial")
public class EntityPersistentException extends Exception
{
    public EntityPersistentException(String errmsg)
    {
        super(errmsg);
    }
}
