/*
 * Signs in a shop and opens the deposit payment screen for a 500 PromptPay payment, then waits
 * until the QR image is drawn. It grants storage permission, taps save and checks three results:
 * one file in the app's pictures folder, an image that matches the screen's own bitmap pixel for
 * pixel, and a gallery insert that names that file.
 */
package com.solradex.kgshop;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.solradex.kgshop.GxCode.Shop.BaoZhengJinZhiFuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving the deposit's payment QR code to the gallery: it writes a real PNG, so it runs with Robolectric's native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DepositQrSaveTest extends AppTestBase {

    @Test
    public void depositQrCodeIsSavedToTheGallery() throws ReflectiveOperationException {
        signIn("66-0800000001");
        Intent pay = new Intent(app(), BaoZhengJinZhiFuActivity.class).putExtra("payType", "KsPromptPay").putExtra("money", "500");
        BaoZhengJinZhiFuActivity screen = Robolectric.buildActivity(BaoZhengJinZhiFuActivity.class, pay).setup().get();
        waitFor("QR code shown", () -> ((ImageView) screen.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        // Granting the permission before the tap lets the save go ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.tv_xiazaidaobendi);
        // Waiting for the success toast makes sure the file is written before the folder is
        // listed.
        waitForToast("保存成功，请您到 相册/图库 中查看");

        File[] saved = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // The folder is expected to hold only the file this tap saved.
        assertEquals(1, saved.length);
        // The screen keeps the QR image in a private field named "bitmap", read here by
        // reflection.
        java.lang.reflect.Field qr = BaoZhengJinZhiFuActivity.class.getDeclaredField("bitmap");
        qr.setAccessible(true);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(240, image.getWidth());
        // sameAs compares size, pixel format and every pixel, so the saved PNG must be a lossless
        // copy.
        assertTrue(image.sameAs((Bitmap) qr.get(screen)));
        // The first insert recorded by the content resolver is the gallery entry for the saved
        // image.
        List<ShadowContentResolver.InsertStatement> gallery = shadowOf(app().getContentResolver()).getInsertStatements();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.get(0).getUri());
        assertEquals(saved[0].getName(), gallery.get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }
}
