/*
 * Wraps an IBinder for outgoing calls. zaa() obtains a Parcel already stamped with the interface
 * descriptor, and the caller writes its arguments into it. zab then transacts it as a blocking
 * call and rethrows any remote exception carried by the reply.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa
  implements IInterface
{
  private final IBinder zaa;
  private final String zab;
  
  public zaa(IBinder binder, String descriptor)
  {
    this.zaa = binder;
    this.zab = descriptor;
  }
  
  @Override
  public IBinder asBinder()
  {
    return this.zaa;
  }
  
  public final Parcel zaa()
  {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(this.zab);
    return parcel;
  }
  
  public final void zab(int code, Parcel data)
    throws RemoteException
  {
    Parcel reply = Parcel.obtain();
    try
    {
      this.zaa.transact(code, data, reply, 0);
      reply.readException();
    }
    finally
    {
      // This also recycles the caller's data parcel, so it must not be used after this call.
      data.recycle();
      reply.recycle();
    }
  }
}
