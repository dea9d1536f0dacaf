// Stand-in for the Sunmi printer library's InnerPrinterManager (library not served): binding
// connects to an in-memory printer (MemoryPrinter) on the main thread; printed() lists what it printed.
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InnerPrinterManager {

    static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();
    private final MemoryPrinter printer = new MemoryPrinter();
    private final List<InnerPrinterCallback> bound = new ArrayList<>();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public static List<String> printed() {
        return PRINTED;
    }

    /**
     * Binding here never reaches a real service: onConnected always gets the in-memory printer,
     * and onDisconnected is never called.
     */
    public boolean bindService(Context context, final InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) throw new InnerPrinterException("context or callback is null");
        synchronized (bound) {
            bound.add(callback);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (bound) {
                    if (!bound.contains(callback)) return;
                }
                callback.onConnected(printer);
            }
        });
        return true;
    }

    public void unBindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) throw new InnerPrinterException("context or callback is null");
        synchronized (bound) {
            bound.remove(callback);
        }
    }

    public boolean hasPrinter(SunmiPrinterService service) throws InnerPrinterException {
        if (service == null) throw new InnerPrinterException("service is null");
        return service == printer;
    }
}
