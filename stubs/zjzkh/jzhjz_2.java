// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader's builder binder,
// under the names its callers use (add the loaded listener, the ad listener, the ad options).
package zjzkh;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbek;
import com.google.android.gms.internal.ads.zzbrr;

public class jzhjz_2 {
    public zzbrr loaded;
    public zzjhhjj_2 adListener;

    public void zzk(zzbrr listener) throws RemoteException {
        loaded = listener;
    }

    public void zzl(zzjhhjj_2 listener) throws RemoteException {
        adListener = listener;
    }

    public void zzo(zzbek options) throws RemoteException {
    }
}
