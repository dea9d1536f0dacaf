// Stand-in for the Sunmi printer library's InnerPrinterException (library not served).
package com.sunmi.peripheral.printer;

public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
