// Stand-in for the Sunmi printer library's InnerPrinterCallback (library not served): told when the
// printer service connects or drops.
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
