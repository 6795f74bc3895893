/*
 * Wraps one untyped delegate and implements several unrelated callback interfaces, each method
 * casting the delegate to the type it expects. The constructor that ran decides the delegate's
 * type. A method called on a holder built for another role fails with ClassCastException, or with
 * NullPointerException when the delegate is null. The buffer methods use a little-endian
 * ByteBuffer and the day formatter a seven-item text array. The analytics, response and ads
 * callbacks forward to whatever delegate they were given.
 */
package network.access;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.ads.nonagon.signalgeneration.jhhkjkkh_2;
import com.google.android.gms.ads.nonagon.signalgeneration.kkzjkk_2;
import com.google.android.gms.internal.ads.zzalt;
import com.google.android.gms.internal.ads.zzaly;
import com.google.android.gms.internal.ads.zzcaa;
import com.google.android.gms.internal.ads.zzcas;
import com.google.android.gms.internal.ads.zzfya;
import com.google.android.gms.measurement.internal.jjhh;
import com.google.android.gms.measurement.internal.zhjh_2;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import ads.AdsRuntime;

import analytics.AnalyticsClient;
import analytics.EventListener;
import analytics.ResponseListener;

import app.calendar.format.DayOfWeekFormatter;

import callback.ResultCallback;

import clock.WallClock;

import org.threeten.bp.DayOfWeek;

import store.ValueStore;

public class PayloadHolder implements ResultCallback, zzalt, zzfya, EventListener, ResponseListener, DayOfWeekFormatter {
    public static PayloadHolder instance;
    public Object delegate;

    // The mode decides what the delegate holds.
    public PayloadHolder(int i) {
        // Mode 1 creates a ValueStore and 2 a HashMap. Mode 4 creates a cleared 10240-byte buffer,
        // and 10 leaves the delegate null. Any other value takes the SharedPrefUtil instance.
        if (i != 1) {
            if (i != 2) {
                if (i != 4) {
                    if (i != 10) {
                        this.delegate = SharedPrefUtil.getInstance();
                        return;
                    }
                    return;
                }
                // The delegate is still null at this point, so prepareBuffer always allocates
                // here.
                prepareBuffer(10240);
                return;
            }
            this.delegate = new HashMap();
            return;
        }
        this.delegate = new ValueStore();
    }

    @Override
    public final CharSequence formatDayOfWeek(DayOfWeek dayOfWeek) {
        // DayOfWeek values run from 1 for Monday to 7 for Sunday, so index 0 holds Monday's text;
        // for example, WEDNESDAY (3) reads element 2.
        return ((CharSequence[]) this.delegate)[dayOfWeek.getValue() - 1];
    }

    /**
     * Writes at the current position and advances it by one. A full buffer throws
     * BufferOverflowException instead of growing.
     */
    public final void putByte(byte b) {
        ((ByteBuffer) this.delegate).put(b);
    }

    @Override
    public final void onEvent(String str, String str2, Bundle bundle) {
        // A null or empty origin passes the event to the tracker under origin "auto" with the
        // current time in milliseconds. Any other origin throws IllegalStateException.
        if (TextUtils.isEmpty(str)) {
            zhjh_2 tracker = (zhjh_2) this.delegate;
            ((WallClock) tracker.zzb()).getClass();
            tracker.jzzkkhkzzk("auto", str2, bundle, true, true, System.currentTimeMillis());
            return;
        }
        ((AnalyticsClient) ((zhjh_2) this.delegate).jjzhjjj).getClass();
        throw new IllegalStateException("Unexpected call on client side");
    }

    public void prepareBuffer(int i) {
        Object obj = this.delegate;
        // A buffer is allocated only when none exists or the request exceeds the current capacity.
        // For example, asking for 4096 after 10240 keeps the larger buffer.
        if (((ByteBuffer) obj) == null || i > ((ByteBuffer) obj).capacity()) {
            this.delegate = ByteBuffer.allocate(i);
            ((ByteBuffer) this.delegate).order(ByteOrder.LITTLE_ENDIAN);
        }
        ((Buffer) ((ByteBuffer) this.delegate)).clear();
    }

    @Override
    public final void onResponse(String str, int i, Throwable th, byte[] bArr, Map map) {
        ((jjhh) this.delegate).jhhkjkkh(str, i, th, bArr, map);
    }

    public final byte[] toByteArray() {
        // Returns the whole backing array, not just the bytes written; position() tells how many
        // are valid.
        return ((ByteBuffer) this.delegate).array();
    }

    public final ValueStore getTypedDelegate() {
        return (ValueStore) this.delegate;
    }

    public final int position() {
        return ((ByteBuffer) this.delegate).position();
    }

    @Override // com.google.android.gms.internal.ads.zzfya
    public final void zza(zzaly zzalyVar) {
        ((zzcas) this.delegate).zzd(zzalyVar);
    }

    @Override
    public final void zza(Throwable th) {
        // Reports the throwable first, then passes an "sgf" event with the exception message as
        // sgf_reason, then logs the failure.
        AdsRuntime.instance.exceptionReporter.zzu(th, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
        com.google.android.gms.ads.nonagon.signalgeneration.hjjzjz_2 generator = (com.google.android.gms.ads.nonagon.signalgeneration.hjjzjz_2) this.delegate;
        kkzjkk_2.hjjzjz(generator.khjzhjjzzh, generator.kjhhkzhzz, "sgf", new Pair("sgf_reason", th.getMessage()));
        zzcaa.zzh("Failed to initialize webview for loading SDKCore. ", th);
    }

    @Override // com.google.android.gms.internal.ads.zzalt
    public final void zzb(Object obj) {
        jhhkjkkh_2 result = (jhhkjkkh_2) obj;
        zzcaa.zze("Initialized webview successfully for SDKCore.");
    }

    /**
     * Stores any object as the delegate unchecked; the caller must use only the methods that match
     * its type.
     */
    public PayloadHolder(Object obj) {
        this.delegate = obj;
    }

    public PayloadHolder(CharSequence[] charSequenceArr) {
        // Rejects null and any length other than 7, so formatDayOfWeek finds an entry for every
        // day.
        if (charSequenceArr == null) {
            throw new IllegalArgumentException("Cannot be null");
        } else if (charSequenceArr.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        } else {
            this.delegate = charSequenceArr;
        }
    }
}
