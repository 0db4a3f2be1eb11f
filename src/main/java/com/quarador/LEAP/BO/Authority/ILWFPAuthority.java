package com.quarador.LEAP.BO.Authority;

/** Marks the user, position and organisation entities that workflow authority can name. */
public interface ILWFPAuthority
{
}
