/*
 * Hosts a tab whose controls stay hidden until the activity calls showCaptureView, and whose two
 * entry points, a camera scan and a typed number, both end in openWriteOff. captureShown remembers
 * the last visibility call, so a call made before the view exists takes effect when onCreateView
 * runs.
 */
package com.solradex.kgshop.TuanGou.writeoff;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.ShopManager.TuanGouHeXiaoActivity;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.ToastUtil;

/**
 * Write-off tab of the group-buy app: scan a voucher's code, or type its number, to open
 * TuanGouHeXiaoActivity with the extra "spend_no". TuanGouMainActivity shows the controls while
 * this tab is selected (showCaptureView) and hides them on the other tabs (hiddenView).
 */
public class WriteOffManageFragment extends BaseFragment {

    /**
     * Separate request codes keep the scanner's result apart from other results reaching
     * onActivityResult; the permission code goes with the activity's permission request.
     */
    private static final int REQUEST_CODE_SCAN = 1001;
    private static final int REQUEST_CAMERA_PERMISSION = 1002;

    View view;
    LinearLayout ll_capture, ll_scan;
    EditText et_spend_no;
    TextView tv_confirm;
    boolean captureShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_write_off_manage, container, false);
        ll_capture = view.findViewById(R.id.ll_capture);
        ll_scan = view.findViewById(R.id.ll_scan);
        et_spend_no = view.findViewById(R.id.et_spend_no);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        // Applies any showCaptureView or hiddenView call that came before the view was inflated.
        ll_capture.setVisibility(captureShown ? View.VISIBLE : View.GONE);
        ll_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the camera permission the tap only asks for it; the scanner opens on a
                // later tap once it is granted.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION);
                } else {
                    startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQUEST_CODE_SCAN);
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it is refused with the
                // toast.
                String spendNo = et_spend_no.getText().toString().trim();
                if (EmptyUtils.isEmpty(spendNo)) {
                    ToastUtil.showToastLong(getString(R.string.fragment_write_off_manage_empty));
                    return;
                }
                hideSoftInput(et_spend_no);
                openWriteOff(spendNo);
            }
        });
        return view;
    }

    private void openWriteOff(String spendNo) {
        Intent intent = new Intent(getActivity(), TuanGouHeXiaoActivity.class);
        intent.putExtra("spend_no", spendNo);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not read; a result is used whenever the returned intent carries
        // extras, and an empty decoded text opens nothing.
        if (requestCode == REQUEST_CODE_SCAN && data != null && data.getExtras() != null) {
            String result = CameraScan.parseScanResult(data);
            if (EmptyUtils.isNotEmpty(result)) {
                openWriteOff(result);
            }
        }
    }

    public void showCaptureView() {
        captureShown = true;
        // The null check covers calls made before onCreateView; the flag carries the state until
        // then.
        if (ll_capture != null) {
            ll_capture.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenView() {
        captureShown = false;
        if (ll_capture != null) {
            ll_capture.setVisibility(View.GONE);
        }
    }
}
