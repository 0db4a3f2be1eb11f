package com.quarador.LEAP.Base.Objects.Log;

/** One detail row of a log lot. */
public interface ILogDetail
{
}
