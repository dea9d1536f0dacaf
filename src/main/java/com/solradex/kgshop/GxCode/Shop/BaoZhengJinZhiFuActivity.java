/*
 * Starts a deposit-payment request with the payment code and amount from the launching extras,
 * then shows the server's QR code and lets the user save it to the gallery. The JSON reply's
 * qrcode string is used twice: Glide loads it into the image view, and base64ToBitmap decodes it
 * into the bitmap field. The save button hands that field to saveBitmap. saveBitmap writes a PNG
 * into the app's external pictures folder, adds it to MediaStore and asks the media scanner to
 * index it. The save path first needs storage permission, and it needs a bitmap, which only exists
 * after a successful response.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
  保证金订单
 */

public class BaoZhengJinZhiFuActivity extends BaseActivity {


    /**
     * Both come from the launching extras with an empty-string default and are sent unchanged as
     * "code" and "amount".
     */
    String payType;
    String money;

    @Override
    public void initParms(Bundle bundle) {
        payType = bundle.getString("payType", "");
        money = bundle.getString("money", "");
    }

    private ImageView ivBack;
    private TextView tvXiazaidaobendi;
    private ImageView ivQrcode;
    private TextView textCx;
    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        textCx = findViewById(R.id.text_cx);
        ivQrcode = findViewById(R.id.iv_qrcode);
        tvXiazaidaobendi = findViewById(R.id.tv_xiazaidaobendi);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_baozhengjinzhifu;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Stays null until a response with error "0" has been decoded, so a save before then ends in
     * the "保存失败" toast.
     */
    Bitmap bitmap;

    @Override
    public void setListener() {
        tvXiazaidaobendi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, not when the listener is set, so a tap after
                // the response uses the decoded QR image.
                saveBitmap(BaoZhengJinZhiFuActivity.this, bitmap);
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();

        // With a HashMap of two strings the body comes out as {"code": payType, "amount": money};
        // key order is not fixed.
        Map<String, String> map = new HashMap<>();
        map.put("code", payType);
        map.put("amount", money);
        String userInfos = GsonUtil.parseMapToJson(map);
        // The dialog is dismissed in both onSuccess and onError, so every finished request closes
        // it.
        showProgressDialog();
        String requestTag = AppApi.getInstance().baozhengjinchongzhi(userInfos, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // Only the string "0" counts as success; any other value, or a missing field,
                // leaves the image empty and bitmap null, and no message is shown.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)
                        && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String qrcode = GsonUtil.getFieldValue(data, "qrcode");
                    GlideLoadUtils.getInstance().glideLoad(BaoZhengJinZhiFuActivity.this, qrcode, ivQrcode);
                    // base64ToBitmap accepts the value with or without a "data:image/png;base64,"
                    // prefix, so the same string works for Glide and for decoding.
                    bitmap = base64ToBitmap(qrcode);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
        addRequestTagList(requestTag);
    }


    /**
     * Saves only when write permission is already granted. Otherwise it asks for read and write
     * storage and returns, and the user must tap again, because onRequestPermissionsResult only
     * logs.
     */
    public void saveBitmap(Context context, Bitmap bitmap) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //请求获取读写权限
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
        } else {
            if (bitmap == null) {
                Toast.makeText(BaoZhengJinZhiFuActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            //采用时间戳命名，时间单位为毫秒
            String name = System.currentTimeMillis() + "code.png";
            //应用专属的外部图片目录
            File appDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            //新建一个文件，第一个参数是文件的目录，第二个参数是文件名字
            File file = new File(appDir.getPath() + "/" + name);

            // Write errors are only printed, and the method still goes on to the MediaStore step.
            try {
                //根据上面新建的文件构造一个文件输出流
                FileOutputStream fos = new FileOutputStream(file);
                //把图片写入到上面创建的文件输出流
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                //最后刷新并关闭
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            try {
                // insertImage copies the file into the shared image collection under the same
                // title. The success toast shows once that call returns, and FileNotFoundException
                // shows the failure toast.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
                Toast.makeText(BaoZhengJinZhiFuActivity.this, "保存成功，请您到 相册/图库 中查看", Toast.LENGTH_SHORT).show();
            } catch (FileNotFoundException e) {
                Toast.makeText(BaoZhengJinZhiFuActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            //通知媒体库扫描新文件
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        }
    }


    //permissions request code
    private final static int REQUEST_PERMISSION_CODE = 1;

    //Storage Permissions 存储权限
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * replace removes every occurrence of the prefix, not just a leading one. Base64.decode throws
     * IllegalArgumentException on malformed input, and BitmapFactory returns null if the bytes are
     * not an image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        base64Data = base64Data.replace("data:image/png;base64,", "");
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    //授权
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are only logged per permission, e.g. 0 for granted and -1 for denied. No save is
        // retried here.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }
}
