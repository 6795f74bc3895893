/*
 * Single shared LogAdaptor built with the name "ServiceVerifyKit" and the value 1, which
 * LogWrapper uses when the adaptor class is available.
 */
package service.verify;

import com.huawei.appgallery.log.LogAdaptor;

public final class ServiceVerifyLogAdaptor extends LogAdaptor {
    public static final ServiceVerifyLogAdaptor instance = new ServiceVerifyLogAdaptor();

    public ServiceVerifyLogAdaptor() {
        super("ServiceVerifyKit", 1);
    }
}
