/*
 * Prints a JSON list of PrintBean instructions on the Sunmi built-in printer through one shared
 * helper. init must run before anything prints: it binds through BindServiceInnerPrinterCallback,
 * and onConnected stores the service and records whether a printer is present. start calls
 * printTrans once for each copy. printTrans wraps print in the printer's buffer mode, and the
 * print result arrives in innerPrinterCallback. print resets the style for each instruction,
 * applies its segment settings, prints text, columns or a blank line, then ejects the paper and
 * feeds two lines.
 */
package com.solradex.kgshop.GxCode.business.sunmi.oldsdk;

import android.content.Context;
import android.os.RemoteException;

import com.google.gson.reflect.TypeToken;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;

import java.util.List;

public class SunMiHelper implements BindServiceInnerPrinterCallback.BindServiceCallBack {

    /**
     * Values for sunmiPrinter: it starts at CheckSunmiPrinter and becomes FoundSunmiPrinter or
     * NoSunmiPrinter once checkSunmiPrinterService runs after a connection.
     */
    public static int CheckSunmiPrinter = 1;
    public static int FoundSunmiPrinter = 2;
    public static int NoSunmiPrinter = 0;
    public int sunmiPrinter = CheckSunmiPrinter;

    private Context context;
    /**
     * Stays null until onConnected; while it is null, printTrans shows a toast, and print,
     * setDefault and print2Line do nothing.
     */
    private SunmiPrinterService service;
    private BindServiceInnerPrinterCallback bindServiceinnerPrinterCallback;
    private InnerResultCallback innerPrinterCallback = new InnerResultCallback() {
        @Override
        public void onReturnString(String value) throws RemoteException {
        }

        @Override
        public void onRaiseException(int code,String data) throws RemoteException {
        }

        @Override
        public void onPrintResult(int code, String msg) throws RemoteException {
            // Only result code 1 shows a failure toast with the printer's message; other codes are
            // ignored.
            if (code == 1) {
                ToastUtil.showToastShort(context.getString(R.string.printer_fail) + ":" + msg);
            }
        }

        @Override
        public void onRunResult(boolean b) throws RemoteException {

        }
    };

    private SunMiHelper() {
    }

    public void init(Context context) {
        this.context = context;
        // build returns any existing shared callback, so a second init keeps the context and
        // listener from the first call.
        bindServiceinnerPrinterCallback = BindServiceInnerPrinterCallback.build(context, this);
        bindServiceinnerPrinterCallback.bindService();
    }

    private static SunMiHelper sunMiHelper = new SunMiHelper();

    public static SunMiHelper getInstance() {
        return sunMiHelper;
    }

    /**
     * A num of 1 prints a single copy with no header (index -1). Otherwise each copy gets a
     * numbered header: num 3 calls printTrans with 1, 2 and 3, and num 0 or less prints nothing.
     */
    public void start(String data, int num) {
        if (num == 1) {
            printTrans(data, -1);
        } else {
            for (int i = 0; i < num; i++) {
                printTrans(data, i + 1);
            }
        }
    }

    private void print(String json, int num) {
        if (service == null) return;
        // If parsing yields null or an empty list, the method shows a toast and returns before
        // sending any command.
        List<PrintBean> printBeans = GsonUtil.parseJsonToList(json, new TypeToken<List<PrintBean>>() {
        }.getType());

        if (printBeans == null || printBeans.size() == 0) {
            ToastUtil.showToastShort(R.string.no_printer_content);
            return;
        }
        try {
            service.getPrinterPaper();
            service.printerInit(null);
            // -1 marks the single-copy case, which skips the centered copy-number header.
            if (num != -1) {
                service.sendRAWData(new byte[0],null);
                service.setAlignment(1,null);
                service.printText("---" + context.getString(R.string.print_N_index, num) + "---\n", null);
            }
            for (PrintBean bean : printBeans) {
                // Resets alignment to 0 and font size to 36 before each instruction, so settings
                // from one bean do not carry over to the next.
                this.setDefault();
                if (bean.getT() == 1) {
                    if (bean.getS() != null && bean.getS().length > 0) {
                        String[] segments = bean.getS();
                        // i tracks the position in S, so SV[i] is the value that belongs to the
                        // current segment.
                        int i = 0;

                        for (String segment : segments) {
                            switch (segment) {
                                case "":
                                    // This lookup has no clamping, so SV needs an entry at index i
                                    // here; a shorter SV throws ArrayIndexOutOfBoundsException.
                                    String value = bean.getSV()[i];
                                    if (value.equals("1")) {
                                        service.sendRAWData(new byte[0], null);
                                    } else{
                                        service.sendRAWData(new byte[0], null);
                                    }
                                    break;
                            }
                            switch (segment) {
                                case "":
                                    // The index is clamped to the last SV entry: with SV of length
                                    // 2 and i = 3, SV[1] is used. The value must parse as an
                                    // integer.
                                    int value = Integer.parseInt(bean.getSV()[i >= bean.getSV().length ? bean.getSV().length - 1 : i]);
                                    service.setAlignment(value, null);
                                    break;
                            }
                            switch (segment) {
                                case "":
                                    // Uses the same clamping as the alignment lookup, but parses
                                    // the value as a float font size.
                                    float value = Float.parseFloat(bean.getSV()[i >= bean.getSV().length ? bean.getSV().length - 1 : i]);
                                    service.setFontSize(value, null);
                                    break;
                            }

                            i++;
                        }
                    }

                    service.printText(bean.getM() + "\n", null);

                } else if (bean.getT() == 2) {
                    if (bean.getS() != null && bean.getS().length > 0) {
                        String[] segments = bean.getS();
                        int i = 0;
                        for (String segment : segments) {
                            switch (segment) {
                                case "":
                                    String value = bean.getSV()[i];
                                    if (value.equals("1")) {
                                        service.sendRAWData(new byte[0], null);
                                    } else {
                                        service.sendRAWData(new byte[0], null);
                                    }
                                    break;
                            }
                            switch (segment) {
                                case "":
                                    float value = Float.parseFloat(bean.getSV()[i >= bean.getSV().length ? bean.getSV().length - 1 : i]);
                                    service.setFontSize(value, null);
                                    break;
                            }
                            i++;
                        }
                    }
                    // CC, CW and CA are passed together, so their entries match up by index, one
                    // per column.
                    service.printColumnsString(bean.getCC(), bean.getCW(), bean.getCA(), null);
                } else if (bean.getT() == 4) {
                    // A type 4 bean only feeds one line; its other fields are not read.
                    service.lineWrap(1, null);
                }
            }
            // Runs after every bean, so each copy ends with the paper ejected and then two blank
            // lines.
            service.autoOutPaper(null);
            print2Line();
        } catch (RemoteException e) {
        }
    }

    public void printTrans(String data, int num) {
        try {
            if (service == null) {
                ToastUtil.showToastLong(R.string.not_link_to_printer);
                return;
            }
            // The buffer is entered before print and left after it, even when print returns early
            // on an empty list; the callback receives the result of the buffered job.
            service.enterPrinterBuffer(true);
            print(data, num);
            service.exitPrinterBufferWithCallback(true, innerPrinterCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    private void setDefault() throws RemoteException {
        if (service != null) {
            service.sendRAWData(new byte[0], null);
            service.setAlignment(0, null);
            // 36 is the font size each bean starts from unless a segment sets another.
            service.setFontSize(36, null);
        }
    }

    @Override
    public void onConnected(SunmiPrinterService service) {
        this.service = service;
        // Stores the service before checking it, so printing can use it even when hasPrinter
        // reports no printer.
        checkSunmiPrinterService(service);
    }

    @Override
    public void onDisconnectedMax() {
        ToastUtil.showToastShort(R.string.not_link_to_printer);
    }

    /**
     * print two blank lines
     */
    public void print2Line() {
        if (service == null) {
            return;
        }
        try {
            // Feeds two lines after the paper eject in print; it returns quietly if the service is
            // not connected.
            service.lineWrap(2, null);
        } catch (RemoteException e) {
        }
    }

    private void checkSunmiPrinterService(SunmiPrinterService service) {
        boolean ret = false;
        try {
            ret = InnerPrinterManager.getInstance().hasPrinter(service);
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }
        // If hasPrinter throws, ret stays false and the state becomes NoSunmiPrinter.
        sunmiPrinter = ret ? FoundSunmiPrinter : NoSunmiPrinter;
    }
}
