// Stand-in device for the Sunmi built-in printer (library not served): an in-memory printer that
// appends each command it carries out to InnerPrinterManager.printed(), e.g. "text:...", "align:1",
// "font:36.0", "raw:1b40", "columns:a|b|c", "lineWrap:2", "cut". Commands sent inside
// enterPrinterBuffer/exitPrinterBufferWithCallback are held and land only on commit.
package com.sunmi.peripheral.printer;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

class MemoryPrinter implements SunmiPrinterService {

    private List<String> buffer;

    private synchronized void out(String line, InnerResultCallback callback) throws RemoteException {
        if (buffer != null) buffer.add(line);
        else InnerPrinterManager.PRINTED.add(line);
        if (callback != null) callback.onRunResult(true);
    }

    @Override
    public void printerInit(InnerResultCallback callback) throws RemoteException {
        out("init", callback);
    }

    @Override
    public void printText(String text, InnerResultCallback callback) throws RemoteException {
        out("text:" + text, callback);
    }

    @Override
    public void setAlignment(int alignment, InnerResultCallback callback) throws RemoteException {
        out("align:" + alignment, callback);
    }

    @Override
    public void setFontSize(float fontSize, InnerResultCallback callback) throws RemoteException {
        out("font:" + fontSize, callback);
    }

    @Override
    public void lineWrap(int n, InnerResultCallback callback) throws RemoteException {
        out("lineWrap:" + n, callback);
    }

    @Override
    public void sendRAWData(byte[] data, InnerResultCallback callback) throws RemoteException {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) hex.append(String.format("%02x", b));
        out("raw:" + hex, callback);
    }

    @Override
    public void printColumnsString(String[] texts, int[] widths, int[] aligns, InnerResultCallback callback) throws RemoteException {
        if (texts == null || widths == null || aligns == null
                || texts.length != widths.length || texts.length != aligns.length) {
            if (callback != null) callback.onRaiseException(-1, "column arrays differ in length");
            return;
        }
        out("columns:" + String.join("|", texts), callback);
    }

    @Override
    public void autoOutPaper(InnerResultCallback callback) throws RemoteException {
        out("cut", callback);
    }

    @Override
    public synchronized void enterPrinterBuffer(boolean clean) {
        if (buffer == null || clean) buffer = new ArrayList<>();
    }

    @Override
    public void exitPrinterBufferWithCallback(boolean commit, InnerResultCallback callback) throws RemoteException {
        synchronized (this) {
            if (buffer != null && commit) InnerPrinterManager.PRINTED.addAll(buffer);
            buffer = null;
        }
        if (callback != null) callback.onPrintResult(0, commit ? "Transaction print successful" : "Transaction discarded");
    }

    @Override
    public int getPrinterPaper() {
        // This stub always reports 1, whatever paper is fitted, whereas the real service reports
        // the paper of the device it runs on.
        return 1;
    }
}
